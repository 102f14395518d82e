/*
 * Loads a page of claimable coupons for one service type and claims single coupons, each through a
 * RestApi post with a JSON body. List results are parsed with Gson into CouponCenterBean, and the
 * rows go to the view's onSuccess. An empty body or a server failure shows the default icon, and a
 * lost connection shows a no-network toast. Claims show loading first, then compare the server's
 * message with a fixed success text to choose getCouponSuc or getCouponFail. The callbacks reach
 * the view through getView().
 */
package com.talvatia.app.presenter.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class CouponDoorServicePresenter extends BasePresenter<CouponDoorServiceConstract.View> implements CouponDoorServiceConstract {

    private Activity mActivity;
    private CouponDoorServiceConstract.View view;
    private Dialog myDialog;


    /**
     * Registers the view with the base presenter, whose getView() the callbacks use, and keeps its
     * own reference too.
     */
    public CouponDoorServicePresenter(@NonNull CouponDoorServiceConstract.View view, Activity mActivity) {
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
            // page and rows are sent as strings, so 1 and 10 become "1" and "10".
            object.put("page", page + "");
            object.put("rows", rows + "");
            object.put("serviceType", serviceType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660301", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty body is shown as the default icon, not as an empty list.
                if (result.isEmpty()) {
                    getView()
                            .showDefaultIcon();
                    return;
                }

                try {
                    // Malformed JSON, or a body Gson maps to null so that getRows throws, ends in
                    // onFailure. A null rows list is passed on to the view as it is.
                    CouponCenterBean couponCenterBean = new Gson().fromJson(result, CouponCenterBean.class);
                    List<CouponCenterBean.RowsBean> rows = couponCenterBean
                            .getRows();
                    getView()
                            .onSuccess(rows);

                } catch (Exception e) {
                    e.printStackTrace();
                    getView()
                            .onFailure();
                }
            }


            @Override
            public void onFail() {
                // A server failure hides loading, then shows the default icon.
                getView()
                        .hideLoading();
                getView()
                        .showDefaultIcon();
            }

            @Override
            public void netUnlink() {
                // A lost connection hides loading and shows a toast, but not the default icon.
                getView()
                        .hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }

    @Override
    public void getCoupon(String couponId) {
        // Loading is shown before the post; the success callback hides it first, before any check.
        getView().showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("couponId", couponId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660302", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // Hiding loading before the empty check clears it for empty bodies and parse
                // errors too.
                getView().hideLoading();
                if (result.isEmpty()) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    String message = obj.getString("message");
                    // Only an exact match with the fixed success text counts as claimed; any other
                    // message goes to getCouponFail. A body without a "message" key throws
                    // JSONException, which is caught and calls no claim callback.
                    if (message.equals("领取成功")) {
                        getView().getCouponSuc(message);
                    } else {
                        getView().getCouponFail(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A failed claim shows the default icon, the same as a failed list load.
                getView()
                        .hideLoading();
                getView()
                        .showDefaultIcon();
            }

            @Override
            public void netUnlink() {
                getView()
                        .hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }


}
