/*
 * Fetches a paged list of health service orders for the attached view. getInfo builds a JSON body
 * with page, rows, order state and a fixed userType of "1", then posts it. It parses the reply
 * with Gson into HealthServiceBean for successInfo. Parse errors, server failure and lost network
 * each go to errorInfo, and the last two use string resources read through the stored context.
 */
package com.talvatia.app.presenter.healthservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthFragmentPresenterFour extends BasePresenter<HealthFragmentConstract.View> implements HealthFragmentConstract {

    /**
     * Same object handed to attachView, used directly by the request callbacks.
     */
    private HealthFragmentConstract.View view;
    private Context mActivity;

    public HealthFragmentPresenterFour(@NonNull View view, Context activity) {
        attachView(view);
        this.view = view;
        this.mActivity = activity;
    }

    @Override
    public void getInfo(String page, String rows, String orderState) {

        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("orderState", orderState);
            // userType does not depend on any argument.
            object.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660086", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Catching Exception also covers errors thrown by successInfo itself, which
                    // are then reported through errorInfo with the exception message.
                    HealthServiceBean bean = new Gson().fromJson(result, HealthServiceBean.class);
                    view.successInfo(bean);
                } catch (Exception ex) {
                    view.errorInfo(ex.getMessage());
                }

            }

            @Override
            public void onFail() {
                // Server failure and lost network show different string resources but go to the
                // same view method.
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void openVideo(String order) {

    }
}
