/*
 * Reply rows of the days on which registrations are taken. Each row gives the date in full and
 * short form, the weekday as a number and as a name, and a select flag.
 */
package com.talvatia.app.bean.registration;

import java.util.List;

/**
 * Reply of request 660123: the days on which an institution's department takes registrations.
 */
public class ExpertDateBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String date;//yyyy-MM-dd
        private String monthDate;//MM-dd
        private int dayOfWeek;
        private String dayOfWeekName;
        /**
         * This is the only field with a setter, so the client can mark a chosen day while the
         * server-sent values stay unchanged.
         */
        private boolean select;

        public String getDate() {
            return date;
        }

        public String getMonthDate() {
            return monthDate;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public String getDayOfWeekName() {
            return dayOfWeekName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
