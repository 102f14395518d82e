/*
 * Sends three JSON requests through RestApi.postElse and turns each reply into calls on the
 * attached View: a list parsed into HealthCloudLiveBean, a like or unlike toggle, and a
 * live-stream order payment. Each method builds a JSONObject body, posts it under a fixed request
 * code, and handles the reply in an anonymous OnRequestResult with onSuccess, onFail and netUnlink
 * branches. The list and like requests show the loading indicator first and hide it in every
 * callback branch, while payOrder never touches it.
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

public class DoctorLivePresenter extends BasePresenter<IDoctorLive.View>
        implements IDoctorLive {

    /**
     * The view that every callback reports to; it is the same object the constructor passes to
     * attachView.
     */
    private IDoctorLive.View infoView;
    private Context mActivity;

    public DoctorLivePresenter(@NonNull IDoctorLive.View view, Context activity) {
        attachView(view);
        infoView = view;
        mActivity = activity;
    }

    @Override
    public void loadServerData(String userId, int page) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            // The page field is always "1" and the caller's page value goes into rows, so page = 3
            // sends {"page":"1","rows":"3"} and asks for a longer first page rather than a later
            // one.
            object.put("page",  "1");
            object.put("rows",  page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660603", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // A null or empty reply counts as an error before Gson sees it.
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
                    // supState "1" marks a like request and selects the like-failed toast; any
                    // other value selects the unlike-failed text. The same choice repeats for a
                    // non-"suc" state and for a parse failure.
                    if (supState.equals("1")) {
                        ToastUtils.popUpToast("点赞失败");
                    } else {
                        ToastUtils.popUpToast("取消赞失败");
                    }
                    return;
                }
                try {
                    SucBean bean = new Gson().fromJson(result, SucBean.class);
                    // Success requires a state equal to "suc"; any other state, or an exception
                    // while parsing or reading it, falls to the failure toast instead.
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

            // Here a failure only toasts and hides loading, without calling showErr as the list
            // request does.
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
        // No loading indicator is shown for payment, and onFail and netUnlink only print to
        // standard output, so the view gets no callback when the request fails.
        JSONObject object = new JSONObject();
        try {
            object.put("liveStreamingId", liveStreamingId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660085", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {

                // An empty result yields a null bean, which the null checks below skip silently; a
                // missing state or an unparsable reply is caught and only logged.
                try {
                    LiveOrderPayBean bean = new Gson().fromJson(result, LiveOrderPayBean.class);
                    if (bean != null && bean.getState().equals("suc")) {
                        // A paid order is reported through the same fabulousSuccess callback that
                        // the like flow uses.
                        infoView.fabulousSuccess();
                    } else if (bean != null && bean.getState().equals("err_12")) {
                        ToastUtils.popUpToast("直播已取消，无法购买");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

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
