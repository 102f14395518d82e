/*
 * Declares three request methods and a View with error, list-loaded and success callbacks that
 * report their results.
 */
package com.talvatia.app.presenter.live;

import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.basic.base.BaseView;

public interface IHealthCloud {

    interface View extends BaseView {
        void showErr();

        void loadSuccess(HealthCloudLiveBean bean);

        void fabulousSuccess();

    }

    /**
     * type selects which list is requested.
     */
    void loadServerData(String type, int page);

    void clickFabulous(String beSupId, String supState, String suppoutType, String userId);

    void payOrder(String liveStreamingId);

}
