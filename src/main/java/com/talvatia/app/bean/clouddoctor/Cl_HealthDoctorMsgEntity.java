/*
 * Holds one consultation entry as flat strings grouped by prefix. One side has the Q-prefixed
 * fields with qType, createTime, the user* fields and ten fileUrl slots. The other has the
 * A-prefixed fields with acreateTime, the doc* fields and four docFileUrl slots. Nothing is
 * validated or converted: each setter stores its argument as given and each getter returns it,
 * null when unset.
 */
package com.talvatia.app.bean.clouddoctor;

/**
 * One question or answer of a consultation with a doctor, as the chat screen reads it from the server.
 */
public class Cl_HealthDoctorMsgEntity {
    /**
     * AContent, AId and AUserId keep a capital first letter in both field and accessor names, e.g.
     * getAContent, so renaming them to camel case changes the names that any reflection-based
     * mapping sees.
     */
    private String AContent;
    private String AId;
    private String AUserId;
    /**
     * acreateTime and createTime are separate time strings that are never parsed here, so ordering
     * entries by time or formatting them is left to the caller, and either one can be null.
     */
    private String acreateTime;
    private String createTime;
    /**
     * docFileUrl to docFileUrl3 are four fixed slots rather than a list, so a screen must test
     * each one for null or empty on its own, and a fifth attachment would need a new field with
     * its own accessors.
     */
    private String docFileUrl;
    private String docFileUrl1;
    private String docFileUrl2;
    private String docFileUrl3;
    /**
     * docGender and userGender are strings, not numbers or enums, so any check must match the
     * stored text exactly.
     */
    private String docGender;
    private String docName;
    private String docPhotosmall;
    /**
     * fileUrl to fileUrl9 give ten attachment slots in the same fixed-field form, so a caller
     * collecting the non-empty ones has to walk all ten by name.
     */
    private String fileUrl;
    private String fileUrl1;
    private String fileUrl2;
    private String fileUrl3;
    private String fileUrl4;
    private String fileUrl5;
    private String fileUrl6;
    private String fileUrl7;
    private String fileUrl8;
    private String fileUrl9;
    /**
     * The Q-prefixed fields keep a capital Q in their getters (getQContent), unlike qType, whose
     * accessors are getqType and setqType; both spellings matter to anything that maps by accessor
     * name.
     */
    private String QConditionValue;
    private String QContent;
    private String QId;
    private String QReceiverId;
    /**
     * source is kept as free text, and this class gives it no allowed values.
     */
    private String source;
    private String userGender;
    /**
     * userId and AUserId are separate fields, and nothing here checks that either one matches
     * QReceiverId or any other id.
     */
    private String userId;
    private String userName;
    private String userPhotosmall;
    private String qType;

    public String getAContent() {
        return AContent;
    }

    public void setAContent(String AContent) {
        this.AContent = AContent;
    }

    public void setAId(String AId) {
        this.AId = AId;
    }

    public String getAUserId() {
        return AUserId;
    }

    public void setAUserId(String AUserId) {
        this.AUserId = AUserId;
    }

    public String getAcreateTime() {
        return acreateTime;
    }

    public void setAcreateTime(String acreateTime) {
        this.acreateTime = acreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDocFileUrl(String docFileUrl) {
        this.docFileUrl = docFileUrl;
    }

    public String getDocFileUrl1() {
        return docFileUrl1;
    }

    public void setDocFileUrl1(String docFileUrl1) {
        this.docFileUrl1 = docFileUrl1;
    }

    public String getDocFileUrl2() {
        return docFileUrl2;
    }

    public void setDocFileUrl2(String docFileUrl2) {
        this.docFileUrl2 = docFileUrl2;
    }

    public String getDocFileUrl3() {
        return docFileUrl3;
    }

    public void setDocFileUrl3(String docFileUrl3) {
        this.docFileUrl3 = docFileUrl3;
    }

    public String getDocGender() {
        return docGender;
    }

    public void setDocGender(String docGender) {
        this.docGender = docGender;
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

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl1() {
        return fileUrl1;
    }

    public void setFileUrl1(String fileUrl1) {
        this.fileUrl1 = fileUrl1;
    }

    public String getFileUrl2() {
        return fileUrl2;
    }

    public void setFileUrl2(String fileUrl2) {
        this.fileUrl2 = fileUrl2;
    }

    public String getFileUrl3() {
        return fileUrl3;
    }

    public void setFileUrl3(String fileUrl3) {
        this.fileUrl3 = fileUrl3;
    }

    public String getFileUrl4() {
        return fileUrl4;
    }

    public void setFileUrl4(String fileUrl4) {
        this.fileUrl4 = fileUrl4;
    }

    public String getFileUrl5() {
        return fileUrl5;
    }

    public void setFileUrl5(String fileUrl5) {
        this.fileUrl5 = fileUrl5;
    }

    public String getFileUrl6() {
        return fileUrl6;
    }

    public void setFileUrl6(String fileUrl6) {
        this.fileUrl6 = fileUrl6;
    }

    public String getFileUrl7() {
        return fileUrl7;
    }

    public void setFileUrl7(String fileUrl7) {
        this.fileUrl7 = fileUrl7;
    }

    public String getFileUrl8() {
        return fileUrl8;
    }

    public void setFileUrl8(String fileUrl8) {
        this.fileUrl8 = fileUrl8;
    }

    public String getFileUrl9() {
        return fileUrl9;
    }

    public void setFileUrl9(String fileUrl9) {
        this.fileUrl9 = fileUrl9;
    }

    public String getQConditionValue() {
        return QConditionValue;
    }

    public void setQConditionValue(String QConditionValue) {
        this.QConditionValue = QConditionValue;
    }

    public String getQContent() {
        return QContent;
    }

    public void setQContent(String QContent) {
        this.QContent = QContent;
    }

    public String getQId() {
        return QId;
    }

    public void setQId(String QId) {
        this.QId = QId;
    }

    public String getQReceiverId() {
        return QReceiverId;
    }

    public void setQReceiverId(String QReceiverId) {
        this.QReceiverId = QReceiverId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhotosmall() {
        return userPhotosmall;
    }

    public void setUserPhotosmall(String userPhotosmall) {
        this.userPhotosmall = userPhotosmall;
    }

    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }
}
