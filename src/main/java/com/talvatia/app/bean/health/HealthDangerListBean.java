/*
 * Holds a health summary: several integer counts and a score, a state string, a list of abnormal
 * items and a list of family relations, each relation with its own disease list. Data nests one
 * way, from the top level to AbnormalListBean and DiseaseFamilyListBean, then on to DiseasesBean;
 * each level only stores what is set and returns it unchanged. The counts are separate ints, so
 * nothing keeps abnormalNum equal to abnormalList.size(), or diseaseGwNum and diseasePersonalNum
 * tied to the family lists; callers must treat them as reported values. Both lists are null until
 * set.
 */
package com.talvatia.app.bean.health;

import java.util.List;

public class HealthDangerListBean {

    /**
     * A plain int with default 0; no range is enforced, so any int, negatives included, is stored
     * as given.
     */
    private int healScore;
    /**
     * For example, abnormalNum 3 with an abnormalList of 2 items is accepted; the bean does not
     * reconcile them.
     */
    private int abnormalNum;
    private int yellowLeaves;
    private int diseasePersonalNum;
    /**
     * State is text; no set of allowed values is checked here.
     */
    private String state;
    private int diseaseGwNum;
    /**
     * Stores the caller's list reference, so adding to that list after setAbnormalList changes
     * what getAbnormalList returns.
     */
    private List<AbnormalListBean> abnormalList;
    /**
     * Two-level nesting: each entry groups diseases under one relation string, so visiting every
     * disease needs a loop over this list and then over each entry's getDiseases(), and either of
     * these may be null.
     */
    private List<DiseaseFamilyListBean> diseaseFamilyList;

    public int getHealScore() {
        return healScore;
    }

    public void setHealScore(int healScore) {
        this.healScore = healScore;
    }

    public int getAbnormalNum() {
        return abnormalNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }

    public int getYellowLeaves() {
        return yellowLeaves;
    }

    public void setYellowLeaves(int yellowLeaves) {
        this.yellowLeaves = yellowLeaves;
    }

    public int getDiseasePersonalNum() {
        return diseasePersonalNum;
    }

    public void setDiseasePersonalNum(int diseasePersonalNum) {
        this.diseasePersonalNum = diseasePersonalNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getDiseaseGwNum() {
        return diseaseGwNum;
    }

    public void setDiseaseGwNum(int diseaseGwNum) {
        this.diseaseGwNum = diseaseGwNum;
    }

    public List<AbnormalListBean> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(List<AbnormalListBean> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public List<DiseaseFamilyListBean> getDiseaseFamilyList() {
        return diseaseFamilyList;
    }

    public void setDiseaseFamilyList(List<DiseaseFamilyListBean> diseaseFamilyList) {
        this.diseaseFamilyList = diseaseFamilyList;
    }

    /**
     * Static nested, so it can be built on its own. Several fields come in pairs, a base name and
     * a copy ending in _l, such as createUserName and createUserName_l; these are independent, and
     * setting one leaves the other untouched.
     */
    public static class AbnormalListBean {

        private String createUserName_l;
        private String createUserName;
        private String createUserId_l;
        private String createUserId;
        private String showDicName_l;
        private String showSourceText;
        /**
         * A String here but an Object in DiseasesBean, so code shared between the two item types
         * cannot assume the same type.
         */
        private String groupItem;
        private String createTime;
        /**
         * showDicName, showDicName_l, showDicName_2, showDicName_3 and showDicName_4 are five
         * separate strings; none is derived from another, and their declaration order does not
         * follow the suffixes.
         */
        private String showDicName_2;
        private String createTime_l;
        private String showDicName_4;
        private String showDicName_3;
        private String showDicName;
        private String sourceText_l;

        public String getCreateUserName_l() {
            return createUserName_l;
        }

        public void setCreateUserName_l(String createUserName_l) {
            this.createUserName_l = createUserName_l;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateUserId_l() {
            return createUserId_l;
        }

        public void setCreateUserId_l(String createUserId_l) {
            this.createUserId_l = createUserId_l;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getShowDicName_l() {
            return showDicName_l;
        }

        public void setShowDicName_l(String showDicName_l) {
            this.showDicName_l = showDicName_l;
        }

        public String getShowSourceText() {
            return showSourceText;
        }

        public void setShowSourceText(String showSourceText) {
            this.showSourceText = showSourceText;
        }

        public String getGroupItem() {
            return groupItem;
        }

        public void setGroupItem(String groupItem) {
            this.groupItem = groupItem;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShowDicName_2() {
            return showDicName_2;
        }

        public void setShowDicName_2(String showDicName_2) {
            this.showDicName_2 = showDicName_2;
        }

        public String getCreateTime_l() {
            return createTime_l;
        }

        public void setCreateTime_l(String createTime_l) {
            this.createTime_l = createTime_l;
        }

        public String getShowDicName_4() {
            return showDicName_4;
        }

        public void setShowDicName_4(String showDicName_4) {
            this.showDicName_4 = showDicName_4;
        }

        public String getShowDicName_3() {
            return showDicName_3;
        }

        public void setShowDicName_3(String showDicName_3) {
            this.showDicName_3 = showDicName_3;
        }

        public String getShowDicName() {
            return showDicName;
        }

        public void setShowDicName(String showDicName) {
            this.showDicName = showDicName;
        }

        public String getSourceText_l() {
            return sourceText_l;
        }

        public void setSourceText_l(String sourceText_l) {
            this.sourceText_l = sourceText_l;
        }
    }

    /**
     * Static nested inside the outer bean; it groups one relation string with a list of
     * DiseasesBean, which is null until setDiseases is called.
     */
    public static class DiseaseFamilyListBean {

        /**
         * Plain text; the bean does not check for duplicate relations across entries, so two
         * entries may share one value.
         */
        private String relation;
        private List<DiseasesBean> diseases;

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public List<DiseasesBean> getDiseases() {
            return diseases;
        }

        public void setDiseases(List<DiseasesBean> diseases) {
            this.diseases = diseases;
        }

        /**
         * Nested two levels deep; it mirrors most AbnormalListBean fields, but has only the
         * showDicName and showDicName_l variants and uses Object for groupItem, createTime_l and
         * sourceText_l.
         */
        public static class DiseasesBean {

            private String createUserName_l;
            private String createUserName;
            private String createUserId_l;
            private String createUserId;
            private String showDicName_l;
            private String showSourceText;
            /**
             * An Object, so it holds whatever value is set, whether a string, a number, a map or
             * null, and callers must check its type with instanceof before casting.
             */
            private Object groupItem;
            private String createTime;
            /**
             * An Object rather than a String as in AbnormalListBean; casting it straight to String
             * throws ClassCastException if something else was set.
             */
            private Object createTime_l;
            private String showDicName;
            /**
             * Typed as Object like createTime_l, unlike the String sourceText_l in
             * AbnormalListBean.
             */
            private Object sourceText_l;

            public String getCreateUserName_l() {
                return createUserName_l;
            }

            public void setCreateUserName_l(String createUserName_l) {
                this.createUserName_l = createUserName_l;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getCreateUserId_l() {
                return createUserId_l;
            }

            public void setCreateUserId_l(String createUserId_l) {
                this.createUserId_l = createUserId_l;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getShowDicName_l() {
                return showDicName_l;
            }

            public void setShowDicName_l(String showDicName_l) {
                this.showDicName_l = showDicName_l;
            }

            public String getShowSourceText() {
                return showSourceText;
            }

            public void setShowSourceText(String showSourceText) {
                this.showSourceText = showSourceText;
            }

            /**
             * Returns the stored Object without conversion, so the caller must cast it for typed
             * use.
             */
            public Object getGroupItem() {
                return groupItem;
            }

            public void setGroupItem(Object groupItem) {
                this.groupItem = groupItem;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getCreateTime_l() {
                return createTime_l;
            }

            public void setCreateTime_l(Object createTime_l) {
                this.createTime_l = createTime_l;
            }

            public String getShowDicName() {
                return showDicName;
            }

            public void setShowDicName(String showDicName) {
                this.showDicName = showDicName;
            }

            public Object getSourceText_l() {
                return sourceText_l;
            }

            public void setSourceText_l(Object sourceText_l) {
                this.sourceText_l = sourceText_l;
            }
        }
    }
}
