package com.talvatia.app.bean.registration;

/**
 * One expert of the registration expert list (ExpertListAdapter.setList only redraws).
 */
public class ExpertListBean {
}
