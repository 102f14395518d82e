/*
 * Carries one detail item of a visit record: its own id, the visit it belongs to through
 * caseManageId, two type codes, a text value and image paths. It implements Serializable, and all
 * six fields are strings with plain accessors. The rules in the field notes, such as an empty id
 * on insert, a required id on update and a required visit id on upload, are not enforced by this
 * class.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;

/**
 * 健康档案  就诊记录详情
 */
public class Ly_HealthMedicationRecordCaseDetailEntity implements Serializable{

    private String caseInfoId;//  基本主键，新增时为空，修改时必须传
    private String caseDicCode;  //    就诊信息类型（关联健康父类）
    private String caseManageId; //  所属就诊表id，上传时必填
    private String caseInfoType;  //  关联子类
    private String caseInfoValue;   //  具体信息文本描述
    /**
     * Several paths share this one string joined by ';', so a caller must split on ';' to get each
     * path, and an empty or null value means no images.
     */
    private String imageUrl;//   图片路径（多个以";"分隔）

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public String getCaseDicCode() {
        return caseDicCode;
    }

    public void setCaseDicCode(String caseDicCode) {
        this.caseDicCode = caseDicCode;
    }

    public String getCaseManageId() {
        return caseManageId;
    }

    public void setCaseManageId(String caseManageId) {
        this.caseManageId = caseManageId;
    }

    public String getCaseInfoType() {
        return caseInfoType;
    }

    public void setCaseInfoType(String caseInfoType) {
        this.caseInfoType = caseInfoType;
    }

    public String getCaseInfoValue() {
        return caseInfoValue;
    }

    public void setCaseInfoValue(String caseInfoValue) {
        this.caseInfoValue = caseInfoValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
