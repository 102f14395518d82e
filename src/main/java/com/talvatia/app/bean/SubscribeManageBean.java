package com.talvatia.app.bean;

import java.util.List;

/** The expert accounts the user can subscribe to, as the server sends them. */
public class SubscribeManageBean {

    /**
     * Null until filled; check before iterating.
     */
    private List<RowListBean> rowList;

    public List<RowListBean> getRowList() {
        return rowList;
    }

    /** One expert account. */
    public static class RowListBean {
        private String eaId;
        private String eaName;
        private String logoImg;
        /**
         * All fields are read-only strings as received.
         */
        private String shopInfo;

        public String getEaId() {
            return eaId;
        }

        public String getEaName() {
            return eaName;
        }

        public String getLogoImg() {
            return logoImg;
        }

        public String getShopInfo() {
            return shopInfo;
        }
    }
}
