/*
 * Receives WeChat SDK callbacks for login and share results and reports them to the rest of the
 * app as Intents posted on the default EventBus, each carrying an integer "state" extra. onCreate
 * and onNewIntent pass the launching Intent to the SDK, which calls onResp. A successful login
 * hands the authorization code to getUserInfo. getUserInfo exchanges the code for a token on a
 * background thread, stores the unionid, fetches the nickname and avatar, and posts state 10000. A
 * successful share may trigger getInfo. Every other outcome posts a failure state from 10001 to
 * 10004, and the activity finishes once the outcome is known.
 */
package com.talvatia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so a redelivered Intent goes through the same
     * handler.
     */
    private IWXAPI api;
    /**
     * Compared with baseResp.getType(). Any successful response that is not of this type is
     * handled as a share.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that later getIntent() calls return the newest delivery
        // rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Intent intent = new Intent();
        // Holds 0 or a string resource id. 0 keeps the activity open, and any nonzero id makes
        // onResp call finish(). A successful login leaves it at 0 because the background thread in
        // getUserInfo finishes the activity instead.
        int result = 0;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (RETURN_MSG_TYPE_LOGIN == baseResp.getType()) {
                    result = 0;
                    // The cast depends on login-type responses being SendAuth.Resp instances.
                    String code = ((SendAuth.Resp) baseResp).code;
                    //获取授权信息
                    getUserInfo(code);
                } else {
                    // The share callback to the server only runs while this shared static flag is
                    // set. The toast and finish below happen either way.
                    if (ApiConstants.shareState) {
                        //调用接口
                        getInfo();
                    }
                    result = R.string.share_completed;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    result = R.string.share_canceled;
                } else {
                    result = R.string.errcode_unknown;
                }
                // Listeners receive 10001 for cancel, 10002 for denied auth, 10003 for
                // unsupported, and 10004 for any other error. 10004 is also posted when the login
                // fetch fails.
                intent.putExtra("state", 10001);
                EventBus.getDefault().post(intent);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                intent.putExtra("state", 10002);
                EventBus.getDefault().post(intent);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                intent.putExtra("state", 10003);
                EventBus.getDefault().post(intent);
                break;
            default:
                result = R.string.errcode_unknown;
                intent.putExtra("state", 10004);
                EventBus.getDefault().post(intent);
                break;
        }
        // Only a completed share shows a toast. Error cases finish without one.
        if (result == R.string.share_completed) {
            ToastUtils.popUpToast(result);
        }
        if (result != 0) {
            finish();
        }
    }

    /**
     * Returns null immediately, and the real result arrives later through EventBus. The two
     * requests run in sequence on one new thread: first the code is exchanged for
     * access_token/openid/unionid, then those are used to fetch the profile.
     */
    private String getUserInfo(final String units) {
        final OkHttpClient client = new OkHttpClient();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code=" + units + "&grant_type=authorization_code";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Response response = client.newCall(request).execute();
                    // A non-successful response, or a missing JSON key (getString throws
                    // JSONException, which is caught below), skips to the 10004 failure post.
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        String accessToken = jsonObject.getString("access_token");
                        String openId = jsonObject.getString("openid");
                        String unionId = jsonObject.getString("unionid");
                        // The unionid is saved before the profile request, so it stays stored even
                        // when the second call fails.
                        PrefUtils.putString(WXEntryActivity.this,"unionid",unionId);
                        String url2 = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                        Request request2 = new Request.Builder().url(url2).build();
                        Response response2 = client.newCall(request2).execute();
                        if (response2.isSuccessful()) {
                            String body2 = response2.body().string();
                            JSONObject jsonObject2 = new JSONObject(body2);
                            String nickName = jsonObject2.getString("nickname");
                            String headUrl = jsonObject2.getString("headimgurl");

                            Intent intent = new Intent();
                            intent.putExtra("state",10000);
                            //openID
                            intent.putExtra("openId", openId);
                            //昵称
                            intent.putExtra("name", nickName);
                            //图片地址
                            intent.putExtra("imageName", headUrl);

                            EventBus.getDefault().post(intent);
                            finish();
                            // Returning here skips the failure post below. Only a fully successful
                            // run reaches this point.
                            return;
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Reached after any unsuccessful response or any exception, so the caller always
                // gets exactly one event.
                Intent intent = new Intent();
                intent.putExtra("state", 10004);
                EventBus.getDefault().post(intent);
                finish();
            }
        }).start();
        return null;
    }




    /**
     * Posts request id "111152" with an empty body through the shared RestApi. All three outcomes
     * are only logged, and nothing is reported back to the user.
     */
    public void getInfo() {
        RestApi.getInstance().postElse("111152", "", new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.d("WXEntryActivity", "---------->" + result);
            }

            @Override
            public void onFail() {
                MLog.d("WXEntryActivity", "---------->失败");
            }

            @Override
            public void netUnlink() {
                MLog.d("WXEntryActivity", "---------->");
            }
        });
    }
}
