/*
 * Models a page of group members: a total count and two lists, with rowList holding RowListBean
 * records whose uppercase fields each have a getter and setter. The outer and nested classes are
 * Serializable and carry no logic. total is stored on its own and is not computed from either
 * list, so it can differ from rowList.size(). A reader walks rowList and pulls per-member values
 * such as USERNICE, PHOTOSMALL or the calorie fields from each entry.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 群组成员
 */

public class MembersBean implements Serializable {

    /**
     * An int, so an absent value stays 0. It is set independently, so a total of 40 alongside a
     * rowList of 20 entries is possible.
     */
    private int total;
    /**
     * Null until setRowList is called. The getter returns the same list reference, so adding or
     * removing entries through it changes this bean's list.
     */
    private List<RowListBean> rowList;
    /**
     * Held separately from rowList, and nothing keeps the two lists in step.
     */
    private List<RowListStrBean> rowListStr;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    public List<RowListStrBean> getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(List<RowListStrBean> rowListStr) {
        this.rowListStr = rowListStr;
    }

    /**
     * Declares no fields, so each entry in rowListStr carries no data beyond its presence; only
     * the list length can be observed.
     */
    public static class RowListStrBean implements Serializable{
    }

    /**
     * Static nested, so it can be created without a MembersBean instance, unlike the inner classes
     * in the sibling beans.
     */
    public static class RowListBean implements Serializable {
        /**
         * ACTIONMEMBERID :
         * RELATIONID :
         * ADDRESS :
         * REGISTEREDADDRESS :
         * MOBILE :
         * USERID :
         * BIRTHDATE :
         * MARITALSTATUS :
         * USERTYPE : 3
         * REGTIME :
         * TARGETKCAL : 18154
         * SPORTKCAL : 18099
         * ACTIONID :
         * INVITEDSTATE :
         * CHECKSTATE : 1
         * MEMBERROLE : 1
         * EMAIL :
         * USERROLE :
         * PHOTOSMALL :
         * USERNAME :
         * GENDER :
         * USERNICE :
         * NAME :
         * RELATIONMEMBERID :
         * key : A
         */

        private String ACTIONMEMBERID;
        private String RELATIONID;
        private String ADDRESS;
        private String REGISTEREDADDRESS;
        private String MOBILE;
        private String USERID;
        private String BIRTHDATE;
        private String MARITALSTATUS;
        private String USERTYPE;
        private String REGTIME;
        /**
         * TARGETKCAL is an int while SPORTKCAL is a String, so comparing them needs a parse. With
         * the sample values 18154 and "18099", Integer.parseInt gives 18099 and the gap is 55. A
         * null or non-numeric SPORTKCAL makes parseInt throw NumberFormatException.
         */
        private int TARGETKCAL;
        private String SPORTKCAL;
        private String ACTIONID;
        private String INVITEDSTATE;
        /**
         * CHECKSTATE and MEMBERROLE hold strings such as "1" in the sample, so tests on them must
         * use string equality rather than ==.
         */
        private String CHECKSTATE;
        private String MEMBERROLE;
        private String EMAIL;
        private String USERROLE;
        private String PHOTOSMALL;
        private String USERNAME;
        private String GENDER;
        private String USERNICE;
        private String NAME;
        private String RELATIONMEMBERID;
        /**
         * key is lowercase, unlike its siblings. Its accessors are getKey and setKey, while the
         * uppercase fields keep names like getUSERID.
         */
        private String key;

        /**
         * Returns 0 both when unset and when explicitly set to 0, so callers cannot tell a missing
         * target from a zero target.
         */
        public int getTARGETKCAL() {
            return TARGETKCAL;
        }

        public void setTARGETKCAL(int TARGETKCAL) {
            this.TARGETKCAL = TARGETKCAL;
        }

        public String getUSERNICE() {
            return USERNICE;
        }

        public void setUSERNICE(String USERNICE) {
            this.USERNICE = USERNICE;
        }

        public String getPHOTOSMALL() {
            return PHOTOSMALL;
        }

        public void setPHOTOSMALL(String PHOTOSMALL) {
            this.PHOTOSMALL = PHOTOSMALL;
        }

        public String getBIRTHDATE() {
            return BIRTHDATE;
        }

        public void setBIRTHDATE(String BIRTHDATE) {
            this.BIRTHDATE = BIRTHDATE;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getREGTIME() {
            return REGTIME;
        }

        public void setREGTIME(String REGTIME) {
            this.REGTIME = REGTIME;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getINVITEDSTATE() {
            return INVITEDSTATE;
        }

        public void setINVITEDSTATE(String INVITEDSTATE) {
            this.INVITEDSTATE = INVITEDSTATE;
        }

        public String getUSERROLE() {
            return USERROLE;
        }

        public void setUSERROLE(String USERROLE) {
            this.USERROLE = USERROLE;
        }

        public String getRELATIONID() {
            return RELATIONID;
        }

        public void setRELATIONID(String RELATIONID) {
            this.RELATIONID = RELATIONID;
        }

        public String getREGISTEREDADDRESS() {
            return REGISTEREDADDRESS;
        }

        public void setREGISTEREDADDRESS(String REGISTEREDADDRESS) {
            this.REGISTEREDADDRESS = REGISTEREDADDRESS;
        }

        public String getMARITALSTATUS() {
            return MARITALSTATUS;
        }

        public void setMARITALSTATUS(String MARITALSTATUS) {
            this.MARITALSTATUS = MARITALSTATUS;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }

        public String getMEMBERROLE() {
            return MEMBERROLE;
        }

        public void setMEMBERROLE(String MEMBERROLE) {
            this.MEMBERROLE = MEMBERROLE;
        }

        public String getCHECKSTATE() {
            return CHECKSTATE;
        }

        public void setCHECKSTATE(String CHECKSTATE) {
            this.CHECKSTATE = CHECKSTATE;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getGENDER() {
            return GENDER;
        }

        public void setGENDER(String GENDER) {
            this.GENDER = GENDER;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getACTIONMEMBERID() {
            return ACTIONMEMBERID;
        }

        public void setACTIONMEMBERID(String ACTIONMEMBERID) {
            this.ACTIONMEMBERID = ACTIONMEMBERID;
        }

        /**
         * Returns the raw string, so arithmetic with getTARGETKCAL needs a conversion first.
         */
        public String getSPORTKCAL() {
            return SPORTKCAL;
        }

        public void setSPORTKCAL(String SPORTKCAL) {
            this.SPORTKCAL = SPORTKCAL;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getACTIONID() {
            return ACTIONID;
        }

        public void setACTIONID(String ACTIONID) {
            this.ACTIONID = ACTIONID;
        }

        public String getRELATIONMEMBERID() {
            return RELATIONMEMBERID;
        }

        public void setRELATIONMEMBERID(String RELATIONMEMBERID) {
            this.RELATIONMEMBERID = RELATIONMEMBERID;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
