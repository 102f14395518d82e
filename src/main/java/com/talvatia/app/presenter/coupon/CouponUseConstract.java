/*
 * Declares how the user's coupon list presenter and its view talk. The presenter loads one page
 * filtered by isUsed, and the view receives the rows with a total, a failure signal or a
 * placeholder request.
 */
package com.talvatia.app.presenter.coupon;

import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface CouponUseConstract {

    void loadRemoteData(String page, String rows, String isUsed);

    interface View extends BaseView {

        /**
         * 返回数据
         * @param mDataBean
         * @param total
         */
        void onSuccess(List<MyCouponBean.RowsBean> mDataBean, int total);

        void onFailure();

        void showDefaultIcon();

        void getCouponSuc(String message);

        void getCouponFail(String message);
    }

    void onclick(int pos);
}
