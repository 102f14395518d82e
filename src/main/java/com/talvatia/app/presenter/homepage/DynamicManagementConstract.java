/*
 * Pairs two requests, getData and btn, both keyed by userId, eaId and sourceType, with a View that
 * receives a DynamicManagementBean or an action result: showCheckSuc with a type, or showCheckErr.
 */
package com.talvatia.app.presenter.homepage;

import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.basic.base.BaseView;

public interface DynamicManagementConstract {
    public interface View extends BaseView {
        public void showCheckErr();
        public void showCheckSuc(String type);
        public void showDataSuc(DynamicManagementBean dynamicManagementBean);
    }
    void getData(String userId, String eaId, String sourceType);
    void btn(String userId, String eaId, String sourceType, String keyMark);
}
