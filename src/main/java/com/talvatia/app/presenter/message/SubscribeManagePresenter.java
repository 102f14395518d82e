/*
 * Loads the subscription list and subscribes to a single entry for the view. Both methods show the
 * loading indicator before posting, and each of their callbacks hides it first. loadServer hands
 * the whole parsed bean to the view and calls onError on every other path: empty reply, parse
 * failure, server failure and no network. subscribe reports through toasts and asks the view to
 * refresh only when the reply state is "suc".
 */
package com.talvatia.app.presenter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.SubscribeManageBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class SubscribeManagePresenter extends BasePresenter<SubscribeManageConstract.View> implements SubscribeManageConstract {
    private SubscribeManageConstract.View infoView;
    private Context mActivity;


    public SubscribeManagePresenter(@NonNull SubscribeManageConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;
    }

    @Override
    public void loadServer(String page, String rows) {

        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("page", "1");
            object.put("rows", String.valueOf(rows));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560005", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                infoView.hideLoading();

                // TextUtils.isEmpty treats both a null and an empty reply as an error.
                if (TextUtils.isEmpty(response)) {
                    infoView.onError();
                    return;
                }
                try {

                    // The bean goes to the view unchecked. A Gson exception instead leads to
                    // onError and a toast.
                    SubscribeManageBean bean = new Gson().fromJson(response, SubscribeManageBean.class);
                    infoView.onSuccess(bean);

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
    public void subscribe(String eaId) {

        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("eaId", eaId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560004", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                infoView.hideLoading();

                if (TextUtils.isEmpty(response)) {
                    ToastUtils.popUpToast("订阅失败");
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "state" key makes getString throw, which goes to the catch and its
                    // toast. A present state other than "suc" gives the failure toast. Only "suc"
                    // leads to onRefresh.
                    if (jsonObject.getString("state").equals("suc")) {
                        ToastUtils.popUpToast("订阅成功");
                        infoView.onRefresh();
                    } else {
                        ToastUtils.popUpToast("订阅失败");
                    }
                } catch (Exception e) {
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // The failure callbacks of subscribe only toast; the view gets no onError here,
                // unlike in loadServer.
                infoView.hideLoading();
                ToastUtils.popUpToast("请求失败");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast("网络异常");
            }
        });

    }


    /**
     * Required by the contract; a click does nothing here.
     */
    @Override
    public void onClick(int position) {

    }
}
