package com.talvatia.app.bean;

/**
 * A doctor team as the team list and team page show it.
 */
public class Cl_HealthDoctorTeamEntity {

    private long docRelationId;
    private String name;
    private String circleName;
    private String circleRemark;
    private String circleThemeFile;
    private int docCount;
    private int adviceCount;
    private int attentionCount;
    private String attentionState;

    public long getDocRelationId() {
        return docRelationId;
    }

    public String getName() {
        return name;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleRemark() {
        return circleRemark;
    }

    public String getCircleThemeFile() {
        return circleThemeFile;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getAdviceCount() {
        return adviceCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public String getAttentionState() {
        return attentionState;
    }
}
