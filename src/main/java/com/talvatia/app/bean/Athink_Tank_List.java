package com.talvatia.app.bean;

/**
 * One knowledge category (tab) of the think-tank screen.
 */
public class Athink_Tank_List {

    private String createTime;
    private String knowTypeId;
    private String typeName;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setKnowTypeId(String knowTypeId) {
        this.knowTypeId = knowTypeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
