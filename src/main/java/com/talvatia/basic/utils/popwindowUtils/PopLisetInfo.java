package com.talvatia.basic.utils.popwindowUtils;

/**
 * One menu entry: its text and the flag handed back when it is tapped.
 */
public class PopLisetInfo {
    private String info;
    /**
     * Handed unchanged to PopCallBack.state when this entry is tapped; false unless set.
     */
    private boolean flag;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
