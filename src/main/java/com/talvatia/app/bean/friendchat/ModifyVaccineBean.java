/*
 * Has the same shape as FirstVaccineBean, total plus rows, but each row carries a smaller set of
 * vaccination fields and a memo where the other has remark. All row values are strings, and rows
 * is null until setRows, so readers must handle a null list as well as an empty one.
 */
package com.talvatia.app.bean.friendchat;

import java.util.List;

public class ModifyVaccineBean {

    /**
     * Kept apart from rows: for example, a total of 25 alongside a list of 10 rows is accepted,
     * since nothing ties the two.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be built without an outer instance; where fields overlap with
     * FirstVaccineBean.RowsBean, such as dic_id and inoculation_times, the names match.
     */
    public static class RowsBean {
        /**
         * Text, so "10" orders before "9" unless it is parsed to a number first.
         */
        private String inoculation_times;
        private String inoculation_day;
        private String inoculation_month;
        private String inoculation_year;
        private String dic_name;
        private String dic_code;
        /**
         * Holds free text; the bean applies no length limit or trimming.
         */
        private String memo;
        /**
         * A string, not a boolean; null by default.
         */
        private String istime;
        private String inoculation_time;
        private String dic_id;
        private String dicVaccinType;

        public String getInoculation_time() {
            return inoculation_time;
        }

        public void setInoculation_time(String inoculation_time) {
            this.inoculation_time = inoculation_time;
        }

        public String getInoculation_month() {
            return inoculation_month;
        }

        public void setInoculation_month(String inoculation_month) {
            this.inoculation_month = inoculation_month;
        }

        public String getIstime() {
            return istime;
        }

        public void setIstime(String istime) {
            this.istime = istime;
        }

        public String getDic_code() {
            return dic_code;
        }

        public void setDic_code(String dic_code) {
            this.dic_code = dic_code;
        }

        public String getDic_id() {
            return dic_id;
        }

        public void setDic_id(String dic_id) {
            this.dic_id = dic_id;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getInoculation_times() {
            return inoculation_times;
        }

        public void setInoculation_times(String inoculation_times) {
            this.inoculation_times = inoculation_times;
        }

        public String getInoculation_day() {
            return inoculation_day;
        }

        public void setInoculation_day(String inoculation_day) {
            this.inoculation_day = inoculation_day;
        }

        public String getInoculation_year() {
            return inoculation_year;
        }

        public void setInoculation_year(String inoculation_year) {
            this.inoculation_year = inoculation_year;
        }

        public String getDic_name() {
            return dic_name;
        }

        public void setDic_name(String dic_name) {
            this.dic_name = dic_name;
        }

        public String getDicVaccinType() {
            return dicVaccinType;
        }

        public void setDicVaccinType(String dicVaccinType) {
            this.dicVaccinType = dicVaccinType;
        }
    }
}
