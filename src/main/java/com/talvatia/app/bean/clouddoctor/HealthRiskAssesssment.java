/*
 * One Serializable type serves several lists, with questionnaire and assessment ids, two lab
 * name/value pairs, hospital-stay fields, medication fields and three PersonList archive lists
 * side by side. A record need not fill every group: unset String fields read as null, and the ints
 * typeData, act and sleepLevel read as 0, which cannot be told apart from a real 0. Only the
 * medication fields have setters; the rest are read-only here. PersonList also implements
 * Serializable, which Java serialization of the archive lists needs for their elements.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 健康评估、问卷、报告、住院和用药记录共用的条目
 */
public class HealthRiskAssesssment implements Serializable {
    //问卷类型 RISK002/RISK003/RISK004
    private String questType;
    //风险评估id
    private String userdataId;
    private String userId;
    //中医体质id
    private String tcmId;
    //压力评估id
    private String pressureId;
    private int typeData;
    //健康档案id
    private String healthId;
    //0未填写 1已填写 2未完成
    private String flag;
    /**
     * createTime, riskTime, upTime and inputTime are stored as text, so sorting or date arithmetic
     * needs parsing first, and any of them may be null.
     */
    private String createTime;
    private String riskTime;
    private String upTime;
    private String inputTime;
    //运动水平
    private int act;
    //睡眠质量
    private int sleepLevel;
    private String tcmSource;
    private String evaluateSource;
    //化验指标
    private String name0;
    /**
     * value0 goes with name0 and value1 with name1. Exactly two lab name/value pairs fit, both
     * stored as text, so a numeric value must be parsed and a third result has no slot.
     */
    private String value0;
    private String name1;
    private String value1;
    //是否有查看权限
    private String hasPower;
    //住院记录
    private String hrecordId;
    /**
     * hosName through dischargeDate belong with hrecordId. admissionDate and dischargeDate are
     * strings, so the length of a stay has to be computed from parsed dates.
     */
    private String hosName;
    private String recordNo;
    private String reason;
    private String admissionDate;
    private String dischargeDate;
    //用药记录
    private String marId;
    /**
     * dosage is text, not a number, and unit is kept separately, so arithmetic on a dose needs
     * parsing and display needs both fields.
     */
    private String medicineName;
    private String dosage;
    private String unit;
    private String medicineTime;
    //长期0，临时1
    private String usageType;
    private String usageTime;
    private String timesType;
    private String timesDay;
    //个人档案
    private List<PersonList> person;
    //儿童档案
    private List<PersonList> child;
    //孕产档案
    private List<PersonList> maternal;

    public String getQuestType() {
        return questType;
    }

    public String getUserdataId() {
        return userdataId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTcmId() {
        return tcmId;
    }

    public String getPressureId() {
        return pressureId;
    }

    public int getTypeData() {
        return typeData;
    }

    public String getHealthId() {
        return healthId;
    }

    public String getFlag() {
        return flag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRiskTime() {
        return riskTime;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getInputTime() {
        return inputTime;
    }

    public int getAct() {
        return act;
    }

    public int getSleepLevel() {
        return sleepLevel;
    }

    public String getTcmSource() {
        return tcmSource;
    }

    public String getEvaluateSource() {
        return evaluateSource;
    }

    public String getName0() {
        return name0;
    }

    public String getValue0() {
        return value0;
    }

    public String getName1() {
        return name1;
    }

    public String getValue1() {
        return value1;
    }

    public String getHrecordId() {
        return hrecordId;
    }

    public String getHosName() {
        return hosName;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public String getReason() {
        return reason;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public String getMarId() {
        return marId;
    }

    /**
     * With setMarId and the other medication setters, a medication entry can be filled field by
     * field; none of them checks its value, so null or empty strings are stored as given.
     */
    public void setMarId(String marId) {
        this.marId = marId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMedicineTime() {
        return medicineTime;
    }

    public void setMedicineTime(String medicineTime) {
        this.medicineTime = medicineTime;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getTimesType() {
        return timesType;
    }

    public void setTimesType(String timesType) {
        this.timesType = timesType;
    }

    public String getTimesDay() {
        return timesDay;
    }

    public void setTimesDay(String timesDay) {
        this.timesDay = timesDay;
    }

    /**
     * getPerson, getChild and getMaternal return the stored list reference, null when absent, so
     * callers must check for null before iterating, and any change they make to the list changes
     * this object.
     */
    public List<PersonList> getPerson() {
        return person;
    }

    public List<PersonList> getChild() {
        return child;
    }

    public List<PersonList> getMaternal() {
        return maternal;
    }

    /**
     * 一条健康档案（个人、孕产、儿童）
     */
    public static class PersonList implements Serializable {
        //档案id
        private String healthId;
        /**
         * healthType and healthTypeName are two independent strings, and nothing here keeps them
         * consistent with each other.
         */
        private String healthType;
        private String healthTypeName;
        //责任医生
        private String docName;
        //建档时间
        private String inputTime;
        //孕产检查次数
        private String checkTimes;
        private String achieveType;
        private String userinfoId;

        public String getHealthId() {
            return healthId;
        }

        public String getHealthType() {
            return healthType;
        }

        public String getHealthTypeName() {
            return healthTypeName;
        }

        public String getDocName() {
            return docName;
        }

        public String getInputTime() {
            return inputTime;
        }

        public String getCheckTimes() {
            return checkTimes;
        }

        public String getAchieveType() {
            return achieveType;
        }

        public String getUserinfoId() {
            return userinfoId;
        }
    }
}
