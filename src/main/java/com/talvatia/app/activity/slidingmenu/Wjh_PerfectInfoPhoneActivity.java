/*
 * Binds a phone number after confirming it with an SMS code. onInitView reads mobile and at once
 * asks UserCmd.isThirdBindForPhone about it, and the reply sets flag and bind in mHandler. flag
 * decides which code request the code button sends and whether the submit button binds at all. A
 * successful code request starts a 60-second countdown driven by run on the same handler.
 * Submitting calls UserCmd.isCoverBind, after a confirm dialog if a third-party binding already
 * exists, and a "suc" reply logs in and opens MainActivity. All network replies come back to
 * mHandler and are told apart by their what codes.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料
 */

public class Wjh_PerfectInfoPhoneActivity extends BaseActivity implements View.OnClickListener {
    //获取验证码
    private TextView tvRegisteGetcode;
    //输入验证码
    private EditText etCode;
    //判断是否绑定过
    private Boolean bind = false;
    /**
     * Stays 200 until the bind check answers. The buttons act only on 202 and 203, so taps before
     * a matching reply do nothing.
     */
    private int flag = 200;
    private ImageView imgView;
    //倒计时60秒
    private TextView tvMiao;
    private String mobile;
    private Dialog myDialog;
    /**
     * The typed code, kept current by the TextWatcher. It stays null until the user types.
     */
    private String mmCode;
    /**
     * Each request passes one of these what codes and gets its reply back on mHandler under the
     * same code.
     */
    private final int request_check_bind_what = 11;
    private final int request_cover_bind_what = 12;
    private final int request_mobile_code_what = 14;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Maps the check result. "err_checkInfo_003" sets 202 and unbound, "suc" or "true"
                // sets 203 and bound, and "false" sets 203 and unbound. Both 203 cases store the
                // returned userId. Any other value, a missing key or a null reply leaves flag at
                // 200.
                case request_check_bind_what:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String str = jsonObject.getString("resultState");
                            if (str.equals("err_checkInfo_003")) {
                                flag = 202;
                                bind = false;

                            } else if (str.equals("suc") || str.equals("true")) {
                                PrefUtilsData.setUserId(jsonObject.getString("userId"));
                                flag = 203;
                                bind = true;
                            } else if (str.equals("false")) {
                                PrefUtilsData.setUserId(jsonObject.getString("userId"));
                                flag = 203;
                                bind = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when parsing fails, so a shown dialog does not stay up.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                //绑定
                case request_cover_bind_what:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String str = jsonObject.getString("resultState"); //绑定
                            // An unlisted resultState, like a parse error, shows nothing.
                            if (str.equals("suc")) {
                                ToastUtils.popUpToast("绑定成功");
                                // Logs in without a handler, so its reply is not handled here. The
                                // login flag is set and MainActivity is opened straight away.
                                UserCmd.INSTANCE.thirdLogin(Wjh_PerfectInfoPhoneActivity.this, null,13);
                                PrefUtilsData.setIsLogin(true);
                                startActivity(new Intent(Wjh_PerfectInfoPhoneActivity.this, MainActivity.class));
                            } else if (str.equals("err_bind_001")) {
                                ToastUtils.popUpToast("系统异常");
                            } else if (str.equals("err_bind_002")) {
                                ToastUtils.popUpToast("参数异常");
                            } else if (str.equals("err_bind_003")) {
                                ToastUtils.popUpToast("验证码错误");

                            } else if (str.equals("err_bind_004")) {
                                ToastUtils.popUpToast("验证码超时");
                            }

                        } catch (Exception e) {

                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                //短信
                case request_mobile_code_what:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // A null reply means the request timed out.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String str = jsonObject.getString("state");
                            if (str.equals("err-01")) {
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                            } else if (str.equals("err-02") || str.equals("err-4085")) {
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_five_no);
                            } else if (str.equals("err-03")) {
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_err);
                            } else {

                                // Any other state containing "err" is a generic failure. A state
                                // without it counts as the code being sent.
                                if (str.contains("err")) {
                                    ToastUtils.popUpToast(R.string.app_gain_code_failure);
                                } else {
                                    //执行倒计时
                                    mHandler.removeCallbacks(run);
                                    // Removing pending runs first keeps a single tick chain, so a
                                    // second success mid-countdown doesn't make it count twice as
                                    // fast. ms is not reset, so the count carries on from where it
                                    // was.
                                    mHandler.postDelayed(run, 1000);
                                    imgView.setImageResource(R.mipmap.code_nomal);
                                    tvRegisteGetcode.setVisibility(View.VISIBLE);
                                    tvMiao.setVisibility(View.VISIBLE);
                                    // Shows the current ms value, which is 60 on a fresh
                                    // countdown.
                                    tvRegisteGetcode.setText(ms + "");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //获取验证码
            case R.id.perfectinfoPhone_imageView:
                // A new dialog is shown on each tap; if flag is neither 202 nor 203 the tap does
                // nothing.
                if (flag != 202 && flag != 203) {
                    break;
                }
                // flag 202 asks getMobileSecurityCode and flag 203 asks
                // getThirdMobileSecurityCode. Both reply under request_mobile_code_what, which
                // dismisses this dialog.
                myDialog = DialogUtils.showRefreshDialog(this);

                //判断是系统为绑定还是第三方
                if (flag == 202) {
                    //系统未绑定
                    UserCmd.INSTANCE.getMobileSecurityCode(mobile, null, this, mHandler, request_mobile_code_what);
                } else if (flag == 203) {
                    //第三方未绑定
                    UserCmd.INSTANCE.getThirdMobileSecurityCode(mobile, null, this, mHandler, request_mobile_code_what);
                }

                break;

            //提交按钮
            case R.id.perfectinfoPhone_next:
                //第三方绑定
                if (bind && flag == 203) {
                    // Only a bound third-party account (flag 203 with bind true) has to confirm
                    // the overwrite. The stored source is mapped to a readable label, and an
                    // unmatched value is shown as stored.
                    String thirdSource = PrefUtils.getString(this, "thirdSource", "");
                    if (thirdSource.equals("az_1")) {
                        thirdSource = "微信帐号";
                    } else if (thirdSource.equals("az_2")) {
                        thirdSource = "微博帐号";
                    } else if (thirdSource.equals("az_qq")) {
                        thirdSource = "qq帐号";
                    }
                    DialogUtils.showTipsSelectDialog(this, "你已绑定过" + thirdSource + "是否要覆盖？", null, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Runs only if the user confirms in the dialog.
                                    UserCmd.INSTANCE.isCoverBind(Wjh_PerfectInfoPhoneActivity.this, mobile,
                                            mmCode, mHandler, request_cover_bind_what);
                                }
                            }, true);
                    //系统未绑定，直接调用
                } else if (!bind && flag == 203) {
                    // An unbound account at 203 binds at once. At 202 the submit button does
                    // nothing.
                    UserCmd.INSTANCE.isCoverBind(Wjh_PerfectInfoPhoneActivity.this, mobile,
                            mmCode, mHandler, request_cover_bind_what);
                }

                break;
        }

    }


    @Override
    protected void onInitView() {
        mobile = getIntent().getStringExtra("mobile");
        UserCmd.INSTANCE.isThirdBindForPhone(this, mobile, mHandler, request_check_bind_what);
        Button nextText = (Button) findViewById(R.id.perfectinfoPhone_next);
        imgView = (ImageView) findViewById(R.id.perfectinfoPhone_imageView);
        tvRegisteGetcode = (TextView) findViewById(R.id.tv_registe_getcode);
        TextView phone = (TextView) findViewById(R.id.tv_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvMiao = (TextView) findViewById(R.id.tv_registe_getcode_miao);
        phone.setText(mobile);
        imgView.setOnClickListener(this);
        nextText.setOnClickListener(this);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mmCode = s.toString();
            }
        });

    }

    @Override
    protected void onLoadData2Remote() {
        // The title is set here, not in onInitView.
        setDefaultTitle("完善资料1/3");
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_perfectinfo_phone;
    }

    /**
     * Seconds left in the countdown. It is reset to 60 when it reaches 0.
     */
    private int ms = 60;
    //倒计时间
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Each run takes one second off. Starting at 60, the first run shows 59. The 60th run
            // reaches 0, hides the countdown, swaps the icon and stops reposting.
            ms--;
            if (ms == 0) {
                tvRegisteGetcode.setVisibility(View.GONE);
                tvMiao.setVisibility(View.GONE);
                imgView.setImageResource(R.mipmap.click_again);
                ms = 60;
            } else {

                mHandler.postDelayed(run, 1000);
                tvRegisteGetcode.setText(ms + "");
            }
        }
    };
}
