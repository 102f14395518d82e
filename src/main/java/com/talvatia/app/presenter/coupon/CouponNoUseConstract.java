/*
 * Declares the view callbacks and the paged load call for a user's own coupon list, filtered by an
 * isUsed value given as a string.
 */
package com.talvatia.app.presenter.coupon;

import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface CouponNoUseConstract {

    interface View extends BaseView {

        /**
         * total comes from the response and is passed along with the current page's rows.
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
