/*
 * One reply carries two lists of the same ListInfoBean type. getListInfo and getListInfo2 return
 * the stored list references, so editing them edits this object, and either may be null. Each
 * ListInfoBean mixes getter-only server data with fields that app code can overwrite through
 * setters (userId, name, photomiddle, relationName, age, riskNum, isMyInfo), plus position and
 * click, which start at 0 and false until set.
 */
package com.talvatia.app.bean.friendchat;

import java.util.List;

/**
 * Family members of the user: listInfo holds the members, listInfo2 the requests still waiting to be agreed.
 */
public class FamilyMemberListBean {

    private List<ListInfoBean> listInfo;
    private List<ListInfoBean> listInfo2;

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    public List<ListInfoBean> getListInfo2() {
        return listInfo2;
    }

    /**
     * One family member; click and position are set on the app side for the selected member.
     */
    public static class ListInfoBean {
        private String userId;
        private String userName;
        private String name;
        private String aliasName;
        private String photomiddle;
        private String relationId;
        private String relationName;
        /**
         * age, gender, certState, riskNum and isMyInfo are ints, so a missing value reads as 0,
         * the same as a real 0.
         */
        private int age;
        private int gender;
        private String birthDate;
        private int certState;
        private String mobile;
        /**
         * fMType has a lower-case f followed by a capital M, which makes its getter getfMType;
         * keep both spellings if the data is mapped by name.
         */
        private String fMType;
        private int riskNum;
        private int isMyInfo;
        /**
         * Nothing here keeps position in step with the member's place in listInfo, so code that
         * reorders the list must reset it.
         */
        private int position;
        /**
         * Setting click on one member does not clear it on others, so single selection depends on
         * the caller clearing the previous member's flag.
         */
        private boolean click;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getPhotomiddle() {
            return photomiddle;
        }

        public void setPhotomiddle(String photomiddle) {
            this.photomiddle = photomiddle;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getCertState() {
            return certState;
        }

        public String getMobile() {
            return mobile;
        }

        public String getfMType() {
            return fMType;
        }

        public int getRiskNum() {
            return riskNum;
        }

        public void setRiskNum(int riskNum) {
            this.riskNum = riskNum;
        }

        public int getIsMyInfo() {
            return isMyInfo;
        }

        public void setIsMyInfo(int isMyInfo) {
            this.isMyInfo = isMyInfo;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
