/*
 * Loads a user's registration records and cancels a single record, and reports each outcome to an
 * IRegistrationRecord.View. Both methods show loading, post a JSONObject through RestApi.postElse
 * under a fixed request code, and hide loading in every callback branch. A successful cancel calls
 * onRefresh, which leaves it to the view to reload the list.
 */
package com.talvatia.app.presenter.mechanism;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.RegistrationRecordBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class RegistrationRecordPresenter extends BasePresenter<IRegistrationRecord.View>
        implements IRegistrationRecord {

    /**
     * The view that receives every callback; the constructor sets it together with attachView.
     */
    private IRegistrationRecord.View infoView;
    private Context mActivity;

    public RegistrationRecordPresenter(IRegistrationRecord.View view, Context activity) {
        attachView(view);
        infoView = view;
        mActivity = activity;
    }

    @Override
    public void loadServer(String userId, String page) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("page",  "1");
            // page is a String; the body always asks for page "1" with page as rows, so "20" sends
            // rows "20", and a null page becomes the text "null".
            object.put("rows",  String.valueOf(page));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660128", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // A null or empty reply is reported through onError.
                if (TextUtils.isEmpty(result)) {
                    infoView.onError();
                    return;
                }
                try {
                    RegistrationRecordBean registrationRecordBean = new Gson().fromJson(result, RegistrationRecordBean.class);
                    infoView.onSuccess(registrationRecordBean);
                } catch (Exception e) {
                    infoView.onError();
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                infoView.onError();
                ToastUtils.popUpToast("请求失败");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                infoView.onError();
                ToastUtils.popUpToast("网络异常");
            }
        });
    }

    @Override
    public void cancelMake(String uId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("uId", uId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660127", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty reply to a cancel calls onError, the same callback a failed list load
                // uses.
                if (TextUtils.isEmpty(result)) {
                    infoView.onError();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if "state" is absent, which lands in the catch below as a
                    // data-error toast.
                    String state = object.getString("state");

                    // Only "suc" toasts success and triggers onRefresh; any other state toasts
                    // that the cancel failed and leaves the list as it is.
                    if (state.equals("suc")) {
                        ToastUtils.popUpToast("取消成功");
                        infoView.onRefresh();
                    } else {
                        ToastUtils.popUpToast("取消失败");
                    }
                } catch (Exception e) {
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A request failure toasts that the cancel failed and does not call onError.
                infoView.hideLoading();
                ToastUtils.popUpToast("取消失败");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast("网络异常");
            }
        });
    }

}
