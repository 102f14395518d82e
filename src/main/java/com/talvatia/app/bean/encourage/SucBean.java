package com.talvatia.app.bean.encourage;

/**
 * Plain reply of an encourage, like or ranking action: state is "suc" on success, otherwise an
 * error code.
 */
public class SucBean {

    /**
     * Compare as "suc".equals(state) so a null state gives false.
     */
    private String state;

    public String getState() {
        return state;
    }
}
