/*
 * Pairs a view interface of list, last-page, error and empty-state callbacks with one paged load
 * request, filtered by location, order and search text, that a presenter implements.
 */
package com.talvatia.app.presenter.attention;

import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface AttentionMechanismConstract {


    interface View extends BaseView {

        void loadDataSuccess(List<HealthMechanismEntity.RowsBean> list);

        /**
         * Gets a page the presenter has judged to be the last one, based on its row count.
         */
        void showNoMoreData(List<HealthMechanismEntity.RowsBean> list);

        void showErrMsg(String msg);

        void showEmptyPage();
    }

    void loadRemoteData(int page, String rows, String lat, String lon, String orderType, String orderNum, String searchValue);
}
