/*
 * Lets a user change their password in two network steps. The Save button in the title bar checks
 * the three fields, shows a progress dialog and sends the old password through
 * UserCmd.updatePwdOne; that reply comes back to handler with what = 1. If the reply's JSON state
 * is "suc", the handler sends the new and old passwords through UserCmd.updatePwd, and that reply
 * comes back with what = 100. lodpwd, newpwd and myDialog are shared between the click and both
 * handler steps.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class Ly_UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText bt_login_register, bt_login_register123,
            bt_login_register_2;
    private Dialog myDialog;
    /**
     * Message codes passed to UserCmd and switched on in handler: 100 for the update itself, 1 for
     * the old-password check.
     */
    private final int ONE_HUNDRED_WHATE = 100;
    private final int OLD_PASSWORD_WHATE = 1;
    /**
     * Captured when Save is pressed and read again by handler, so the second request sends the
     * values entered at that moment.
     */
    private String lodpwd = "", newpwd = "";

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
    @Override
    protected void onInitView() {
        // The back action hides the soft keyboard, then closes the screen.
        setDefaultTitle("修改密码",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInputWindow(Ly_UpdatePasswordActivity.this);
                finish();
            }
        }).addRightTextButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the EditTexts assigned in initView, which runs from onLoadData2Remote, so
                // that method must have run before Save is pressed.
                lodpwd = bt_login_register.getText().toString();
                newpwd = bt_login_register123.getText().toString();
                String newpwdAgain = bt_login_register_2.getText().toString();
                // Checks run in order and stop at the first failure, each with its own toast: old
                // password empty, new password empty, new password failing AppUtils.checkPwdRule,
                // confirmation empty, then mismatch. For example, new "abc123" with confirmation
                // "abc124" stops at the mismatch check, provided the rule accepts "abc123".
                if (StringUtils.isEmpty(lodpwd)) {
                    ToastUtils.popUpToast(R.string.app_toast_update_password_old);
                    return;
                }
                if (StringUtils.isEmpty(newpwd)) {
                    ToastUtils.popUpToast(R.string.app_toast_update_password_new);
                    return;
                }
                if (!AppUtils.checkPwdRule(newpwd)) {
                    ToastUtils.popUpToast(R.string.password_hint);
                    return;
                }

                if (StringUtils.isEmpty(newpwdAgain)) {
                    ToastUtils.popUpToast(R.string.app_toast_update_password_new_again);
                    return;
                }
                if (!newpwd.equals(newpwdAgain)) {
                    ToastUtils.popUpToast(R.string.app_toast_update_password_two_disaffinity);
                    return;
                }
                // Kept in myDialog so handler can dismiss it when a reply or a failure arrives.
                myDialog = DialogUtils.showRefreshDialog(getContext());
                UserCmd.INSTANCE.updatePwdOne(lodpwd,getApplicationContext(),handler,OLD_PASSWORD_WHATE);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // Views are looked up here, not in onInitView.
        initView();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.ly_update_password_activity;
    }

    private void initView() {
        bt_login_register = (EditText) findViewById(R.id.bt_login_register_lod_num);
        bt_login_register123 = (EditText) findViewById(R.id.bt_login_register123_123);
        bt_login_register_2 = (EditText) findViewById(R.id.bt_login_register_2_123);
        ((TextView) findViewById(R.id.replacing_a_cell_phone_change_num1)).setOnClickListener(this);
        // Only the new and confirm fields get the filter; the old-password field accepts spaces.
        bt_login_register123.setFilters(new InputFilter[]{filter});
        bt_login_register_2.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View view) {

    }

    // Rejects spaces typed into the password fields
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity. UserCmd
     * replies are told apart by msg.what.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OLD_PASSWORD_WHATE:
                    // A null obj is treated as no reply and shown as a connection timeout.
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject((String) msg.obj);
                            String state = jb.getString("state");
                            // On "suc" the dialog stays up and the second request goes out. Any
                            // other state, or a failure while parsing the JSON, ends the flow and
                            // dismisses the dialog.
                            if (state.equals("suc")) {
                                UserCmd.INSTANCE.updatePwd(newpwd, lodpwd, getApplicationContext(), handler, ONE_HUNDRED_WHATE);
                            } else {
                                ToastUtils.popUpToast("原始密码错误");
                                if (myDialog != null) {
                                    myDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } else {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;

                case ONE_HUNDRED_WHATE:
                    // This is the last step whatever the reply, so the dialog is dismissed before
                    // the reply is inspected.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // The reply is matched by substring, not parsed. If both "up_suc" and
                            // "up_err" appear, the "up_suc" branch runs.
                            if (msg.obj.toString().contains("up_suc")) {
                                // On success the stored password is set from the new-password
                                // field's current text, and the login flag is set before the
                                // screen closes.
                                PrefUtilsData.setPwd(bt_login_register123.getText().toString());
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                PrefUtilsData.setIsLogin(true);
                                finish();
                            } else if (msg.obj.toString().contains("up_err")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_err);
                            } else {
                                ToastUtils.popUpToast( "出现未知错误！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
        }
    };
}
