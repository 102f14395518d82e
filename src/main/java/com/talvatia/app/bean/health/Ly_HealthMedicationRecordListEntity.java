/*
 * Represents one visit record in a list. It holds who created it and when, its name, outpatient
 * number, referral time, a permission flag, the visit id and a list of
 * Ly_HealthMedicationRecordDicInfoEntity entries. Its caseManageId matches the field that detail
 * entries carry to name the visit they belong to. The class implements Serializable, and each
 * field has a plain getter and setter.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *健康档案 就诊信息 列表
 */
public class Ly_HealthMedicationRecordListEntity implements Serializable{

    private String createUser; // 就诊者
    private String caseManageId;  //就诊表id
    /**
     * Compared as text, so callers test equality with "1" rather than a number, and nothing here
     * rejects values other than 1 or 2.
     */
    private String hasPower;  // 权限（1为有修改权限，2为无）
    private String createTime; // 创建时间
    private String caseName; //  就诊名字
    private String outpatientNum; //  门诊号
    private String referralTime; //  转诊时间
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that class. It is null
     * until set.
     */
    private ArrayList<Ly_HealthMedicationRecordDicInfoEntity> dictInfo ;   //健康信息


    public String getHasPower() {
        return hasPower;
    }

    public void setHasPower(String hasPower) {
        this.hasPower = hasPower;
    }

    public String getReferralTime() {
        return referralTime;
    }

    public void setReferralTime(String referralTime) {
        this.referralTime = referralTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getOutpatientNum() {
        return outpatientNum;
    }

    public void setOutpatientNum(String outpatientNum) {
        this.outpatientNum = outpatientNum;
    }

    public String getCaseManageId() {
        return caseManageId;
    }

    public void setCaseManageId(String caseManageId) {
        this.caseManageId = caseManageId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this record.
     */
    public ArrayList<Ly_HealthMedicationRecordDicInfoEntity> getDictInfo() {
        return dictInfo;
    }

    public void setDictInfo(ArrayList<Ly_HealthMedicationRecordDicInfoEntity> dictInfo) {
        this.dictInfo = dictInfo;
    }
}
