package com.talvatia.app.bean.square;

import java.util.List;

/**
 * The years in which the user received red packets (service 771014).
 */
public class RedPackageYearEntity {
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * One row per year that has received packets; the year is a plain int.
         */
        private int createYear;

        public int getCreateYear() {
            return createYear;
        }
    }
}
