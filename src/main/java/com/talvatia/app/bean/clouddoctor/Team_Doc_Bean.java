/*
 * Holds a page of doctor or circle rows with a total count, as parsed data for display.
 * Team_Doc_Bean and RowsBean only store and return values. rows stays null until setRows is
 * called, and total is not checked against the list size. Many fields are typed Object, so
 * whatever the parser produced is kept unchanged, and readers must test its runtime type before
 * casting. Neither class implements Serializable, so neither can go through Java serialization as
 * it stands.
 */
package com.talvatia.app.bean.clouddoctor;

import java.util.List;

public class Team_Doc_Bean {

    private List<RowsBean> rows;

    /**
     * Zero until set. It may differ from rows.size(), since nothing ties the two together.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }



    /**
     * One row: doctor profile fields such as gender, star, hospital and title; counters for
     * articles, attention, advice and comments; and circle fields such as name, remark, score and
     * theme file.
     */
    public static class RowsBean {


        //医生的性别
        private int gender;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Stored as a plain int with no range enforced, so any value the source sends is kept.
         */
        private int star;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }


        //签约类型
        private Object docType;
        //    文章数量
        private int docCount;
        //    关注数量
        private int attentionCount;
        //    关注状态
        private Object attentionState;
        //    医院id
        private Object hospitalCode;


        public Object getDocType() {
            return docType;
        }

        public void setDocType(Object docType) {
            this.docType = docType;
        }

        public int getDocCount() {
            return docCount;
        }

        public void setDocCount(int docCount) {
            this.docCount = docCount;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public Object getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(Object attentionState) {
            this.attentionState = attentionState;
        }

        public Object getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(Object hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        private String circleThemeFile;
        private int adviceCount;
        private String createTime;
        private String name;
        private String docRelationId;
        private String createUser;
        /**
         * A double, so fractional scores are kept. It defaults to 0.0 when the source omits it.
         */
        private double circleScore;
        /**
         * These three Object fields carry whatever structure arrives, so callers must check for
         * null and for the actual type before use.
         */
        private Object departmentInfo;
        private Object userImp;
        private Object department;
        private String hospital;
        private String circleName;
        private String circleRemark;
        //    组圈文章数量
        private int commentCount;


        /**
         * The accessors sit above the proTitle field they use. Java allows members in any order,
         * so moving them changes nothing.
         */
        public Object getProTitle() {
            return proTitle;
        }

        public void setProTitle(Object proTitle) {
            this.proTitle = proTitle;
        }

        private Object proTitle;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCircleThemeFile() {
            return circleThemeFile;
        }

        public void setCircleThemeFile(String circleThemeFile) {
            this.circleThemeFile = circleThemeFile;
        }

        public int getAdviceCount() {
            return adviceCount;
        }

        public void setAdviceCount(int adviceCount) {
            this.adviceCount = adviceCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDocRelationId() {
            return docRelationId;
        }

        public void setDocRelationId(String docRelationId) {
            this.docRelationId = docRelationId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public double getCircleScore() {
            return circleScore;
        }

        public void setCircleScore(double circleScore) {
            this.circleScore = circleScore;
        }

        public Object getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(Object departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        public Object getUserImp() {
            return userImp;
        }

        public void setUserImp(Object userImp) {
            this.userImp = userImp;
        }

        public Object getDepartment() {
            return department;
        }

        public void setDepartment(Object department) {
            this.department = department;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getCircleRemark() {
            return circleRemark;
        }

        public void setCircleRemark(String circleRemark) {
            this.circleRemark = circleRemark;
        }
    }
}
