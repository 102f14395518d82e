package com.talvatia.app.bean.homesquare;

/**
 * The answer of a team invite: message is "1" on success.
 */
public class MsgBean {

    /**
     * Text "1", not a number; compare with equals("1").
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
