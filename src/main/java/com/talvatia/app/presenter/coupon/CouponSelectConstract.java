/*
 * Declares the view callbacks and presenter calls for a paged coupon list filtered by service
 * type, plus claiming a single coupon by its id.
 */
package com.talvatia.app.presenter.coupon;

import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface CouponSelectConstract {

    interface View extends BaseView {

        /**
         * Gets one page of rows as parsed from the response, which may be null.
         */
        void onSuccess(List<CouponCenterBean.RowsBean> rows);

        void getCouponSuc(String message);

        void getCouponFail(String msg);


        void onFailure();

        void showDefaultIcon();
    }

    void onclick(int position);

    void loadRemoteData(int page, int rows, String serviceType);

    void getCoupon(String couponId);
}
