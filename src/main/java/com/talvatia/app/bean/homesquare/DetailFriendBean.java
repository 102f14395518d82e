/*
 * Pairs a total count with a typed list of DetailFriendItemBean rows and a separate untyped
 * rowListStr value, each set and read independently.
 */
package com.talvatia.app.bean.homesquare;

import java.util.List;

public class DetailFriendBean {

    private int total;

    /**
     * Typed Object, so it accepts any value; nothing links it to rowList or total, and total need
     * not equal rowList.size().
     */
    private Object rowListStr;

    public Object getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(Object rowListStr) {
        this.rowListStr = rowListStr;
    }

    private List<DetailFriendItemBean> rowList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DetailFriendItemBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<DetailFriendItemBean> rowList) {
        this.rowList = rowList;
    }

}
