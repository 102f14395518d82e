/*
 * Loads a page of claimable coupons for a service type, with a fixed couponCountDown value added
 * to the request, and claims single coupons by id through the same endpoint codes as the other
 * coupon presenters. Unlike those presenters, every callback calls the view field set in the
 * constructor instead of getView(). An empty list body or a server failure shows the default icon,
 * and a lost connection shows a no-network toast. A claim compares the server's message with a
 * fixed success text to choose getCouponSuc or getCouponFail.
 */
package com.talvatia.app.presenter.coupon;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponSelectPresenter extends BasePresenter<CouponSelectConstract.View> implements CouponSelectConstract {

    private Activity mActivity;
    private CouponSelectConstract.View view;


    /**
     * The view is also stored in a field, and every callback here calls that field directly.
     */
    public CouponSelectPresenter(@NonNull CouponSelectConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }


    @Override
    public void onclick(int position) {

    }

    @Override
    public void loadRemoteData(int page, int rows, String serviceType) {
        JSONObject object = new JSONObject();
        try {
            // page and rows become strings; couponCountDown is always sent as the same fixed
            // string.
            object.put("page", page + "");
            object.put("rows", rows + "");
            object.put("serviceType", serviceType);
            object.put("couponCountDown", "72");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660301", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty body shows the default icon and skips parsing.
                if (result.isEmpty()) {
                    view
                            .showDefaultIcon();
                    return;
                }

                try {
                    // A malformed body ends in the catch with no view callback.
                    CouponCenterBean couponCenterBean = new Gson().fromJson(result, CouponCenterBean.class);
                    List<CouponCenterBean.RowsBean> rows = couponCenterBean.getRows();
                    view
                            .onSuccess(rows);
                } catch (Exception e) {
                }
            }


            @Override
            public void onFail() {
                // Here the default icon is shown before loading is hidden, the reverse of the
                // order the other coupon presenters use.
                view.showDefaultIcon();
                view
                        .hideLoading();
            }

            @Override
            public void netUnlink() {
                // A lost connection hides loading and shows a toast only.
                view
                        .hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }

    @Override
    public void getCoupon(String couponId) {
        // Loading shown here is hidden first in the success callback and in both failure
        // callbacks.
        view.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("couponId", couponId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660302", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // Hiding loading before the empty check clears it for empty bodies and parse
                // errors as well.
                view
                        .hideLoading();
                if (result.isEmpty()) {
                    return;

                }

                try {
                    JSONObject obj = new JSONObject(result);
                    String message = obj.getString("message");
                    // Only an exact match with the fixed success text counts as claimed; a missing
                    // "message" key throws, and the catch logs it.
                    if (message.equals("领取成功")) {
                        view.getCouponSuc(message);


                    } else {
                        view.getCouponFail(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A failed claim shows the default icon and then hides loading.
                view.showDefaultIcon();
                view
                        .hideLoading();
            }

            @Override
            public void netUnlink() {
                view
                        .hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }


}
