package com.talvatia.app.bean.expert;

/**
 * Reply of following an expert (111125): state "add_suc" and the new attention id.
 */
public class AttentionExpert {
    private String state;
    /**
     * Meaningful only when state is "add_suc", per the reply described above.
     */
    private String id;

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }
}
