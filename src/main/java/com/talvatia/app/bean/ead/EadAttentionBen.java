package com.talvatia.app.bean.ead;

/**
 * 关注/取消关注机构的返回结果: "add_suc" 关注成功, "cancel_suc" 取消关注成功
 */
public class EadAttentionBen {

    /**
     * Compare with equals; the values are text codes, not booleans.
     */
    private String state;

    public String getState() {
        return state;
    }
}
