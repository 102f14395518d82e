/*
 * Read-only prescription record: every field has only a getter, so values arrive through Java
 * deserialization or reflection, and code outside cannot change them. prescState is text, so
 * checks compare strings such as "4" rather than ints.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * 云保健处方
 */
public class Cl_HealthRecipeBean implements Serializable {
    //处方id
    private String prescId;
    private String userId;
    private String docName;
    //1已发布 2未发布 3已执行 4执行中 5未执行
    private String prescState;
    private String releaseTime;
    private String execTime;
    private String createTime;

    public String getPrescId() {
        return prescId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDocName() {
        return docName;
    }

    public String getPrescState() {
        return prescState;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getExecTime() {
        return execTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
