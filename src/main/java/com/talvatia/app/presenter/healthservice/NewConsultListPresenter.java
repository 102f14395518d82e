/*
 * Fetches the first page of consultations and hands the view either a parsed ConsultListBean or an
 * error string. getInfo sends one request with the caller's row count. Every callback outcome ends
 * in exactly one call to successInfo or errorInfo.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文问诊列表
 */
public class NewConsultListPresenter extends BasePresenter<NewConsultListConstract.View> implements NewConsultListConstract {

    private Activity mActivity;
    private NewConsultListConstract.View view;

    public NewConsultListPresenter(@NonNull NewConsultListConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }


    @Override
    public void getInfo(int rows) {
        JSONObject object = new JSONObject();
        try {
            object.put("userType", "1");
            // Page is fixed at 1, so rows alone sets how many items come back, and later pages
            // cannot be requested through this method.
            object.put("page", "1");
            object.put("rows", rows + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660011", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // Any exception from Gson or from successInfo is caught below and reported as
                    // the data_error text rather than thrown.
                    ConsultListBean bean = gson.fromJson(result, ConsultListBean.class);
                    view.successInfo(bean);
                } catch (Exception e) {
                    // Error texts are resolved from resources through the context held by
                    // GTServiceManager, not through mActivity. Each of the three failure kinds
                    // maps to its own string: data_error, no_data_serve and no_data_net.
                    view.errorInfo(GTServiceManager.context.getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onFail() {
                view.errorInfo(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.errorInfo(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
