/*
 * Holds one case-record time as text, null until setCaseTime is called.
 */
package com.talvatia.app.bean.health;

/**
 * 档案资料   其他   case_info
 */

public class CaseInfo {


    private String caseTime;

    public String getCaseTime() {
        return caseTime;
    }

    public void setCaseTime(String caseTime) {
        this.caseTime = caseTime;
    }
}
