/*
 * Holds two counts, unReadNum and prescCount, as strings rather than numbers, so readers must
 * handle null and parse them before any arithmetic.
 */
package com.talvatia.app.bean.homepage;

public class DocterRemindBean {

    private String unReadNum;
    private String prescCount;

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getPrescCount() {
        return prescCount;
    }

    public void setPrescCount(String prescCount) {
        this.prescCount = prescCount;
    }
}
