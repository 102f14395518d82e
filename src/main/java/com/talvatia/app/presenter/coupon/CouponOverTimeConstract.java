/*
 * Declares the view callbacks and the paged load call for a user's coupon list, with page, rows
 * and isUsed passed as strings.
 */
package com.talvatia.app.presenter.coupon;

import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface CouponOverTimeConstract {

    interface View extends BaseView {

        /**
         * total is the count the response reports, given along with the current page's rows.
         */
        void onSuccess(List<MyCouponBean.RowsBean> rows, int total);

        void getCouponSuc(String message);

        void getCouponFail(String msg);

        void onFailure();

        void showDefaultIcon();
    }

    void onclick(int position);

    void loadRemoteData(String page, String rows, String isUsed);

}
