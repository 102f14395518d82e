/*
 * Drives an IHealthCloud.View with three posted JSON requests: a list filtered by type and parsed
 * into HealthCloudLiveBean, a like or unlike toggle, and a live-stream order payment. Each method
 * fills a JSONObject, posts it through RestApi.postElse under a fixed request code, and maps the
 * OnRequestResult callbacks onto view calls and toasts. The list and like requests pair
 * showLoading with a hideLoading in each of their callback branches. Payment runs without the
 * indicator and reports only success.
 */
package com.talvatia.app.presenter.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.app.bean.LiveOrderPayBean;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class HealthCloudPresenter extends BasePresenter<IHealthCloud.View>
        implements IHealthCloud {

    /**
     * Receives every result, error and loading change from the three requests.
     */
    private IHealthCloud.View infoView;
    private Context mActivity;

    public HealthCloudPresenter(@NonNull IHealthCloud.View view, Context activity) {
        attachView(view);
        infoView = view;
        mActivity = activity;
    }

    @Override
    public void loadServerData(String type, int page) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            // The list is selected by the type argument rather than by a user id.
            object.put("type", type);
            object.put("page",  "1");
            // The page sent is fixed at "1" and the caller's page becomes the rows count; for
            // example, page = 2 yields {"page":"1","rows":"2"}.
            object.put("rows",  page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660601", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty or null reply goes straight to showErr without parsing.
                if (TextUtils.isEmpty(result)) {
                    infoView.showErr();
                    return;
                }
                try {
                    HealthCloudLiveBean healthCloudLiveBean = new Gson().fromJson(result, HealthCloudLiveBean.class);
                    infoView.loadSuccess(healthCloudLiveBean);
                } catch (Exception e) {
                    infoView.showErr();
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                infoView.showErr();
                ToastUtils.popUpToast("请求失败");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                infoView.showErr();
                ToastUtils.popUpToast("网络异常");
            }
        });
    }

    @Override
    public void clickFabulous(String beSupId, final String supState, String suppoutType, String userId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("beSupId", beSupId);
            object.put("supState", supState);
            object.put("suppoutType", suppoutType);
            object.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771027", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                if (TextUtils.isEmpty(result)) {
                    // With supState "1" the failure text is like-failed, otherwise unlike-failed.
                    // The empty-reply, non-"suc" and exception paths each make this choice.
                    if (supState.equals("1")) {
                        ToastUtils.popUpToast("点赞失败");
                    } else {
                        ToastUtils.popUpToast("取消赞失败");
                    }
                    return;
                }
                try {
                    SucBean bean = new Gson().fromJson(result, SucBean.class);
                    // Only a state equal to "suc" reaches fabulousSuccess on mView; an exception
                    // thrown while reading the state is caught below and toasts failure.
                    if (bean.getState().equals("suc")) {
                        mView.fabulousSuccess();
                    } else {
                        if (supState.equals("1")) {
                            ToastUtils.popUpToast("点赞失败");
                        } else {
                            ToastUtils.popUpToast("取消赞失败");
                        }
                    }
                } catch (Exception e) {
                    if (supState.equals("1")) {
                        ToastUtils.popUpToast("点赞失败");
                    } else {
                        ToastUtils.popUpToast("取消赞失败");
                    }
                    e.printStackTrace();
                }

            }

            // Transport failures toast and clear loading but leave the view's error state alone.
            @Override
            public void onFail() {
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

    @Override
    public void payOrder(String liveStreamingId) {
        // Payment neither shows nor hides loading.
        JSONObject object = new JSONObject();
        try {
            object.put("liveStreamingId", liveStreamingId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660085", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {

                try {
                    LiveOrderPayBean bean = new Gson().fromJson(result, LiveOrderPayBean.class);
                    // Calling equals on the literal means a null state is just not a match, and
                    // any state other than "suc" is ignored silently.
                    if (bean != null && "suc".equals(bean.getState())) {
                        infoView.fabulousSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are only printed to standard output; the view receives no callback.
            @Override
            public void onFail() {
                System.out.println("请求失败");
            }

            @Override
            public void netUnlink() {
                System.out.println("网络异常");
            }
        });
    }
}
