package com.talvatia.app.bean;

/**
 * A province, city or district node of the region lists; selected marks the picked row.
 */
public class Cl_CityEntity {

    private int nodeId;
    private int nodeCode;
    private String nodeName;
    private String nodeSname;
    /**
     * Starts false; setIsSelected is the only way to change it, and nodeSname the only name that
     * can be set.
     */
    private boolean isSelected;

    public int getNodeCode() {
        return nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeSname() {
        return nodeSname;
    }

    public void setNodeSname(String nodeSname) {
        this.nodeSname = nodeSname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
