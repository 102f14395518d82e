/*
 * Screen opened with a scanned key that lets the user confirm or refuse a login on another
 * platform. A button click records the choice in type, then initData shows a progress dialog and
 * sends the matching code with the key through UserCmd. The reply arrives in mHandler under
 * LOGIN_SURE. The handler dismisses the dialog, parses the JSON status and shows a toast chosen by
 * type and status, and it closes the screen on success.
 */
package com.talvatia.app.view.zxing;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Ly_Confirm_LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_confirm_login,btn_cancel_login;
    /**
     * Read from the launching intent's "key" extra in onInitView and sent unchanged with every
     * request; it is null if the extra is absent.
     */
    private String key;
    private String getCode;
    /**
     * The what value handed to UserCmd, so mHandler's switch can recognise the reply.
     */
    private static final int LOGIN_SURE = 100;
    private Dialog myDialog;
    /**
     * 1 means confirm and 2 means refuse; mHandler reads it to pick which status codes and
     * messages apply.
     */
    private int type = 1;

    @Override
    public int setLayoutResource() {
        return R.layout.ly_confirm_loginactivity;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {
        key = getIntent().getStringExtra("key");
        initView();
        setDefaultTitle("扫描登录");
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; the request goes straight through UserCmd.
        return null;
    }

    /**
     * @param code  160007:确认登入pc端
     *              160008：取消登入pc端
     */
    private void initData(String code) {
        // Offline, only a toast is shown: no dialog is created and no request is sent, so mHandler
        // never runs.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        // Held in a field so mHandler can dismiss it when the reply arrives.
        myDialog = DialogUtils.showRefreshDialog(this);
        UserCmd.INSTANCE.getZxingSure(code, key, this, mHandler, LOGIN_SURE);
    }

    private void initView() {

        btn_confirm_login = (Button) findViewById(R.id.btn_confirm_login);
        btn_cancel_login = (Button) findViewById(R.id.btn_cancel_login);

        btn_confirm_login.setOnClickListener(this);
        btn_cancel_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // type is set before initData so the handler reads the reply's status against the action
        // that was actually sent.
        if (v.getId() == R.id.btn_confirm_login) {//160007
            getCode = "160007";
            type = 1;
            initData(getCode);
        } else if (v.getId() == R.id.btn_cancel_login) {//160008
            getCode = "160008";
            type = 2;
            initData(getCode);
        }
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper, normally the main thread, so
     * toasts and finish run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SURE:
                    String status = "";
                    // Dismissed before parsing, so the dialog closes even when the body is missing
                    // or is not valid JSON.
                    myDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // getString throws JSONException when status is absent; the catch
                            // below only logs it, so the screen stays open with no toast.
                            status = jo.getString("status");
                            // For example, with type 2 after the refuse button, a "suc" status
                            // shows the refusal toast and then finishes the activity.
                            if (status.equals("suc")) {
                                if (type == 1) {
                                    ToastUtils.popUpToast("平台登录成功");
                                }else if (type == 2){
                                      ToastUtils.popUpToast("已拒绝平台登录");
                                }
                                finish();
                            } else {
                                // Confirm failures use the err_grantAuth_ codes and refusals use
                                // err_refuseAuth_; a status outside the five listed shows nothing
                                // and the screen stays open.
                                if (type == 1) {
                                    if (status.equals("err_grantAuth_001")) {
                                        ToastUtils.popUpToast("key格式错误");
                                    } else if (status.equals("err_grantAuth_002")) {
                                        ToastUtils.popUpToast("key中包含的sessionid不存在");
                                    } else if (status.equals("err_grantAuth_003")) {
                                        ToastUtils.popUpToast("key已超时，默认10分钟");
                                    } else if (status.equals("err_grantAuth_004")) {
                                        ToastUtils.popUpToast("key客户端未登录");
                                    } else if (status.equals("err_grantAuth_005")) {
                                        ToastUtils.popUpToast("缺少参数key");
                                    }
                                }else if (type == 2){
                                    if (status.equals("err_refuseAuth_001")) {
                                        ToastUtils.popUpToast("key格式错误");
                                    } else if (status.equals("err_refuseAuth_002")) {
                                        ToastUtils.popUpToast("key中包含的sessionid不存在");
                                    } else if (status.equals("err_refuseAuth_003")) {
                                        ToastUtils.popUpToast("key已超时，默认10分钟");
                                    } else if (status.equals("err_refuseAuth_004")) {
                                        ToastUtils.popUpToast("key客户端未登录");
                                    } else if (status.equals("err_refuseAuth_005")) {
                                        ToastUtils.popUpToast("缺少参数key");
                                    }
                                }else{
                                    ToastUtils.popUpToast("未知异常！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null reply gets a generic toast, and the screen stays open so the user
                        // can press again.
                        ToastUtils.popUpToast("数据返回异常");
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
