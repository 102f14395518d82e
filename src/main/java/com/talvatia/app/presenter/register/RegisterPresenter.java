/*
 * Drives the sign-up screen: it checks a mobile number with the server, requests an SMS code when
 * the number is not yet known, runs a per-second countdown on the view, and submits the
 * registration form. sendVerificationCode(Context, String) is the entry point for the code
 * request. Only a "mobile_not_exist" reply leads on to the private overload, which sends the
 * number encrypted and starts the countdown on "suc". Most failed steps of the code request call
 * the view's resetVerificationCode so the code button becomes usable again. The view stored at
 * construction is shared by every callback and by the countdown handler.
 */
package com.talvatia.app.presenter.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvatia.app.R;
import com.talvatia.app.utils.AESHelper;
import com.talvatia.app.utils.Base64Encoder;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter implements RegisterConstract {


    /**
     * Set once in the constructor and never replaced; every network callback and every countdown
     * tick reports to it, so a null view makes the first callback throw.
     */
    private RegisterView mRegisterView;

    public RegisterPresenter(RegisterView view) {
        mRegisterView = view;
    }

    @Override
    public void sendVerificationCode(Context context,final String mobile) {

        // 拼装数据
        JSONObject json = new JSONObject();
        try {
            // The number goes out in plain text for this existence check; only the follow-up code
            // request encrypts it.
            json.put("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 调用接口
        RestApi.getInstance().postElse("222210", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {

                // An empty reply body is handled like a timeout: the view is reset, the
                // connection-timeout message is shown, and parsing is skipped.
                if (data.isEmpty()) {
                    mRegisterView.resetVerificationCode();
                    toast(R.string.time_out_connection);
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(data);
                    // Only "mobile_not_exist" continues the flow, into the private overload that
                    // actually requests the SMS; "mobile_exist" resets the view and sends the user
                    // to login, and a missing or other state resets the view with the timeout
                    // message. get returns the raw value, so a non-string state never equals
                    // either literal.
                    if (jsonObject.has("state") && "mobile_not_exist".equals(jsonObject.get("state"))) {
                        sendVerificationCode(mobile);
                    } else if (jsonObject.has("state") && "mobile_exist".equals(jsonObject.get("state"))) {
                        mRegisterView.resetVerificationCode();
                        mRegisterView.gotoLogin();
                    } else {
                        mRegisterView.resetVerificationCode();
                        toast(R.string.time_out_connection);
                    }

                } catch (Exception e) {
                    // Malformed JSON lands here, so the view is reset instead of staying in its
                    // waiting state.
                    mRegisterView.resetVerificationCode();
                    toast("数据出错");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
               // The view is reset here, as in the response branches.
               mRegisterView.resetVerificationCode();
               toast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                mRegisterView.resetVerificationCode();
                toast(R.string.no_data_net);
            }
        });

    }

    /**
     * Second step of the code request, reached only from the existence check above. The mobile is
     * AES-encrypted with AESHelper and Base64-encoded before sending; if either step throws, the
     * trace is printed and the request still goes out, without a mobile field.
     */
    private void sendVerificationCode(final String mobile){
        JSONObject json = new JSONObject();
        try {

            byte[] data = AESHelper.encrypt(mobile, "AES_KEY_16_BYTES");

            json.put("mobile", Base64Encoder.encode(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 调用接口
        RestApi.getInstance().postElse("222202", json.toString(), new CommonRequestResult() {

            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when "state" is absent, and the catch below
                    // turns that into a data-error toast and a reset.
                    String status = jsonObject.getString("state");

                    // The specific error codes are tested before the generic contains("err")
                    // branch so each keeps its own message; any other status containing "err" gets
                    // the generic failure toast.
                    if ("err-01".equals(status)) {// 不合法的手机号
                        toast("请输入正确的手机号");
                        mRegisterView.resetVerificationCode();

                    } else if ("err-02".equals(status) || "err-4085".equals(status)) {// 该手机今天已获取5次手机验证码
                        toast(R.string.app_toast_userinfo_phone_number_five_no);
                        mRegisterView.resetVerificationCode();

                    } else if ("err-03".equals(status)) {// 数据库未找到该手机号
                        toast(R.string.app_toast_userinfo_phone_number_err);
                        mRegisterView.resetVerificationCode();

                    } else if ("err-04".equals(status)) {// 两条验证码发送间隔不小于一分钟
                        toast("两条验证码发送间隔不小于一分钟");
                        mRegisterView.resetVerificationCode();

                    } else if (status.contains("err")) {
                        toast(R.string.app_gain_code_failure);
                        mRegisterView.resetVerificationCode();

                    } else if ("suc".equals(status)) {
                        toast("验证码发送成功");
                        // Only "suc" starts the countdown; a status that is neither an error nor
                        // "suc" does nothing, leaving the view as it was.
                        Message message = mCountDownHandler.obtainMessage();
                        // 60 is the starting count; the handler decrements before showing, so the
                        // view sees 59 down to 1 and is reset on the tick that reaches 0, about 59
                        // seconds after this first message.
                        message.arg1 = 60;
                        mCountDownHandler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    toast("数据出错");
                    mRegisterView.resetVerificationCode();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                // The view is reset before the shared CommonRequestResult handling runs.
                mRegisterView.resetVerificationCode();
                super.onFail();
            }

            @Override
            public void netUnlink() {
                mRegisterView.resetVerificationCode();
                super.netUnlink();
            }
        });
    }


    @Override
    public void commitRegister(Context context,String mobile, String mobileCode, String userPwd, String adCode) {

        // 拼装参数
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("mobileCode", mobileCode);
            json.put("regSource", "5");
            json.put("userPwd", userPwd);

            // TextUtils.isEmpty is true for both null and "", so the adCode key is left out
            // entirely rather than sent blank.
            if(!TextUtils.isEmpty(adCode)){
                json.put("adCode",adCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 调用接口
        RestApi.getInstance().postElse("111150", json.toString(), new CommonRequestResult() {

            // No onFail or netUnlink override here, so transport failures use
            // CommonRequestResult's own handling and the view is not touched.
            @Override
            public void onSuccess(String data) {

                try {

                    // Any body whose text contains "err" anywhere is reported as a failed
                    // registration before parsing, so the checks below only see replies without
                    // that substring.
                    if (data.contains("err")) {
                        toast(R.string.app_toast_regist_failed);

                    } else {
                        JSONObject jsonObject = new JSONObject(data);
                        // 错误
                        if (jsonObject.has("state")) {
                            String status = jsonObject.getString("state");

                            // States "1" and "2" share the wrong-code message, "3" tells the user
                            // the number is already registered, and "4" shows the password-format
                            // hint; a state outside these four shows nothing.
                            switch (status) {
                                case "1":
                                    toast("验证码输入错误");
                                    break;

                                case "2":
                                    toast("验证码输入错误");
                                    break;

                                case "3":
                                    toast("手机号已注册，请直接登录");
                                    break;

                                case "4":
                                    toast("请输入6-16位数字+字母+特殊字符");
                                    break;
                            }

                        } else if (jsonObject.has("name") && jsonObject.has("userCode")) {
                            // Success needs both "name" and "userCode" in the reply; the view is
                            // told first, then the toast is shown.
                            mRegisterView.onRegisterSuccess();
                            toast("注册成功");

                        } else {
                            // A JSON reply with neither a state nor the name/userCode pair counts
                            // as a failed registration.
                            toast(R.string.app_toast_regist_failed);
                        }

                    }

                } catch (JSONException e) {
                    toast("数据出错");
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Countdown driver: each message carries the remaining count in arg1. handleMessage decrements
     * it, shows the new value and posts a fresh message with that value one second later, so one
     * message is in flight per countdown. Built with the no-argument Handler constructor during
     * field initialisation, it runs on the Looper of the thread that creates the presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler mCountDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (--msg.arg1 <= 0) {
                resetVerificationCode();
            } else {
                mRegisterView.updateVerificationCodeTime(msg.arg1);
                // A new message is obtained instead of reposting msg, because the Looper recycles
                // the handled message once handleMessage returns.
                Message nextMsg = mCountDownHandler.obtainMessage();
                nextMsg.arg1 = msg.arg1;
                mCountDownHandler.sendMessageDelayed(nextMsg, 1000);
            }
        }
    };

    /**
     * Ends the countdown on the view; the handler calls it when the count reaches 0.
     */
    private void resetVerificationCode() {
        mCountDownHandler.removeCallbacks(null);
        mRegisterView.resetVerificationCode();
    }



    /**
     * Overloads let callers pass either literal text or a string resource id to ToastUtils.
     */
    private void toast(String msg){
        ToastUtils.popUpToast(msg);
    }

    private void toast(int resId){
        ToastUtils.popUpToast(resId);
    }
}
