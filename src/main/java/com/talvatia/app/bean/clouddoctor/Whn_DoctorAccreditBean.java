package com.talvatia.app.bean.clouddoctor;

/**
 * What a user has granted a doctor: the doctor and user, and remark holding the granted codes (UA005..UA009).
 */
public class Whn_DoctorAccreditBean {
    /**
     * Every field is read-only here; values arrive only through deserialization.
     */
    private String proTitle;
    private String userPhotosmall;
    private String docPhotosmall;
    private String docName;
    private String remark;
    private String relationId;

    public String getProTitle() {
        return proTitle;
    }

    public String getUserPhotosmall() {
        return userPhotosmall;
    }

    public String getDocPhotosmall() {
        return docPhotosmall;
    }

    public String getDocName() {
        return docName;
    }

    /**
     * Returned as received; this bean does no splitting or checking of the granted codes.
     */
    public String getRemark() {
        return remark;
    }

    public String getRelationId() {
        return relationId;
    }
}
