/*
 * Models a paged team list: a total and a list of RowsBean rows. Each row is a record with user,
 * doctor-check, hospital, attention and blacklist fields, plus a nested list of DisArrayBean
 * entries. All three types are plain holders whose accessors store and return fields with no
 * checks. The nested types are static, so each can be created on its own. Nothing links total to
 * the size of rows, and both lists are null until set.
 */
package com.talvatia.app.bean;

import java.util.List;

public class Team_Bean {
    /**
     * total is independent of rows, so a page may hold fewer rows than total reports. It is 0
     * until set.
     */
    private int total;
    /**
     * Null rather than empty until setRows runs, so callers must null-check before iterating.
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
     * Static nested class, so rows can be created without an enclosing Team_Bean.
     */
    public static class RowsBean {
        /**
         * createName and createUserName are separate fields with separate accessors, as are
         * createUserCode and userCode.
         */
        private String createName;
        /**
         * customsLisence, countDatil, userCount and state are ints that start at 0, so an unset
         * value and a real 0 are indistinguishable.
         */
        private int customsLisence;
        private String userinfoId;
        /**
         * The same name rfqId is also a field of each DisArrayBean. The two are set independently,
         * and nothing here checks that they agree.
         */
        private String rfqId;
        private int gender;//性别
        private String hospitalCode;
        private String photosmall;
        private int countDatil;
        private String createUserName;
        private String userRegTime;
        private String attentionId;
        private String createUserCode;

        private String hospital;
        /**
         * isattention and attentionId are Strings, so any yes/no test on isattention must compare
         * text and must handle null when it was never set.
         */
        private String isattention;
        private String docType;
        private String familyContractTeamId;
        private String docCheckUser;
        /**
         * docCheckState, docCheckUser and docCheckTime are separate Strings that the class does
         * not tie together, so setting the state leaves the user and time as they were.
         */
        private String docCheckState;
        private String proTitle;
        private String userId;

        private String name;
        /**
         * userCode and userCode1 are distinct fields with their own accessors; writing one never
         * changes the other.
         */
        private String userCode;
        private String createTime;

        /**
         * Because an int starts at 0, a row whose blacklist was never set reads as the
         * non-blacklisted value. Values other than 0 and 1 are stored without complaint.
         */
        private int blacklist;//0不是，1是黑名单
        private int userCount;
        /**
         * department and hospital are free Strings, while hospitalCode carries a code separately;
         * nothing here checks that name and code match.
         */
        private String department;
        private String userCode1;
        private String userName;

        private String docCheckTime;
        private int state;
        /**
         * Held as a String, so averaging or sorting by score needs parsing first, and a missing
         * score is null rather than 0.
         */
        private String serviceScore; //服务评分

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getFamilyContractTeamId() {
            return familyContractTeamId;
        }

        public void setFamilyContractTeamId(String familyContractTeamId) {
            this.familyContractTeamId = familyContractTeamId;
        }

        public String getIsattention() {
            return isattention;
        }

        public void setIsattention(String isattention) {
            this.isattention = isattention;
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

        /**
         * Returns the raw int as stored, with no mapping to a label.
         */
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

        public String getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(String attentionId) {
            this.attentionId = attentionId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        /**
         * Declared after the accessors, which Java allows; its position does not change how the
         * field is stored or read. It is null until setDisArray is called.
         */
        private List<DisArrayBean> disArray;

        public List<DisArrayBean> getDisArray() {
            return disArray;
        }

        public void setDisArray(List<DisArrayBean> disArray) {
            this.disArray = disArray;
        }

        /**
         * One entry of disArray: a disId and disName, a relationId, an rfqId, and two department
         * id/code pairs marked F and S. All are Strings and null until set.
         */
        public static class DisArrayBean {
            /**
             * depCodeF pairs with depIdF, and depCodeS with depIdS, by suffix only. The class
             * keeps no link between the code and id of a pair, so callers must set both.
             */
            private String depCodeF;
            private String relationId;
            private String depCodeS;
            private String disId;
            private String depIdF;
            private String disName;
            private String rfqId;
            private String depIdS;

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
    }
}
