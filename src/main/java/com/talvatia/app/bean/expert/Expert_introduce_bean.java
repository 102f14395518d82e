/*
 * Holds one page of list results: a total count plus a list of RowsBean records, each carrying
 * many String and int fields, four double amounts and an optional nested list of DisArrayBean
 * entries. There is no logic anywhere, only state. Values go in through setters or, for the four
 * amounts, by direct field assignment, and come back out the same way. Nothing checks total
 * against the size of rows. The list setters and getters store and return the caller's own list
 * objects without copying, so every holder sees the same list.
 */
package com.talvatia.app.bean.expert;

import java.util.List;

public class Expert_introduce_bean {

    /**
     * total is independent of rows: it stays 0 until setTotal is called and is never derived from
     * rows.size(), so a holder can see a total that differs from the number of rows it actually
     * has.
     */
    private int total;
    /**
     * rows is null, not empty, until setRows runs, and getRows hands back that same reference, so
     * readers must null-check and any edit to the list is visible to everyone holding it.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be built without an enclosing instance; this is a different type
     * from the RowsBean nested in Expert_introduce_fra_bean despite the shared simple name, and
     * the two cannot be passed for each other.
     */
    public static class RowsBean {

        /**
         * The four amount fields are public with no accessors, so they are read and written
         * directly; the explicit 0 equals Java's default for double, which means an amount that
         * was never set is indistinguishable from a real zero.
         */
        public double morningCostMoney = 0;
        private String morningTypeName;
        public double morningHospitalServiceMoney = 0;
        private String afternoonTypeName;
        public double afternoonCostMoney = 0;
        private String afternoonFull;
        public double afternoonHospitalServiceMoney = 0;
        /**
         * morningFull and afternoonFull are held as String rather than boolean, so null (never
         * set) is a state of its own, separate from whatever values get stored.
         */
        private String morningFull;

        private String createTime;
        private String rfqId;
        private String hospitalCode;
        private String createUserCode;
        private String docType;
        /**
         * The int fields (userCount, state, customsLisence, gender, blacklist, countDatil) read 0
         * when never set, so an unset value cannot be told apart from an explicit zero; the String
         * fields read null instead.
         */
        private int userCount;
        /**
         * serviceScore is kept as a String here, while the other bean keeps its score as a double;
         * nothing converts between the two.
         */
        private String serviceScore;
        private String userId;
        private int state;
        private String department;
        private int customsLisence;
        private String userRegTime;
        private String doctorSchedualId;

        /**
         * getEaId reads a field declared further down; Java resolves fields regardless of
         * declaration order within a class, so moving declarations around does not change
         * behaviour.
         */
        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getDoctorSchedualId() {
            return doctorSchedualId;
        }

        public void setDoctorSchedualId(String doctorSchedualId) {
            this.doctorSchedualId = doctorSchedualId;
        }

        private String eaId;
        private String createUserName;
        private int gender;
        private int blacklist;
        private String docCheckState;
        private String userName;
        private String proTitle;
        private String docCheckUser;
        private String createName;
        private String docCheckTime;
        private String userCode1;
        private String name;
        private int countDatil;
        private String departmentInfo;
        private String hospital;
        private String userCode;
        private String userinfoId;
        private String photosmall;
        private String docSpecialty;
        private String docResume;
        /**
         * attentionId is reached through two accessor pairs, getAttentionId/setAttentionId and
         * isAttention/setAttention, and all four touch this single field.
         */
        private String attentionId;

        public String getAuthorizeId() {
            return authorizeId;
        }

        public void setAuthorizeId(String authorizeId) {
            this.authorizeId = authorizeId;
        }

        private String authorizeId;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * distance is stored as a String, so whoever reads it has to parse it before doing any
         * numeric comparison.
         */
        private String distance;

        public String getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(String attentionId) {
            this.attentionId = attentionId;
        }

        public String getFamilyContractTeamId() {
            return familyContractTeamId;
        }

        public void setFamilyContractTeamId(String familyContractTeamId) {
            this.familyContractTeamId = familyContractTeamId;
        }

        private String familyContractTeamId;
        /**
         * disArray stays null until setDisArray is called; getDisArray returns the stored
         * reference itself, with no copy and no empty-list fallback.
         */
        private List<DisArrayBean> disArray;

        public String getMorningTypeName() {
            return morningTypeName;
        }

        public void setMorningTypeName(String morningTypeName) {
            this.morningTypeName = morningTypeName;
        }

        public String getAfternoonTypeName() {
            return afternoonTypeName;
        }

        public void setAfternoonTypeName(String afternoonTypeName) {
            this.afternoonTypeName = afternoonTypeName;
        }

        public String getMorningFull() {
            return morningFull;
        }

        public void setMorningFull(String morningFull) {
            this.morningFull = morningFull;
        }

        public String getAfternoonFull() {
            return afternoonFull;
        }

        public void setAfternoonFull(String afternoonFull) {
            this.afternoonFull = afternoonFull;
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

        public String getContractTeamProtocolId() {
            return contractTeamProtocolId;
        }

        public void setContractTeamProtocolId(String contractTeamProtocolId) {
            this.contractTeamProtocolId = contractTeamProtocolId;
        }

        private String contractTeamProtocolId;

        // The attention state is carried by the attention id
        public String isAttention() {
            // Despite the is-prefix this returns the String id, not a boolean, and it returns null
            // when no id has been stored.
            return attentionId;
        }

        /**
         * Writes the same field as setAttentionId, so whichever of the two setters runs last
         * decides what both getAttentionId and isAttention return.
         */
        public void setAttention(String attention) {
            attentionId = attention;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        public String getUserRegTime() {
            return userRegTime;
        }

        public void setUserRegTime(String userRegTime) {
            this.userRegTime = userRegTime;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getRfqId() {
            return rfqId;
        }

        public void setRfqId(String rfqId) {
            this.rfqId = rfqId;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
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

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public int getCustomsLisence() {
            return customsLisence;
        }

        public void setCustomsLisence(int customsLisence) {
            this.customsLisence = customsLisence;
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

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getCreateUserCode() {
            return createUserCode;
        }

        public void setCreateUserCode(String createUserCode) {
            this.createUserCode = createUserCode;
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

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public String getDocCheckUser() {
            return docCheckUser;
        }

        public void setDocCheckUser(String docCheckUser) {
            this.docCheckUser = docCheckUser;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDocCheckTime() {
            return docCheckTime;
        }

        public void setDocCheckTime(String docCheckTime) {
            this.docCheckTime = docCheckTime;
        }

        public String getUserCode1() {
            return userCode1;
        }

        public void setUserCode1(String userCode1) {
            this.userCode1 = userCode1;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(String departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }


        public List<DisArrayBean> getDisArray() {
            return disArray;
        }

        public void setDisArray(List<DisArrayBean> disArray) {
            this.disArray = disArray;
        }

        /**
         * Static nested entry type for disArray. Each entry carries its own rfqId, separate from
         * the enclosing row's rfqId, and nothing keeps the two in step.
         */
        public static class DisArrayBean {

            /**
             * The F and S variants of depId and depCode are four independent fields; setting one
             * never changes another, and none of them is checked against the others.
             */
            private String disId;
            private String depIdF;
            private String rfqId;

            public String getDepCodeF() {
                return depCodeF;
            }

            public void setDepCodeF(String depCodeF) {
                this.depCodeF = depCodeF;
            }

            private String depCodeF;

            public String getRelationId() {
                return relationId;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            private String relationId;

            public String getDepCodeS() {
                return depCodeS;
            }

            public void setDepCodeS(String depCodeS) {
                this.depCodeS = depCodeS;
            }

            private String depCodeS;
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

            private String disName;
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

            private String depIdS;
        }
    }
}
