/*
 * Sends a friend-verification request to another user and reacts to the server's reply. The target
 * userId and an entry type come from the launching intent. The title bar's send button passes the
 * greeting field and the remark field to addFriend. addFriend checks connectivity, shows a loading
 * dialog and hands the request to SquareCmd along with this activity's handler and the
 * request_what code. The reply comes back through the handler as JSON: a "suc" state either opens
 * MainActivity or finishes the screen, depending on type, and the dialog is dismissed afterwards.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友验证
 *
 */
public class Zjm_VerifyApplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchText, etSettingRemark;
    private String userId;
    /**
     * Tags the reply Message. addFriendss receives this code, and handleMessage ignores any
     * message with a different what.
     */
    private final int request_what = 10;
    /**
     * Value 1 makes a successful send start MainActivity instead of finishing. It defaults to 0
     * when the extra is absent.
     */
    private int type;//入口判断
    /**
     * Created on the first send and reused by later sends.
     */
    private Dialog myDialog;
    private ImageView iv_close;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == request_what) {
                try {
                    // The reply's string form must be a JSON object with a "state" key. A
                    // malformed body or a missing key throws JSONException, which is caught below,
                    // so no toast appears in that case.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    String state = json.getString("state");
                    if (state.equals("suc")) {
                        //发送成功即可
                        ToastUtils.popUpToast("发送成功!");
                        if (type == 1) {
                            startActivity(new Intent(Zjm_VerifyApplyActivity.this, MainActivity.class));
                        } else {
                            finish();
                        }
                    } else {
                        // The raw state is appended to the toast, so a state of "fail" shows
                        // "发送失败fail".
                        ToastUtils.popUpToast("发送失败" + state);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both branches and after a parse failure, so a reply carrying
                // request_what always closes the loading dialog.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };

    @Override
    public int setLayoutResource() {
        return R.layout.activity_zjm__verify_apply;
    }

    @Override
    protected void onInitView() {
        initView();
        setDefaultTitle("验证申请").addRightTextButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parameter order matters: the first field becomes the greeting (remark) and the
                // second becomes the remark note (mark).
                addFriend(searchText.getText().toString(), etSettingRemark.getText().toString());
            }
        });
    }

    private void initView() {
        searchText = (EditText) findViewById(R.id.searchText);
        // The hint shows the same default greeting that addFriend falls back to when the field is
        // left empty.
        searchText.setHint("我是“" + PrefUtilsData.getName() + "”");
        etSettingRemark = (EditText) findViewById(R.id.etSettingRemark);
        // The user the request is sent to. It is null if the launcher supplied no "userId" extra.
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 0);
        MLog.i("userId", userId);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                //清空内容
                searchText.setText("");
                break;
        }
    }

    /**
     * 发送 好友邀请
     */
    private void addFriend(String remark, String mark) {
        // Returns before the dialog is shown, so an offline tap leaves no spinner behind.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        if (StringUtils.isEmpty(remark)) {
            remark = "我是“" + PrefUtilsData.getName() + "”";
        }
        // Repeated taps reuse the one dialog and call show only when it is hidden, so dialogs
        // never stack.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        } else {
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
        }
        //调用接口
        SquareCmd.INSTANCE.addFriendss(PrefUtilsData.getUserId(), remark, userId, mark, this, handler, request_what);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

}
