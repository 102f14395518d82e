package com.talvatia.app.bean.homesquare;

/**
 * The plain answer of a square/team command: state is "suc" on success, or a code naming the
 * failure.
 */
public class SucBean {

    /**
     * Failure codes vary, so test for "suc" instead of listing errors.
     */
    private String state;

    public String getState() {
        return state;
    }
}
