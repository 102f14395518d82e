/*
 * Loads one page of the user's coupons, filtered by an isUsed flag, and reports the parsed rows
 * and total to a CouponUseConstract.View. loadRemoteData builds the JSON body from the caller's
 * strings and posts it through RestApi. Each callback maps to view calls: rows and total on
 * success, and the placeholder or onFailure on errors.
 */
package com.talvatia.app.presenter.coupon;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponUsePresenter extends BasePresenter<CouponUseConstract.View> implements CouponUseConstract{

    private CouponUseConstract.View view;

    private Activity mActivity;

    public CouponUsePresenter(@NonNull CouponUseConstract.View view,Activity mActivity){
        attachView(view);
        this.view = view;
        this.mActivity=mActivity;
    }

    @Override
    public void loadRemoteData(String page, String rows, String isUsed) {

        JSONObject jsonObject = new JSONObject();
        try {
            // page, rows and isUsed are passed through exactly as the caller's strings; nothing
            // here converts them or checks their range.
            jsonObject.put("page", page);
            jsonObject.put("rows", rows);
            jsonObject.put("isUsed", isUsed);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * 优惠券列表
         */
        RestApi.getInstance().postElse("660303", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {
                 if (json.isEmpty()) {
                     getView().showDefaultIcon();
                 } else {
                     try {
                         Gson gson = new Gson();
                         MyCouponBean couponBean = gson.fromJson(json, MyCouponBean.class);

                         List<MyCouponBean.RowsBean> mDataBean = couponBean.getRows();

                         // The total comes from the same response as the rows, so the view gets
                         // both together. An exception from parsing or from this call is caught by
                         // the empty handler below, with no view callback.
                         getView().onSuccess(mDataBean,couponBean.getTotal());

                     } catch (Exception e) {
                     }
                 }
            }

            @Override
            public void onFail() {
                getView().hideLoading();
                getView().showDefaultIcon();
                // Both failure paths call onFailure, so the view is told of the failure as well as
                // being shown the icon.
                getView().onFailure();
            }

            @Override
            public void netUnlink() {
                getView().hideLoading();
                // Network loss skips the placeholder but still calls onFailure before the toast.
                getView().onFailure();
                ToastUtils.popUpToast(R.string.no_data_net);

            }
        });
    }


    @Override
    public void onclick(int pos) {

    }

}
