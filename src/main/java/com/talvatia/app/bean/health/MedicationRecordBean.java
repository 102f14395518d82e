/*
 * Models a medication-record response as a three-level tree: the top object holds a total and a
 * list of record entries, each entry holds a list of dictionary groups, and each group holds a
 * list of case-detail items. All nested types are static and implement Serializable, so any level
 * can be built or passed on its own without an outer instance. There is no logic beyond getters
 * and setters, and no list is created by default, so each level may be null.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;
import java.util.List;

public class MedicationRecordBean implements Serializable {

    /**
     * total is stored apart from listInfo and never compared with its size, so nothing makes them
     * agree; total may be 25 while listInfo holds 10 entries or is null.
     */
    private int total;
    private List<ListInfoBean> listInfo;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<ListInfoBean> listInfo) {
        this.listInfo = listInfo;
    }

    public static class ListInfoBean implements Serializable {

        /**
         * caseManageId also appears on CaseDetailBean; the classes do not link the two, so any
         * match between an entry and its details is by value only.
         */
        private String caseManageId;
        private String caseName;
        private String createTime;
        /**
         * referralTime exists both here and on each DictInfoBean; the two are independent fields
         * and setting one does not update the other.
         */
        private String referralTime;
        /**
         * fromSource is an int here, unlike the String fromSource in
         * Ly_HealthScore.FromSourceBean, so values from the two cannot be mixed without
         * conversion.
         */
        private int fromSource;
        private String createUser;
        private String outpatientNum;
        /**
         * orgName is typed as Object rather than String, so callers must check its runtime type
         * before use, and serializing an entry throws NotSerializableException if the value stored
         * here is not Serializable.
         */
        private Object orgName;
        /**
         * dictInfo holds the second level of the tree and is null until setDictInfo is called.
         */
        private List<DictInfoBean> dictInfo;


        public Object getOrgName() {
            return orgName;
        }

        public void setOrgName(Object orgName) {
            this.orgName = orgName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getOutpatientNum() {
            return outpatientNum;
        }

        public void setOutpatientNum(String outpatientNum) {
            this.outpatientNum = outpatientNum;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCaseManageId() {
            return caseManageId;
        }

        public void setCaseManageId(String caseManageId) {
            this.caseManageId = caseManageId;
        }

        public int getFromSource() {
            return fromSource;
        }

        public void setFromSource(int fromSource) {
            this.fromSource = fromSource;
        }

        public String getReferralTime() {
            return referralTime;
        }

        public void setReferralTime(String referralTime) {
            this.referralTime = referralTime;
        }

        /**
         * Returns the stored list itself, so changes made through the result affect this entry.
         */
        public List<DictInfoBean> getDictInfo() {
            return dictInfo;
        }

        public void setDictInfo(List<DictInfoBean> dictInfo) {
            this.dictInfo = dictInfo;
        }

        public static class DictInfoBean implements Serializable {

            private String dictCode;
            private String dictName;
            private String referralTime;
            private List<CaseDetailBean> caseDetail;

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getDictName() {
                return dictName;
            }

            public void setDictName(String dictName) {
                this.dictName = dictName;
            }

            public String getReferralTime() {
                return referralTime;
            }

            public void setReferralTime(String referralTime) {
                this.referralTime = referralTime;
            }

            public List<CaseDetailBean> getCaseDetail() {
                return caseDetail;
            }

            public void setCaseDetail(List<CaseDetailBean> caseDetail) {
                this.caseDetail = caseDetail;
            }

            /**
             * Like its enclosing classes, this one implements Serializable.
             */
            public static class CaseDetailBean implements Serializable {
                private String caseInfoId;
                private String caseDicCode;
                private String caseManageId;
                /**
                 * caseInfoType is a plain int with no checked range; this class attaches no
                 * meaning to its values.
                 */
                private int caseInfoType;
                private String caseInfoValue;
                /**
                 * imageUrl is kept as text only; it is never fetched, resolved or validated here.
                 */
                private String imageUrl;


                public String getCaseInfoId() {
                    return caseInfoId;
                }

                public void setCaseInfoId(String caseInfoId) {
                    this.caseInfoId = caseInfoId;
                }

                public String getCaseDicCode() {
                    return caseDicCode;
                }

                public void setCaseDicCode(String caseDicCode) {
                    this.caseDicCode = caseDicCode;
                }

                public String getCaseManageId() {
                    return caseManageId;
                }

                public void setCaseManageId(String caseManageId) {
                    this.caseManageId = caseManageId;
                }

                public int getCaseInfoType() {
                    return caseInfoType;
                }

                public void setCaseInfoType(int caseInfoType) {
                    this.caseInfoType = caseInfoType;
                }

                public String getCaseInfoValue() {
                    return caseInfoValue;
                }

                public void setCaseInfoValue(String caseInfoValue) {
                    this.caseInfoValue = caseInfoValue;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }
    }
}
