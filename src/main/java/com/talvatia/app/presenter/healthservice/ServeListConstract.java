package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 * Contract for the service lists (request 111180): the service-center tab and the list of
 * services a coupon can be used on.
 */
public interface ServeListConstract {

    /**
     * The screen side of the contract. Results reach it through onSuccess, and empty or last pages
     * through showDefaultIcon.
     */
    interface View extends BaseView {
        /**
         * 0: nothing to show, 1: content, 2: no more pages.
         */
        void showDefaultIcon(int code);

        void onSuccess(List<ServeListBean.RowList> serveList, int total);
    }

    /**
     * One call per page for both lists named above, with every filter except page passed as a
     * string.
     */
    void getServeList(int page, String serviceDict, String sortDict, String orderDict, String sortPrice
            , String adress, String serviceCode, String scopeCode, String couponId, String latitude
            , String longitude, String typeCode);
}
