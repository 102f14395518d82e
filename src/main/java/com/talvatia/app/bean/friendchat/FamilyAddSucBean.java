package com.talvatia.app.bean.friendchat;

/**
 * Reply of the family add/agree/refuse/delete requests: only the state is read ("suc" or an err_ code).
 */
public class FamilyAddSucBean {

    /**
     * Compare by equals; err_ codes vary, so test for "suc" only.
     */
    private String state;

    public String getState() {
        return state;
    }
}
