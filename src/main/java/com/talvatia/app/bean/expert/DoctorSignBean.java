/*
 * Carries two strings, contractTeamProtocolId and state, both null until their setters run.
 * Because state is text, callers must compare it as a string rather than as a number.
 */
package com.talvatia.app.bean.expert;

public class DoctorSignBean {


    /**
     * contractTeamProtocolId : 11111
     * state : 3
     */

    private String contractTeamProtocolId;
    private String state;

    public String getContractTeamProtocolId() {
        return contractTeamProtocolId;
    }

    public void setContractTeamProtocolId(String contractTeamProtocolId) {
        this.contractTeamProtocolId = contractTeamProtocolId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
