package com.talvatia.app.bean.square;

import java.util.List;

/**
 * Red packets the user received in one year (service 771005): the total and the rows.
 */
public class RedPackageEntity {
    /**
     * A double sum of money, so format it for display: adding 0.1 and 0.2 gives
     * 0.30000000000000004.
     */
    private double total;
    private List<ListBean> list;

    public double getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userName;
        /**
         * Amount of this single share, in the same unit as total.
         */
        private double money;
        /** "1" when this was the luckiest share of its packet. */
        private String qiang;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public double getMoney() {
            return money;
        }

        public String getQiang() {
            return qiang;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
