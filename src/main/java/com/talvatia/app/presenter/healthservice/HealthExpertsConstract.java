/*
 * Contract for the paged health-expert list: the presenter fetches a page, and the view receives
 * the parsed page, an empty state, an end-of-list state or an error.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.basic.base.BaseView;

/**
 * 服务中心 健康管家列表
 */

public interface HealthExpertsConstract {
    void getInfo(String usertoken, int page, String rows);

    interface View extends BaseView {
        void showNoMoreData();
        void showEmptyPage();
        void errorInfo(String errorCode);
        void successInfo(HealthExpertsBean healthServiceBean);
    }
}
