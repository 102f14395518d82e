/*
 * Mutable pair of a group name and the grid items in that group. The setter keeps the given list
 * itself, so later changes to that list show here.
 */
package com.talvatia.app.bean.homepage;

import java.util.List;

/**
 * 应用管理的一个分组：组名和组内应用
 */
public class Jq_AppManagerBean {
    private String itemName;
    private List<Jq_GridBean> gridList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<Jq_GridBean> getGridList() {
        return gridList;
    }

    public void setGridList(List<Jq_GridBean> gridList) {
        this.gridList = gridList;
    }
}
