/*
 * A plain serializable data holder: an outer object carries a state string, an integer total and a
 * list of nested entry objects, each entry holding ten independent values. No method computes,
 * validates or copies anything; each setter stores its argument as given and each getter returns
 * what was stored.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

/**
 * The nested entry class also implements Serializable, because serializing the outer object also
 * serializes every element of its list.
 */
public class FriendListBean implements Serializable {
    private String state;
    /**
     * Nothing keeps total equal to the size of dataList; each is set separately, and total stays 0
     * until set.
     */
    private int total;
    /**
     * Null until setDataList is called, so callers of getDataList must handle null.
     */
    private List<DataListBean> dataList;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        // The reference is kept as is, so later changes to the caller's list show through this
        // object.
        this.dataList = dataList;
    }

    /**
     * Being static, an entry holds no reference to an outer instance and can be created on its
     * own.
     */
    public static class DataListBean implements Serializable {
        private String frUserName;
        /**
         * An int, so it reads 0 when never set, while the String fields read null.
         */
        private int frGender;
        private String frNickName;
        private String frPhotosmall;
        private String sortCM;
        private String frUserCode;
        private String frUserId;
        private String identifyMobile;
        private String frName;
        private String frAliasName;

        public String getFrUserName() {
            return frUserName;
        }

        public void setFrUserName(String frUserName) {
            this.frUserName = frUserName;
        }

        public int getFrGender() {
            return frGender;
        }

        public void setFrGender(int frGender) {
            this.frGender = frGender;
        }

        public String getFrNickName() {
            return frNickName;
        }

        public void setFrNickName(String frNickName) {
            this.frNickName = frNickName;
        }

        public String getFrPhotosmall() {
            return frPhotosmall;
        }

        public void setFrPhotosmall(String frPhotosmall) {
            this.frPhotosmall = frPhotosmall;
        }

        public String getSortCM() {
            return sortCM;
        }

        public void setSortCM(String sortCM) {
            this.sortCM = sortCM;
        }

        public String getFrUserCode() {
            return frUserCode;
        }

        public void setFrUserCode(String frUserCode) {
            this.frUserCode = frUserCode;
        }

        public String getFrUserId() {
            return frUserId;
        }

        public void setFrUserId(String frUserId) {
            this.frUserId = frUserId;
        }

        public String getIdentifyMobile() {
            return identifyMobile;
        }

        public void setIdentifyMobile(String identifyMobile) {
            this.identifyMobile = identifyMobile;
        }

        public String getFrName() {
            return frName;
        }

        public void setFrName(String frName) {
            this.frName = frName;
        }

        public String getFrAliasName() {
            return frAliasName;
        }

        public void setFrAliasName(String frAliasName) {
            this.frAliasName = frAliasName;
        }
    }
}
