/*
 * Drives the forgotten-password screen through three server calls: check that the mobile number is
 * registered, request an SMS code for it, then submit the code with the new password.
 * sendVerificationCode continues to sendVerificationCode2 only on "suc_mobile". That second call
 * sends the encrypted number and, on "suc", starts the same 60-step countdown used at sign-up.
 * Each failure while requesting the code resets the view's code button, and the view given to the
 * constructor receives every result and countdown tick.
 */
package com.talvatia.app.presenter.register;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.utils.AESHelper;
import com.talvatia.app.utils.Base64Encoder;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter extends BasePresenter implements ResetPasswordConstract {
    /**
     * Holds the ResetPasswordConstract view passed to the constructor; every callback and
     * countdown tick reports to it.
     */
    private RegisterView mRegisterView;

    public ResetPasswordPresenter(RegisterView view) {
        mRegisterView = view;
    }

    @Override
    public void sendVerificationCode(final String mobile) {
        // 拼装数据
        JSONObject json = new JSONObject();
        try {
            // Plain-text mobile for the existence check; only sendVerificationCode2 encrypts it.
            json.put("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 调用接口
        RestApi.getInstance().postElse("222221", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {
                // An empty reply is handled as a connection timeout and is not parsed.
                if (data.isEmpty()) {
                    mRegisterView.resetVerificationCode();
                    ToastUtils.popUpToast(R.string.time_out_connection);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Here success is "suc_mobile", and the two error states each get their own
                    // message; a missing or other state falls through to the data-error toast.
                    // These branches call the view's reset directly, while the failure callbacks
                    // below go through the private resetVerificationCode.
                    if (jsonObject.has("state") && "suc_mobile".equals(jsonObject.get("state"))) {
                        sendVerificationCode2(mobile);
                    } else if (jsonObject.has("state") && "err_mobile_1".equals(jsonObject.get("state"))) {
                        mRegisterView.resetVerificationCode();
                        ToastUtils.popUpToast("请输入正确的手机号");
                    } else if (jsonObject.has("state") && "err_mobile_2".equals(jsonObject.get("state"))) {
                        mRegisterView.resetVerificationCode();
                        ToastUtils.popUpToast("手机号不存在");
                    } else {
                        mRegisterView.resetVerificationCode();
                        ToastUtils.popUpToast("数据出错");
                    }
                } catch (Exception e) {
                    mRegisterView.resetVerificationCode();
                    ToastUtils.popUpToast("数据出错");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // As in registration, a server failure or a missing network here also stops the
                // countdown.
                resetVerificationCode();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                resetVerificationCode();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * Requests the SMS code with the number AES-encrypted and Base64-encoded, plus msgType "6"; if
     * encryption throws, the trace is printed and the request is sent without a mobile field.
     */
    private void sendVerificationCode2(final String mobile){
        // 拼装数据
        JSONObject json = new JSONObject();
        try {

            byte[] data = AESHelper.encrypt(mobile, "AES_KEY_16_BYTES");

            json.put("mobile", Base64Encoder.encode(data));
            json.put("msgType", "6");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 调用接口
        RestApi.getInstance().postElse("222222", json.toString(), new CommonRequestResult() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed with Gson into FamilyCheckPhoneBean; a parse error and a
                // reply without state both leave state null, which resets the view and shows the
                // data-error toast.
                Gson gson = new Gson();
                FamilyCheckPhoneBean bean;
                try {
                    bean = gson.fromJson(data,FamilyCheckPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                String state = bean == null ? null : bean.getState();
                if (state == null) {
                    resetVerificationCode();
                    ToastUtils.popUpToast("数据出错");
                    return;
                }
                // Specific codes are checked before the generic contains("err") case so each keeps
                // its own wording.
                if ("err-01".equals(state)) {//不合法的手机号
                    resetVerificationCode();
                    ToastUtils.popUpToast("请输入正确的手机号");
                } else if ("err-02".equals(state) || "err-4085".equals(state)) {//该手机今天已获取5次手机验证码
                    resetVerificationCode();
                    ToastUtils.popUpToast("今天已获取超过五次，不可再次获取!");
                } else if ("err-03".equals(state)) {//短信发送异常
                    resetVerificationCode();
                    ToastUtils.popUpToast("获取验证码异常");
                } else if ("err-04".equals(state)) {//两条验证码发送间隔不小于一分钟
                    resetVerificationCode();
                    ToastUtils.popUpToast("两条验证码发送间隔不小于一分钟");
                } else if (state.contains("err")) {
                    resetVerificationCode();
                    ToastUtils.popUpToast("获取验证码失败,请稍候重试!");
                } else if ("suc".equals(state)) {
                    // Unlike registration, no success toast is shown; the countdown alone signals
                    // success. Starting from 60, the view shows 59 down to 1.
                    Message message = mCountDownHandler.obtainMessage();
                    message.arg1 = 60;
                    mCountDownHandler.sendMessage(message);
                } else {
                    // An unrecognised non-error state resets the view here, whereas the sign-up
                    // flow leaves the view unchanged in that case.
                    resetVerificationCode();
                    ToastUtils.popUpToast("数据出错");
                }
            }

            @Override
            public void onFail() {
                // Reset first, then the shared CommonRequestResult failure handling.
                resetVerificationCode();
                super.onFail();
            }

            @Override
            public void netUnlink() {
                resetVerificationCode();
                super.netUnlink();
            }
        });
   }

    /**
     * Submits the code and new password, sending the mobile in plain text. Only "suc_pwd" reaches
     * onResetPasswordSuccess; any other state, a reply without state, or unparsable JSON only
     * shows a toast.
     */
    @Override
    public void resetRegisterPassword(final String mobile, final String mobileCode, final String userPwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("mobileCode", mobileCode);
            json.put("userPwd", userPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 调用接口
        RestApi.getInstance().postElse("222224", json.toString(), new CommonRequestResult() {
            // No onFail or netUnlink override, so transport failures use CommonRequestResult's own
            // handling and the view is not reset.
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 错误
                    if (jsonObject.has("state")) {
                        String status = jsonObject.getString("state");
                        // A String switch compares with equals, so any value not listed goes to
                        // default and shows the data-error toast.
                        switch (status) {
                            case "suc_pwd":
                                mRegisterView.onResetPasswordSuccess();
                                break;
                            case "err_emptyPwd_001":
                                ToastUtils.popUpToast("手机号不能为空");
                                break;
                            case "err_mobileCode_1":
                                ToastUtils.popUpToast("验证码为空");
                                break;
                            case "err_mobileCode_2":
                                ToastUtils.popUpToast("验证码错误");
                                break;
                            case "err_mobileCode_3":
                                ToastUtils.popUpToast("验证码超时");
                                break;
                            default:
                                ToastUtils.popUpToast("数据出错");
                                break;
                        }

                    } else {
                        // 错误
                        ToastUtils.popUpToast("数据出错");
                    }

                } catch (JSONException e) {
                    ToastUtils.popUpToast("数据出错");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same countdown as at sign-up: arg1 holds the remaining count, and each tick decrements it,
     * shows it and reposts one second later; on reaching 0 it calls resetVerificationCode.
     */
    @SuppressLint("HandlerLeak")
    private Handler mCountDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (--msg.arg1 <= 0) {
                resetVerificationCode();
            } else {
                mRegisterView.updateVerificationCodeTime(msg.arg1);
                Message nextMsg = mCountDownHandler.obtainMessage();
                // The count is copied into a fresh message because the handled one is recycled
                // after dispatch.
                nextMsg.arg1 = msg.arg1;
                mCountDownHandler.sendMessageDelayed(nextMsg, 1000);
            }
        }
    };

    /**
     * Shared end of the countdown and of the failure callbacks while requesting a code; it reports
     * the reset to the view.
     */
    private void resetVerificationCode() {
        mCountDownHandler.removeCallbacks(null);
        mRegisterView.resetVerificationCode();
    }
}
