/*
 * Fetches secondary details for one order and passes the parsed bean to the view. getData posts
 * the order id to service code 660089. A reply that contains "rows" is parsed with Gson into
 * ServiceInfoElseBean and sent to successInfo; any other reply gives errorInfo an empty message.
 * Server and network failures send localized error strings to errorInfo.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.service.ServiceInfoElseBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfoElsePresenter extends BasePresenter<ServiceInfoElseConstract.View> implements ServiceInfoElseConstract {

    private Activity mActivity;
    private ServiceInfoElseConstract.View infoView;

    public ServiceInfoElsePresenter(@NonNull ServiceInfoElseConstract.View view, Activity mActivity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = mActivity;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void getData(String orderId) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660089", paramsObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // This is a plain substring test on the raw text, so any reply that mentions
                    // rows anywhere goes to Gson. A null result throws and ends in the empty
                    // catch, so the view gets no callback.
                    if (result.contains("rows")) {
                        Gson gson = new Gson();
                        ServiceInfoElseBean infoBean = gson.fromJson(result, ServiceInfoElseBean.class);
                        infoView.successInfo(infoBean);
                    } else {
                        infoView.errorInfo("");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
