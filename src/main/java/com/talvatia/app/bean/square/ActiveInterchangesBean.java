/*
 * Carries a page of activity questions with their answers as Serializable objects. total is a
 * count, rowList holds one RowListBean per question, and each of those holds its AnswersBean list
 * and QuestionfileUrlsBean list. All nested classes are static, so they can be created without an
 * outer instance. Every value passes only through plain getters and setters with no checks. Fields
 * are declared between the accessors, which makes no difference in Java.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

public class ActiveInterchangesBean implements Serializable {

    private int total;
    /**
     * rowListStr is typed Object, so it can hold anything and needs a cast on read; it is separate
     * from rowList, and setting one never fills the other. For Java serialization of this object
     * to succeed, whatever it holds at runtime must itself be serializable.
     */
    private Object rowListStr;

    public Object getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(Object rowListStr) {
        this.rowListStr = rowListStr;
    }

    /**
     * Each RowListBean is Serializable, so the questions serialize along with the page, provided
     * the List implementation set here is serializable too.
     */
    private List<RowListBean> rowList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * One question, with its author and timing fields, its answers and question-file lists and its
     * support values; answers are tied to their question only by being held in this object.
     */
    public static class RowListBean implements Serializable {

        private String QCheck;
        private String QContent;
        private String eaName;
        private String QcreateTime;
        private String QId;
        private String Qname;
        private String QuserName;
        private String QcreateUser;
        private String QUserId;
        private String Qphotomiddle;
        private String Aphotomiddle;
        private String QType;
        private String Qeaid;
        private String QConditionValue;

        public String getQcreateUser() {
            return QcreateUser;
        }

        /**
         * The parameter differs from the field only by the case of its first letter, so the bare
         * assignment reaches the field; several setters here follow this pattern, and renaming
         * such a parameter to match the field exactly would make the line a self-assignment that
         * leaves the field unchanged.
         */
        public void setQcreateUser(String qcreateUser) {
            QcreateUser = qcreateUser;
        }

        public String getQcreateTime() {
            return QcreateTime;
        }

        public void setQcreateTime(String qcreateTime) {
            QcreateTime = qcreateTime;
        }

        public String getQConditionValue() {
            return QConditionValue;
        }

        public void setQConditionValue(String QConditionValue) {
            this.QConditionValue = QConditionValue;
        }

        private String QTableName;

        public String getQuserName() {
            return QuserName;
        }

        public void setQuserName(String quserName) {
            QuserName = quserName;
        }

        public String getQContent() {
            return QContent;
        }

        public void setQContent(String QContent) {
            this.QContent = QContent;
        }

        public String getQeaid() {
            return Qeaid;
        }

        public void setQeaid(String Qeaid) {
            this.Qeaid = Qeaid;
        }

        public String getQId() {
            return QId;
        }

        public void setQId(String QId) {
            this.QId = QId;
        }

        public String getQTableName() {
            return QTableName;
        }

        public void setQTableName(String QTableName) {
            this.QTableName = QTableName;
        }

        public String getQCheck() {
            return QCheck;
        }

        public void setQCheck(String qCheck) {
            QCheck = qCheck;
        }

        public String getQphotomiddle() {
            return Qphotomiddle;
        }

        public void setQphotomiddle(String qphotomiddle) {
            Qphotomiddle = qphotomiddle;
        }

        public String getQCondition() {
            return QCondition;
        }

        public void setQCondition(String qCondition) {
            QCondition = qCondition;
        }

        private String QCondition;

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        /**
         * QCheckTime is typed Object rather than String, so a caller of the getter must check or
         * cast its runtime type, and serialization needs that value to be serializable.
         */
        private Object QCheckTime;


        public Object getQCheckTime() {
            return QCheckTime;
        }

        public void setQCheckTime(Object qCheckTime) {
            QCheckTime = qCheckTime;
        }

        public String getQname() {
            return Qname;
        }

        public void setQname(String qname) {
            Qname = qname;
        }

        public String getQType() {
            return QType;
        }

        public void setQType(String QType) {
            this.QType = QType;
        }

        public String getAphotomiddle() {
            return Aphotomiddle;
        }

        public void setAphotomiddle(String aphotomiddle) {
            Aphotomiddle = aphotomiddle;
        }

        public String getSupportUsers() {
            return supportUsers;
        }

        public void setSupportUsers(String supportUsers) {
            this.supportUsers = supportUsers;
        }

        private String supportUsers;

        public String getQUserId() {
            return QUserId;
        }

        public void setQUserId(String QUserId) {
            this.QUserId = QUserId;
        }

        /**
         * supported is a String here, whereas the matching field in ActiveInterchangeBean.RowList
         * is an int, so moving values between the two beans needs a parse.
         */
        private String supported;

        public String getSupported() {
            return supported;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        /**
         * answers and questionfileUrls stay null until set, so code that iterates them must guard
         * against null as well as an empty list.
         */
        private List<AnswersBean> answers;
        private List<QuestionfileUrlsBean> questionfileUrls;

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public void setAnswers(List<AnswersBean> answers) {
            this.answers = answers;
        }


        public List<QuestionfileUrlsBean> getQuestionfileUrls() {
            return questionfileUrls;
        }

        public void setQuestionfileUrls(List<QuestionfileUrlsBean> questionfileUrls) {
            this.questionfileUrls = questionfileUrls;
        }

        /**
         * One answer to the enclosing question; its Aphotomiddle is independent of the
         * Aphotomiddle that RowListBean keeps for the question itself.
         */
        public static class AnswersBean implements Serializable{

            private String AId;
            private String AUserId;
            private String AcreateUser;
            private String Aphotomiddle;
            private String Aname;

            public String getAphotomiddle() {
                return Aphotomiddle;
            }

            public void setAphotomiddle(String aphotomiddle) {
                Aphotomiddle = aphotomiddle;
            }

            public String getAname() {
                return Aname;
            }

            public void setAname(String aname) {
                Aname = aname;
            }

            private String AuserName;
            private String AcreateTime;
            private String AContent;
            /**
             * Acount is an int here, whereas ActiveInterchangeBean.Answers holds it as a String.
             */
            private int Acount;
            /**
             * answerfileUrls has an unknown element type, so elements come out as Object and
             * nothing but null can be added through this reference; unlike questionfileUrls it
             * carries no QuestionfileUrlsBean typing.
             */
            private List<?> answerfileUrls;

            public String getAUserId() {
                return AUserId;
            }

            public void setAUserId(String AUserId) {
                this.AUserId = AUserId;
            }

            public String getAContent() {
                return AContent;
            }

            public void setAContent(String AContent) {
                this.AContent = AContent;
            }

            public String getAcreateUser() {
                return AcreateUser;
            }

            public void setAcreateUser(String acreateUser) {
                AcreateUser = acreateUser;
            }

            public String getAcreateTime() {
                return AcreateTime;
            }

            public void setAcreateTime(String acreateTime) {
                AcreateTime = acreateTime;
            }


            public String getAId() {
                return AId;
            }

            public void setAId(String AId) {
                this.AId = AId;
            }

            public int getAcount() {
                return Acount;
            }

            public void setAcount(int acount) {
                Acount = acount;
            }

            public String getAuserName() {
                return AuserName;
            }

            public void setAuserName(String auserName) {
                AuserName = auserName;
            }

            public List<?> getAnswerfileUrls() {
                return answerfileUrls;
            }

            public void setAnswerfileUrls(List<?> answerfileUrls) {
                this.answerfileUrls = answerfileUrls;
            }
        }

        /**
         * Wraps a single fileUrl String, reached through questionfileUrls on RowListBean.
         */
        public static class QuestionfileUrlsBean implements Serializable {

            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
