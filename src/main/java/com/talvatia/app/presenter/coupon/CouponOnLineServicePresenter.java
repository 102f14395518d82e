/*
 * Loads a page of claimable coupons for a service type and claims single coupons, using the same
 * two endpoint codes as the door-service presenter. List responses are parsed with Gson into
 * CouponCenterBean, and their rows go to onSuccess. An empty body or a server failure shows the
 * default icon. A lost connection hides loading and shows a no-network toast. Claims show loading,
 * post the coupon id, and pick getCouponSuc or getCouponFail by comparing the server's message
 * with a fixed success text. The callbacks reach the view through getView().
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

public class CouponOnLineServicePresenter extends BasePresenter<CouponOnLineServiceConstract.View> implements CouponOnLineServiceConstract {

    private Activity mActivity;
    private CouponOnLineServiceConstract.View view;


    /**
     * Registers the view with the base presenter and keeps a reference in a field; the callbacks
     * use getView().
     */
    public CouponOnLineServicePresenter(@NonNull CouponOnLineServiceConstract.View view, Activity mActivity) {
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
            // page and rows become strings before they are put, for example 2 becomes "2".
            object.put("page", page + "");
            object.put("rows", rows + "");
            object.put("serviceType", serviceType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660301", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty list body shows the default icon instead of an empty list.
                if (result.isEmpty()) {
                    getView()
                            .showDefaultIcon();
                    return;
                }

                try {
                    // A malformed body ends in the catch with no view callback.
                    CouponCenterBean couponCenterBean = new Gson().fromJson(result, CouponCenterBean.class);
                    List<CouponCenterBean.RowsBean> rows = couponCenterBean.getRows();
                    getView()
                            .onSuccess(rows);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail() {
                // A server failure hides loading before it shows the default icon.
                getView()
                        .hideLoading();
                getView()
                        .showDefaultIcon();
            }

            @Override
            public void netUnlink() {
                // A lost connection shows only the toast, not the default icon.
                getView()
                        .hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);

            }
        });

    }


    @Override
    public void getCoupon(String couponId) {
        // Loading is shown before the claim post and is hidden in the empty-body, failure and
        // no-network paths.
        getView().showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("couponId", couponId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660302", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty success body hides loading and returns.
                if (result.isEmpty()) {
                    getView().hideLoading();
                    return;
                }

                try {
                    // The response must be a JSON object with a "message" string; if the key is
                    // missing, getString throws and the catch logs it.
                    JSONObject obj = new JSONObject(result);
                    String message = obj.getString("message");
                    // Only an exact match with the fixed success text counts as a claimed coupon;
                    // every other message goes to getCouponFail.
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
                // A failed claim hides loading and shows the default icon, as a failed list load
                // does.
                getView().hideLoading();
                getView()
                        .showDefaultIcon();
            }

            @Override
            public void netUnlink() {
                getView().hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }


}
