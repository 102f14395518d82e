/*
 * Holds one grid entry: an int id, a display name, an int resource value and a flag, each read and
 * written through plain accessors with no checks.
 */
package com.talvatia.app.bean.homepage;

import java.io.Serializable;

public class Jq_GridBean implements Serializable{

    private int appId;
    private String appName;
    private int resPic;
    private Boolean isAdd;

    /**
     * Stores the argument into isAdd unchanged; as a boxed Boolean, the flag reads back null until
     * this is called.
     */
    public void setIsAdd(Boolean canDel) {
        isAdd = canDel;
    }

    public Boolean getIsAdd() {
        return isAdd;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getResPic() {
        return resPic;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setResPic(int resPic) {
        this.resPic = resPic;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
