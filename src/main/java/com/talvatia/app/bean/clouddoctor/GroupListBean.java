/*
 * Holds a result list of groups: an int total plus a list of RowsBean rows, each describing one
 * group with names, ids, counts and display values. Both classes are Serializable, so the whole
 * result, rows included, can be serialized if the List implementation is too. There is no logic,
 * and every getter returns the stored value untouched. Fields that were never set read as null, or
 * 0 for the int counts.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

public class GroupListBean implements Serializable {

    /**
     * Separate from rows.size(), and nothing here keeps the two equal, so a total of 40 alongside
     * 10 rows is representable.
     */
    private int total;
    /**
     * Null until setRows is called, so code iterating it needs a null check.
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
     * Declared static, so a row holds no reference to an enclosing GroupListBean and can be
     * created and serialized alone. It must stay Serializable, because serializing the outer bean
     * includes its rows.
     */
    public static class RowsBean implements Serializable {

        private String attentionState;
        private String circleName;
        private String circleThemeFile;
        private String circleScore;
        private String circleRemark;
        private String teamType;
        private String createUser;
        private String name;
        /**
         * eaId and eaName are stored separately, and nothing here checks that they belong
         * together.
         */
        private String eaId;
        /**
         * An int, unlike commentCount, which is text. An unset value reads as 0 here but as null
         * there.
         */
        private int adviceCount;
        private String docRelationId;
        private String createTime;
        private String joinType;
        /**
         * Text, not a number, so sorting rows by distance needs parsing first; string order puts
         * "10" before "9".
         */
        private String distance;
        private String eaName;
        /**
         * docType and docTypeName are independent, so changing the code does not refresh the name.
         */
        private String docType;
        private String kilometerManage;
        private String docTypeName;
        private String commentCount;
        /**
         * conTeamManagerId and conTeamManager are stored separately, so setting one leaves the
         * other as it was.
         */
        private String conTeamManagerId;
        private String conTeamManager;
        /**
         * Text rather than a number, so a value such as "4.5" must be parsed before it can be
         * compared or averaged.
         */
        private String star;

        /**
         * Int counts such as this and docCount default to 0 when never set, which reads the same
         * as an explicit zero.
         */
        private int conTeamNum;

        private int docCount;

        /**
         * Its accessors keep the lowercase q right after get and set, matching the field name
         * exactly.
         */
        private String qIds;

        public String getqIds() {
            return qIds;
        }

        public void setqIds(String qIds) {
            this.qIds = qIds;
        }

        public String getConTeamManagerId() {
            return conTeamManagerId;
        }

        public void setConTeamManagerId(String conTeamManagerId) {
            this.conTeamManagerId = conTeamManagerId;
        }

        public String getConTeamManager() {
            return conTeamManager;
        }

        public void setConTeamManager(String conTeamManager) {
            this.conTeamManager = conTeamManager;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(String attentionState) {
            this.attentionState = attentionState;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getConTeamNum() {
            return conTeamNum;
        }

        public void setConTeamNum(int conTeamNum) {
            this.conTeamNum = conTeamNum;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public int getDocCount() {
            return docCount;
        }

        public void setDocCount(int docCount) {
            this.docCount = docCount;
        }

        public String getKilometerManage() {
            return kilometerManage;
        }

        public void setKilometerManage(String kilometerManage) {
            this.kilometerManage = kilometerManage;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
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

        public String getJoinType() {
            return joinType;
        }

        public void setJoinType(String joinType) {
            this.joinType = joinType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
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

        public String getCircleScore() {
            return circleScore;
        }

        public void setCircleScore(String circleScore) {
            this.circleScore = circleScore;
        }

        public String getTeamType() {
            return teamType;
        }

        public void setTeamType(String teamType) {
            this.teamType = teamType;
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

        public String getDocTypeName() {
            return docTypeName;
        }

        public void setDocTypeName(String docTypeName) {
            this.docTypeName = docTypeName;
        }
    }
}
