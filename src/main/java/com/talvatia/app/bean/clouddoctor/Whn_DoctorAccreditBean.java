package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * 医生授权
 */
public class Whn_DoctorAccreditBean implements Serializable {
    private String relationId;
    private String docName;
    private String docPhotosmall;
    private String proTitle;
    private String userPhotosmall;
    private String remark;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocPhotosmall() {
        return docPhotosmall;
    }

    public void setDocPhotosmall(String docPhotosmall) {
        this.docPhotosmall = docPhotosmall;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public String getUserPhotosmall() {
        return userPhotosmall;
    }

    public void setUserPhotosmall(String userPhotosmall) {
        this.userPhotosmall = userPhotosmall;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
