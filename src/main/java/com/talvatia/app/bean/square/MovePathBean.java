/*
 * Reply wrapper holding a list of path summaries. Each SportInfoListBean gives its ids, start and
 * end time, distance, duration and a pace string.
 */
package com.talvatia.app.bean.square;

import java.util.List;

/**
 * A page of the user's movement paths (service 211276).
 */
public class MovePathBean {
    private List<SportInfoListBean> sportInfoList;

    public List<SportInfoListBean> getSportInfoList() {
        return sportInfoList;
    }

    public static class SportInfoListBean {
        private String infoId;
        private String fkValue;
        private String createTime;
        private String endTime;
        private double kilometre;
        /** Seconds. */
        private int timeLength;
        /**
         * Pace is kept as sent and is not computed here from kilometre and timeLength. For
         * example, 3.0 over 1200 seconds would be 400 seconds per unit, but this bean only returns
         * the string.
         */
        private String pace;

        public String getInfoId() {
            return infoId;
        }

        public String getFkValue() {
            return fkValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getKilometre() {
            return kilometre;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public String getPace() {
            return pace;
        }
    }
}
