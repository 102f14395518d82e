package com.talvatia.app.bean;

/**
 * One monitoring item of the monitor project list, switched on or off by the user.
 */
public class Cl_HealthMonitorProjectEntity {

    private String name;
    /**
     * A drawable resource id with no setter, so it stays 0 unless filled when the object is built.
     */
    private int picResId;
    /**
     * False until setOpenMonitor is called.
     */
    private boolean openMonitor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicResId() {
        return picResId;
    }

    public boolean isOpenMonitor() {
        return openMonitor;
    }

    public void setOpenMonitor(boolean openMonitor) {
        this.openMonitor = openMonitor;
    }
}
