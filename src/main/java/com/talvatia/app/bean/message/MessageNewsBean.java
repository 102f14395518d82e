/*
 * Reply listing subscribed institutions. Each RowsBean gives the institution's id, shop name and
 * logo, the text and publish date of its latest item, and an unread count.
 */
package com.talvatia.app.bean.message;

import java.util.List;

/**
 * 订阅消息列表: 每个已订阅机构的最新一条资讯和未读数
 */
public class MessageNewsBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String eaId;
        private String shopName;
        private String logoImg;
        private String content;//最新资讯
        private String lastPublishedDate;
        /**
         * A primitive int, so unlike the string fields it can never be null.
         */
        private int unReadNum;//未读数

        public String getEaId() {
            return eaId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLogoImg() {
            return logoImg;
        }

        public String getContent() {
            return content;
        }

        public String getLastPublishedDate() {
            return lastPublishedDate;
        }

        public int getUnReadNum() {
            return unReadNum;
        }
    }
}
