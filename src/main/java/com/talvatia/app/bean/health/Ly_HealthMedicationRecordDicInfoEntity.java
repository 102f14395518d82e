/*
 * Serializable entity for one visit-info type: its dictionary code and name, and the list of case
 * details filed under that type. It has only getters, so deserialization fills it, and
 * getCaseDetail returns the stored list itself.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 健康档案 就诊信息类型 (dictInfo of Ly_HealthMedicationRecordListEntity) with its record details
 */
public class Ly_HealthMedicationRecordDicInfoEntity implements Serializable {

    private String dictCode;
    private String dictName;
    private ArrayList<Ly_HealthMedicationRecordCaseDetailEntity> caseDetail;

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public ArrayList<Ly_HealthMedicationRecordCaseDetailEntity> getCaseDetail() {
        return caseDetail;
    }
}
