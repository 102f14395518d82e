/*
 * Models a result made of a total count plus a list of rows, each row describing one vaccination
 * entry with its dictionary id, name, code and inoculation details. Every row value is text,
 * including year, month, day and the times count, so sorting or comparing them as numbers needs
 * explicit parsing by callers. The outer list is stored and returned as the same reference and
 * stays null until setRows is called, so an absent result must be checked for null as well as for
 * size.
 */
package com.talvatia.app.bean.friendchat;

import java.util.List;

public class FirstVaccineBean {

    /**
     * A separate int count; nothing here keeps it equal to rows.size(), so the two may differ.
     */
    private int total;
    /**
     * Null until set; setRows keeps the caller's list reference, so later changes to that list
     * show through getRows.
     */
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
     * Static nested, so a row can be built without a FirstVaccineBean instance. Field names mix
     * snake_case and camelCase, and any name-based mapping must use them exactly as spelled.
     */
    public static class RowsBean {

        private String batch_number;
        private String dic_id;
        private String remark;
        private String inoculation_part;
        private String inoculation_user;
        private String dic_name;
        /**
         * inoculation_time, inoculation_year, inoculation_month and inoculation_day are separate
         * strings; nothing ties them together, so changing one leaves the others as they were.
         */
        private String inoculation_time;
        private String inoculation_month;
        private String dic_code;
        private String name;
        private String c_id;
        /**
         * Text, not int: a value such as "10" compares as a string, so it sorts before "2".
         */
        private String inoculation_times;
        private String inoculation_day;
        private String vaccin_id;
        private String inoculation_year;
        /**
         * eaId and eaName are independent fields; setting one does not update the other.
         */
        private String eaId;
        private String eaName;
        private String dicVaccinType;
        /**
         * Both is_system and istime are strings rather than booleans, so callers decide which text
         * means yes; null is the default.
         */
        private String is_system;
        private String istime;

        public String getIstime() {
            return istime;
        }

        public void setIstime(String istime) {
            this.istime = istime;
        }


        public String getIs_system() {
            return is_system;
        }

        public void setIs_system(String is_system) {
            this.is_system = is_system;
        }

        public String getBatch_number() {
            return batch_number;
        }

        public void setBatch_number(String batch_number) {
            this.batch_number = batch_number;
        }

        public String getDic_id() {
            return dic_id;
        }

        public void setDic_id(String dic_id) {
            this.dic_id = dic_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getInoculation_part() {
            return inoculation_part;
        }

        public void setInoculation_part(String inoculation_part) {
            this.inoculation_part = inoculation_part;
        }

        public String getInoculation_user() {
            return inoculation_user;
        }

        public void setInoculation_user(String inoculation_user) {
            this.inoculation_user = inoculation_user;
        }

        public String getDic_name() {
            return dic_name;
        }

        public void setDic_name(String dic_name) {
            this.dic_name = dic_name;
        }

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

        public String getDic_code() {
            return dic_code;
        }

        public void setDic_code(String dic_code) {
            this.dic_code = dic_code;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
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

        public String getVaccin_id() {
            return vaccin_id;
        }

        public void setVaccin_id(String vaccin_id) {
            this.vaccin_id = vaccin_id;
        }

        public String getInoculation_year() {
            return inoculation_year;
        }

        public void setInoculation_year(String inoculation_year) {
            this.inoculation_year = inoculation_year;
        }

        public String getDicVaccinType() {
            return dicVaccinType;
        }

        public void setDicVaccinType(String dicVaccinType) {
            this.dicVaccinType = dicVaccinType;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }
    }
}
