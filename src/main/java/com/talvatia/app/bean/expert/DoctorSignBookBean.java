/*
 * Holds one agreement record as plain strings, each read and written only through its own getter
 * and setter, with no checks or conversion. There is no explicit constructor, so every field stays
 * null until a setter assigns it. Party A and party B each have a separate phone, signature and
 * signature-date field, and the class enforces no link between the two sides. Next to these sit
 * the agreement content, two URL fields and id fields, some of them also named in DoctorSignBean.
 */
package com.talvatia.app.bean.expert;

public class DoctorSignBookBean {

    /**
     * proParty : 测试
     * kilometerManage : 10
     * proId : 43
     * doctor : asdfs
     * contractTeamProtocolContent : asdf
     * signatureOfPartyA : asdfsa
     * signatureOfPartyB : asdfs
     * signatureOfPartyBDate : 1499678366000
     * signatureOfPartyADate : 1499678366000
     * contractTeamProtocolId : 11111
     * state : 3
     */

    private String proParty;
    /**
     * The sample value in the comment above is numeric, but the field is a String, so callers must
     * parse it before doing arithmetic.
     */
    private String kilometerManage;
    /**
     * The agreement content can be held three ways: inline text in contractTeamProtocolContent and
     * two separate URL fields. Nothing here keeps the three consistent with each other.
     */
    private String contractTeamProtocolContentUrl;
    private String contractTeamProtocolContentViewUrl;
    private String proId;
    /**
     * mobileB and mobileA are independent fields. Setting one side's phone does not touch the
     * other side or either signature.
     */
    private String mobileB;
    private String mobileA;
    private String eaName;
    private String doctor;
    private String contractTeamProtocolContent;
    private String signatureOfPartyA;
    private String signatureOfPartyB;
    /**
     * Both signature dates are strings; the sample shows a long run of digits. A caller that wants
     * a real date must parse the value itself and handle null when it is unset.
     */
    private String signatureOfPartyBDate;
    private String signatureOfPartyADate;
    /**
     * eaId and eaName are set separately, so filling one never fills the other.
     */
    private String eaId;
    private String contractTeamProtocolId;
    /**
     * This has the same String type as DoctorSignBean.state, so a value can be copied across
     * without conversion.
     */
    private String state;
    /**
     * userId, familyContractTeamId and proName, like the URL, mobile and ea fields, are missing
     * from the sample list above. That list is therefore not a complete inventory of the fields.
     */
    private String userId;
    private String familyContractTeamId;
    private String proName;

    public String getProParty() {
        return proParty;
    }

    public void setProParty(String proParty) {
        this.proParty = proParty;
    }

    public String getKilometerManage() {
        return kilometerManage;
    }

    public void setKilometerManage(String kilometerManage) {
        this.kilometerManage = kilometerManage;
    }

    public String getContractTeamProtocolContentUrl() {
        return contractTeamProtocolContentUrl;
    }

    public void setContractTeamProtocolContentUrl(String contractTeamProtocolContentUrl) {
        this.contractTeamProtocolContentUrl = contractTeamProtocolContentUrl;
    }

    public String getContractTeamProtocolContentViewUrl() {
        return contractTeamProtocolContentViewUrl;
    }

    public void setContractTeamProtocolContentViewUrl(String contractTeamProtocolContentViewUrl) {
        this.contractTeamProtocolContentViewUrl = contractTeamProtocolContentViewUrl;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getMobileB() {
        return mobileB;
    }

    public void setMobileB(String mobileB) {
        this.mobileB = mobileB;
    }

    public String getMobileA() {
        return mobileA;
    }

    public void setMobileA(String mobileA) {
        this.mobileA = mobileA;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getContractTeamProtocolContent() {
        return contractTeamProtocolContent;
    }

    public void setContractTeamProtocolContent(String contractTeamProtocolContent) {
        this.contractTeamProtocolContent = contractTeamProtocolContent;
    }

    public String getSignatureOfPartyA() {
        return signatureOfPartyA;
    }

    public void setSignatureOfPartyA(String signatureOfPartyA) {
        this.signatureOfPartyA = signatureOfPartyA;
    }

    public String getSignatureOfPartyB() {
        return signatureOfPartyB;
    }

    public void setSignatureOfPartyB(String signatureOfPartyB) {
        this.signatureOfPartyB = signatureOfPartyB;
    }

    public String getSignatureOfPartyBDate() {
        return signatureOfPartyBDate;
    }

    public void setSignatureOfPartyBDate(String signatureOfPartyBDate) {
        this.signatureOfPartyBDate = signatureOfPartyBDate;
    }

    public String getSignatureOfPartyADate() {
        return signatureOfPartyADate;
    }

    public void setSignatureOfPartyADate(String signatureOfPartyADate) {
        this.signatureOfPartyADate = signatureOfPartyADate;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFamilyContractTeamId() {
        return familyContractTeamId;
    }

    public void setFamilyContractTeamId(String familyContractTeamId) {
        this.familyContractTeamId = familyContractTeamId;
    }

    public String getProName() {
        return proName;
    }

    /**
     * proName is separate from proId and proParty; changing one leaves the other two as they were.
     */
    public void setProName(String proName) {
        this.proName = proName;
    }
}
