/*
 * Sends form-encoded or prebuilt OkHttp requests on one client and hands results to an
 * OnRequestResult. post wraps an operation code and a JSON string with the stored token.
 * getHttpClient checks connectivity, enqueues the call, and on the main thread routes the body to
 * onFail or onSuccess, or, when the body is exactly {"state":"err"}, to tryAgainRequest.
 * tryAgainRequest either starts a third-party login and returns the error body, or calls getToken,
 * which stores a new token and time before replaying the request. The static INSTANCE field holds
 * the RestApi singleton.
 */
package com.talvatia.app.utils.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.string.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 运动接口
 * <p/>
 * <p/>
 */
class BaseRestApi {

    private static final String TAG = "BaseRestApi";
    //实体类的单例
    static RestApi INSTANCE;
    /**
     * The client is created in the constructor with 30 s connect, 10 s write and 20 s read
     * timeouts.
     */
    private OkHttpClient mClient;
    /**
     * This handler sits on the main looper. Results from OkHttp's worker thread are posted through
     * it, so success and failure callbacks run on the UI thread.
     */
    private final Handler mDelivery;


    BaseRestApi() {
        if (mClient == null) {
            this.mClient = new OkHttpClient();
            mClient.setConnectTimeout(30, TimeUnit.SECONDS);
            mClient.setWriteTimeout(10, TimeUnit.SECONDS);
            mClient.setReadTimeout(20, TimeUnit.SECONDS);
        }
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * webApi 中的post请求（服务器返回数据）,经常使用,为了方便
     */
    void post(String infoType, String jsonValue, OnRequestResult onRequestResult) {
        // 添加参数
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // The token is read from preferences each time post runs, so a request rebuilt after
        // getToken carries the refreshed token.
        builder.add("token", PrefUtilsData.getToken()); // 再次用于判断
        builder.add("infoType", infoType);
        builder.add("jsonValue", jsonValue);
        MLog.d(infoType + "提交的数据    ", jsonValue);

        RequestBody formBody = builder.build();

        // 添加网址
        // jsonValue rides along as the tag, so that a resend after a token refresh is built again
        // with the new token.
        Request request = new Request.Builder().url(HTTPUtils.getServerDataPath()).post(formBody).tag(jsonValue).build();

        getHttpClient(infoType, onRequestResult, request);

    }

    /**
     * 获取TOKEN（服务器返回数据）
     */
    void getToken(final OnRequestResult callback) {
        String url = Host.BASE_URL + "/webservice/wtWebApiH/GetAuthService";
        String user = PrefUtilsData.getUser();
        String pwd = PrefUtilsData.getPwd();
        String adCode = PrefUtilsData.getAdCode();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("userName", user);
        builder.add("password", pwd);
        builder.add("userType", "1");
        builder.add("adCode", adCode);

        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();

        // Both state and token are read before state is tested. A reply without a token field
        // throws JSONException and reaches onFail through the catch, the same as a state other
        // than "suc"; for example, {"state":"err"} ends in onFail.
        OnRequestResult o = new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String state = object.getString("state");
                    String token = object.getString("token");

                    if (state.equals("suc")) {
                        PrefUtilsData.setToken(token);
                        // Saves the refresh moment in epoch milliseconds next to the new token,
                        // before the caller is told.
                        PrefUtilsData.setGetTokenTime(System.currentTimeMillis());
                        callback.onSuccess(response);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: ", e);
                    callback.onFail();
                }

            }

            @Override
            public void onFail() {
                callback.onFail();
            }

            @Override
            public void netUnlink() {
                callback.netUnlink();
            }
        };
        MLog.d("获取TOKEN", user);
        getHttpClient("获取TOKEN", o, request);
    }

    void getHttpClient(final String code, final OnRequestResult callback, final Request request) {
        // 判断网络连接状态
        boolean net = NetUtils.isNetworkconnected(ksdApplication.getContext());
        // When offline, netUnlink runs at once on the calling thread rather than through
        // mDelivery, and no request is sent.
        if (!net) {
            try {
                callback.netUnlink();
            } catch (Exception e) {
                Log.e(TAG, "netUnlink: ", e);
            }
            return;
        }
        // 发送网络请求
        mClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Request request, IOException e) {
                // The IOException is dropped, so timeouts and connection errors reach the caller
                // as the same onFail, on the main thread.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onFail();
                        } catch (Exception e) {
                            Log.e(TAG, "onFailure: ", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // 将响应回来的数据 转化为字符串
                final String body = response.body().string();
                MLog.w(code + "返回的数据    ", body);
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null callback throws here and is caught below, so it only produces
                            // a log entry.
                            if (callback == null) {
                                throw new RuntimeException("请求回调不能为 null");
                            } else {
                                // Non-JSON bodies go to onFail. Only a body exactly equal to the
                                // text {"state":"err"}, with no extra spaces or fields, triggers
                                // the token retry.
                                if (!StringUtils.isJson(body)) { // 判断是否为JSON数据
                                    callback.onFail();
                                } else if ("{\"state\":\"err\"}".equals(body)) {
                                    // *失败的时候再次获得TOKEN
                                    tryAgainRequest(code, callback, request, body);
                                } else {
                                    callback.onSuccess(body);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown inside the caller's callback are logged here and
                            // not rethrown.
                            Log.e(TAG, "onResponse: ", e);
                        }
                    }
                });
            }

        });

    }

    /**
     * 尝试重新请求TOKEN
     */
    private void tryAgainRequest(final String code,
                                 final OnRequestResult callback,
                                 final Request request, final String lastResponse) {
        // With a third-party login the request is not replayed: the caller gets the error body
        // through onSuccess, and a third-party login is started separately.
        if (PrefUtilsData.getIsThirdLogin()) {
            callback.onSuccess(lastResponse);
            UserCmd.INSTANCE.thirdLogin(ksdApplication.getContext(), null, 10);
        } else
            getToken(new OnRequestResult() {
                @Override
                public void onSuccess(String response) {
                    // Requests built by post carry their jsonValue as a String tag and are
                    // rebuilt, so the new token is used. Other requests, such as uploads and
                    // payment calls, have no tag and are sent again unchanged.
                    if (request.tag() instanceof String) {
                        post(code, (String) request.tag(), callback);
                    } else {
                        getHttpClient(code, callback, request);
                    }
                }

                @Override
                public void onFail() {
                    // If refreshing fails, the original {"state":"err"} body goes to onSuccess, so
                    // callers must handle an error state inside their success callback.
                    callback.onSuccess(lastResponse);
                }

                @Override
                public void netUnlink() {
                    callback.netUnlink();
                }
            });
    }

}
