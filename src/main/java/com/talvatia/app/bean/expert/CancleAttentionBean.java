package com.talvatia.app.bean.expert;

/**
 * Reply of following/unfollowing: state ("del_suc", "del_err", "add_suc", or JSON text holding them) and an id.
 */
public class CancleAttentionBean {
    /**
     * State may be JSON text, so an exact equals against "del_suc" can miss.
     */
    private String state;
    private String id;

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }
}
