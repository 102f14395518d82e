/*
 * Contract for the subscription-management screen, covering loading results, errors, refresh
 * requests, paging loads, subscribing and clicks.
 */
package com.talvatia.app.presenter.message;

import com.talvatia.app.bean.SubscribeManageBean;
import com.talvatia.basic.base.BaseView;

public interface SubscribeManageConstract {

    interface View extends BaseView {
        void onSuccess(SubscribeManageBean bean);

        void onError();

        void onRefresh();

    }

    void loadServer(String page, String rows);

    void subscribe(String eaId);

    void onClick(int position);

}
