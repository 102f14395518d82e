/*
 * Contract between a health-service screen and its presenter: the presenter loads a page of
 * service items and opens a video room for a user code. The view receives the parsed results, or a
 * separate error callback for each request.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.basic.base.BaseView;

/**
 * 契约模式
 */

public interface HealthFragmentConstract {
    void getInfo(String items, String userToken, String page);
    void openVideo(String ucode);

    interface View extends BaseView {
        void errorInfo(String errorCode);
        void errorVideo(String vodecode);
        void successInfo(HealthServiceBean healthServiceBean);
        void videoSuccess(Ly_HealthVideoRoom room_info);
    }
}
