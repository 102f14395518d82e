package com.talvatia.app.bean.encourage;

import java.util.List;

/**
 * One page of the encourage history: total counts all records, rows holds only this page.
 */
public class EncourageHistoryBean {

    private int total;
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One record: type "1" is an encouragement the user gave, "2" one the user received.
     */
    public static class RowsBean {
        private String type;
        /**
         * A double, so amounts like 0.1 + 0.2 add to 0.30000000000000004; format before showing.
         */
        private double money;
        private String createTime;
        private String userName;
        private String photoSmall;

        public String getType() {
            return type;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Kept as the server's text; no date parsing happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoSmall() {
            return photoSmall;
        }

    }
}
