/*
 * Requests the coupon list and claims single coupons for a CouponStoreServiceConstract.View. Each
 * method builds a JSON request body, posts it through the RestApi singleton and turns the
 * OnRequestResult callbacks into view calls. loadRemoteData sends page, rows and serviceType and
 * passes the parsed rows to the view. getCoupon shows loading, sends the coupon id and routes on
 * the reply's message text. The constructor attaches the view before any request, and the
 * callbacks reach it through getView().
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

public class CouponStoreServicePresenter extends BasePresenter<CouponStoreServiceConstract.View> implements CouponStoreServiceConstract{

    private CouponStoreServiceConstract.View view;

    private Activity mActivity;

    public CouponStoreServicePresenter(@NonNull CouponStoreServiceConstract.View view,Activity mActivity){
        attachView(view);
        this.view = view;
        this.mActivity=mActivity;
    }

    @Override
    public void loadRemoteData(int page, int rows, String serviceType) {

        JSONObject jsonObject = new JSONObject();
        try {
            // page and rows go into the body as strings, not JSON numbers; for example, page 2
            // becomes "2".
            jsonObject.put("page", page + "");
            jsonObject.put("rows", rows + "" );
            jsonObject.put("serviceType", serviceType );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * 优惠券列表
         */
        RestApi.getInstance().postElse("660301", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {
                 // An empty body counts as no data, so the placeholder icon is shown instead of a
                 // list.
                 if (json.isEmpty()) {
                     getView().showDefaultIcon();
                 } else {
                     try {
                         Gson gson = new Gson();
                         CouponCenterBean couponBean = gson.fromJson(json, CouponCenterBean.class);

                         // Only the rows are handed on; unlike CouponUsePresenter, no total is
                         // passed to the view.
                         List<CouponCenterBean.RowsBean> mDataBean = couponBean.getRows();

                         // Any exception from parsing or from this view call is caught by the
                         // empty handler below, so a malformed body reaches no view callback.
                         getView().onSuccess(mDataBean);

                     } catch (Exception e) {
                     }
                 }
            }

            @Override
            public void onFail() {
                // A server failure both shows the placeholder and hides loading.
                getView().showDefaultIcon();
                getView().hideLoading();
            }

            @Override
            public void netUnlink() {
                getView().hideLoading();
                // Network loss only hides loading and shows a toast; the list and placeholder are
                // left as they were.
                ToastUtils.popUpToast(R.string.no_data_net);

            }
        });
    }

    @Override
    public void getCoupon(final String couponId) {  // couponId  优惠券ID

        // Loading is shown before the request, and each of the three callbacks below calls
        // hideLoading first.
        getView().showLoading();

        JSONObject commArgs = new JSONObject();
        try {
            commArgs.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660302", commArgs.toString(),new OnRequestResult() {
            @Override
            public void onSuccess(String json) {
                getView().hideLoading();

                // An empty reply hides loading but reports neither success nor failure.
                if (json.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when the reply has no message key; the catch then leaves
                    // the view with loading hidden and no result callback.
                    String message = jsonObject.getString("message");
                    // Success is decided by exact equality with this message text. Any other text
                    // is passed to getCouponFail, so the view can show the server's own message.
                    if(message.equals("领取成功")){
                        getView().getCouponSuc(message);
                    }else {
                        getView().getCouponFail(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                getView().hideLoading();
                getView().showDefaultIcon();
            }

            @Override
            public void netUnlink() {
                getView().hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }


    /**
     * Clicking an item does nothing here.
     */
    @Override
    public void onclick(int pos) {

    }

}
