/*
 * Holds only the reply's state string and has no setter, so deserialization fills it.
 */
package com.talvatia.app.bean.message;

/**
 * 订阅/取消订阅的返回结果, state为"suc"表示成功
 */
public class CancleSubBean {

    private String state;

    public String getState() {
        return state;
    }
}
