/*
 * Posts a JSON request for one page of the user's coupons, filtered by isUsed, and passes the rows
 * and the total parsed from the response to the view. An empty body shows the default icon. A
 * server failure hides loading, shows the default icon and calls onFailure. A lost connection
 * calls onFailure and shows a no-network toast. The callbacks reach the view through getView().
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

public class CouponNoUsePresenter extends BasePresenter<CouponNoUseConstract.View> implements CouponNoUseConstract {

    private Activity mActivity;
    private CouponNoUseConstract.View view;


    public CouponNoUsePresenter(@NonNull CouponNoUseConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }


    @Override
    public void onclick(int position) {

    }

    @Override
    public void loadRemoteData(String page, String rows, String isUsed) {
        // All three values go into the body as the caller's strings, with no conversion.
        JSONObject object = new JSONObject();

        try {
            object.put("rows", rows);
            object.put("page", page);
            object.put("isUsed", isUsed);
        } catch (JSONException e) {
            e.printStackTrace();

        }


        RestApi.getInstance().postElse("660303", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty body shows the default icon and calls no other callback.
                if (result.isEmpty()) {
                    getView()
                            .showDefaultIcon();
                    return;
                }

                try {

                    // Rows and total come from the same parsed bean; a parse error ends here with
                    // no view callback.
                    MyCouponBean myCouponBean = new Gson().fromJson(result, MyCouponBean.class);
                    List<MyCouponBean.RowsBean> rows = myCouponBean.getRows();
                    getView()
                            .onSuccess(rows, myCouponBean.getTotal());
                } catch (Exception e) {
                }


            }

            @Override
            public void onFail() {
                // On a server failure, loading is hidden, then the default icon is shown, then
                // onFailure is called, in that order.
                getView()
                        .hideLoading();
                getView()
                        .showDefaultIcon();
                getView()
                        .onFailure();
            }

            @Override
            public void netUnlink() {
                // Without a network the view gets onFailure and a toast, but no default icon.
                getView()
                        .hideLoading();
                getView()
                        .onFailure();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }


}
