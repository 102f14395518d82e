/*
 * Holds the profile data of one expert record: identity, hospital and department, ratings and
 * counts, check status, attention and contract ids, plus a list of DisArrayBean entries. Both this
 * class and DisArrayBean are Serializable, so a filled instance, list included, can be written out
 * as one object. Every field has a plain getter and setter. Nothing is derived, checked or set at
 * construction, so object fields start null, ints 0 and healthExpert false. Field declarations are
 * scattered around the nested type, but all belong to the one outer instance.
 */
package com.talvatia.app.bean.expert;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:专家详情界面顶部实体类
 */
public class Expert_detail_title  implements Serializable {

    /**
     * Kept as text, so any unit or formatting stays as received, and sorting by distance needs
     * parsing first.
     */
    private String distance; //距离
    /**
     * prostate is a String, while state further down is an int. They are separate fields, and
     * nothing here keeps them in step.
     */
    private String prostate;
    private String docTypeCode;
    private String isproId;
    private String familyContractTeamId;
    private String authorizeId;
    private String contractTeamProtocolId;
    /**
     * An int rather than a boolean, so its accessor is getIsAttention and a missing value reads as
     * 0. attentionId is a separate string stored alongside it.
     */
    private int isAttention;
    private String attentionId;
    /**
     * teamCount and memberCount are strings, while userCount and countDatil are ints. Counts here
     * come in two types, so a sum across them needs parsing.
     */
    private String teamCount;
    /**
     * createName and createUserName have their own accessors; reading one never falls back to the
     * other.
     */
    private String createName;
    private String createUserName;

    private String departmentInfo;

    private String name;
    /**
     * An int with no range check, so any value passed to setCustomsLisence is kept, and an unset
     * one reads as 0.
     */
    private int customsLisence;

    private int userCount;

    private String hospital;
    private String department;


    private int countDatil;
    private String memberCount;
    /**
     * No range check is made, so setStar stores any int, including negative values.
     */
    private int star;


    private String userId;

    /**
     * There are three code fields: createUserCode, userCode and userCode1 further down. Each has
     * its own accessors, and none is copied from another.
     */
    private String createUserCode;
    private String userCode;
    /**
     * An int flag, so an unset value reads as 0, the same as an explicit 0.
     */
    private int blacklist;

    /**
     * docCheckState, docCheckUser and docCheckTime are independent strings. Setting the state does
     * not record a user or a time.
     */
    private String docCheckState;

    private String eaId;
    /**
     * This rfqId is separate from DisArrayBean's rfqId, and setting one updates neither the other
     * nor any list entry.
     */
    private String rfqId;
    private String createTime;
    private String docCheckUser;
    private String docCheckTime;

    /**
     * A primitive boolean, so it reads false until set. Its accessors sit right after this field
     * rather than with the others.
     */
    private boolean healthExpert;


    public boolean isHealthExpert() {
        return healthExpert;
    }

    public void setHealthExpert(boolean healthExpert) {
        this.healthExpert = healthExpert;
    }


    /**
     * Stays null until setDisArray runs, so callers should check before iterating. For the outer
     * object to serialize, both the stored list implementation and its DisArrayBean elements must
     * be serializable.
     */
    private List<DisArrayBean> disArray;

    /**
     * Static nested and Serializable, so entries can live inside a serialized Expert_detail_title.
     * The sample keys below cover only disId and disName. The F and S variants of depId and
     * depCode sit side by side, and no link between them is enforced.
     */
    public  static class DisArrayBean implements Serializable{
        /**
         * disId : 服务内容
         * disName : 服务内容
         */

        private String disId;
        private String disName;
        private String rfqId;

        /**
         * relationId is stored only per entry and never checked against any outer field.
         */
        private String relationId;

        /**
         * depIdF and depIdS are set separately; filling one leaves the other null.
         */
        private String depIdF;
        private String depIdS;

        private String depCodeF;
        private String depCodeS;

        public String getDepCodeF() {
            return depCodeF;
        }

        public void setDepCodeF(String depCodeF) {
            this.depCodeF = depCodeF;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getDepCodeS() {
            return depCodeS;
        }

        public void setDepCodeS(String depCodeS) {
            this.depCodeS = depCodeS;
        }

        public String getDisId() {
            return disId;
        }

        public void setDisId(String disId) {
            this.disId = disId;
        }

        public String getDepIdF() {
            return depIdF;
        }

        public void setDepIdF(String depIdF) {
            this.depIdF = depIdF;
        }

        public String getDisName() {
            return disName;
        }

        public void setDisName(String disName) {
            this.disName = disName;
        }

        public String getRfqId() {
            return rfqId;
        }

        public void setRfqId(String rfqId) {
            this.rfqId = rfqId;
        }

        public String getDepIdS() {
            return depIdS;
        }

        public void setDepIdS(String depIdS) {
            this.depIdS = depIdS;
        }
    }

    /**
     * userinfoId and userId are distinct fields, and reading one never returns the other.
     */
    private String userinfoId;
    private String userName;
    /**
     * A String, unlike the int flags in this class, so callers compare it as text.
     */
    private String serviceRadiusState;

    private String userCode1;
    private String hospitalCode;

    /**
     * Stored as given, with no URL or path check.
     */
    private String photosmall;
    private String serviceScore;
    private String docType;
    private String mobile;//专家电话
    private String returnState;//默认选中的申请状态
    private String docSpecialty;
    private String docResume;

    private String userRegTime;
    /**
     * An int, so it starts at 0 and cannot show a missing value as null the way prostate can.
     */
    private int state;
    private String proTitle;

    /**
     * An int that defaults to 0, so an unset gender reads the same as an explicit 0.
     */
    private int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }
    public  String getUserRegTime() {
        return userRegTime;
    }

    public void setUserRegTime(String userRegTime) {
        this.userRegTime = userRegTime;
    }

    public String getReturnState() {
        return returnState;
    }

    public void setReturnState(String returnState) {
        this.returnState = returnState;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public String getDocResume() {
        return docResume;
    }

    public void setDocResume(String docResume) {
        this.docResume = docResume;
    }

    public String getDocSpecialty() {
        return docSpecialty;
    }

    public void setDocSpecialty(String docSpecialty) {
        this.docSpecialty = docSpecialty;
    }

    public String getMobile() {
        return mobile;
    }

    public String getServiceRadiusState() {
        return serviceRadiusState;
    }

    public void setServiceRadiusState(String serviceRadiusState) {
        this.serviceRadiusState = serviceRadiusState;
    }

    /**
     * setMobile is declared after the serviceRadiusState accessors, away from getMobile. Nothing
     * here depends on the order of declarations.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }



    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getProstate() {
        return prostate;
    }

    public void setProstate(String prostate) {
        this.prostate = prostate;
    }

    public String getDocTypeCode() {
        return docTypeCode;
    }

    public void setDocTypeCode(String docTypeCode) {
        this.docTypeCode = docTypeCode;
    }

    public String getIsproId() {
        return isproId;
    }

    public void setIsproId(String isproId) {
        this.isproId = isproId;
    }

    public String getFamilyContractTeamId() {
        return familyContractTeamId;
    }

    public void setFamilyContractTeamId(String familyContractTeamId) {
        this.familyContractTeamId = familyContractTeamId;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getContractTeamProtocolId() {
        return contractTeamProtocolId;
    }

    public void setContractTeamProtocolId(String contractTeamProtocolId) {
        this.contractTeamProtocolId = contractTeamProtocolId;
    }

    /**
     * The get prefix is used here because isAttention is an int; only the boolean healthExpert has
     * an is-style getter.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(String departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    public String getUserCode1() {
        return userCode1;
    }

    public void setUserCode1(String userCode1) {
        this.userCode1 = userCode1;
    }

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setUserinfoId(String userinfoId) {
        this.userinfoId = userinfoId;
    }

    public int getCountDatil() {
        return countDatil;
    }

    public void setCountDatil(int countDatil) {
        this.countDatil = countDatil;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public String getDocCheckState() {
        return docCheckState;
    }

    public void setDocCheckState(String docCheckState) {
        this.docCheckState = docCheckState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getCustomsLisence() {
        return customsLisence;
    }

    public void setCustomsLisence(int customsLisence) {
        this.customsLisence = customsLisence;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<DisArrayBean> getDisArray() {
        return disArray;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getDisArray.
     */
    public void setDisArray(List<DisArrayBean> disArray) {
        this.disArray = disArray;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }


    public String getDocCheckUser() {
        return docCheckUser;
    }

    public void setDocCheckUser(String docCheckUser) {
        this.docCheckUser = docCheckUser;
    }

    public String getDocCheckTime() {
        return docCheckTime;
    }

    public void setDocCheckTime(String docCheckTime) {
        this.docCheckTime = docCheckTime;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }



    /**
     * name, userName and createName are three independent fields. An unset name returns null even
     * when userName is filled.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
