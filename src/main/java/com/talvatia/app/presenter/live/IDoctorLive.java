/*
 * Pairs three request methods with a View whose callbacks receive their outcomes; a loaded list
 * arrives as a HealthCloudLiveBean.
 */
package com.talvatia.app.presenter.live;

import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.basic.base.BaseView;

public interface IDoctorLive {

    interface View extends BaseView {
        void showErr();

        void loadSuccess(HealthCloudLiveBean bean);

        void fabulousSuccess();

    }

    void loadServerData(String userId, int page);

    /**
     * supState selects the direction of the toggle.
     */
    void clickFabulous(String beSupId, String supState, String suppoutType, String userId);

    void payOrder(String liveStreamingId);

}
