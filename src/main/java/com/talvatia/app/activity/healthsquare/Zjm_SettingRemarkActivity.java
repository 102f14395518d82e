/*
 * Screen for setting the remark (alias) of one friend, whose id and current remark arrive as the
 * intent extras frUserId and remark. The current remark is placed in the text field. The confirm
 * button rejects blank text, then sends the remark to the server through SquareCmd while a loading
 * dialog shows. The reply comes back to the handler under request_what. A state of "0" returns the
 * new text as the result, posts a FirstEvent on EventBus and closes the screen. Leaving by the
 * title back button or the back key also returns the field's current text with the same result
 * code, whether or not it was saved.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类 名 称：Zjm_SettingRemarkActivity
 * 类 描 述：（设置备注页面）
 */

public class Zjm_SettingRemarkActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private EditText searchText, searchText1, searchText2;
    private String frUserId;
    private Button bt_confirm;
    private Intent intent;
    private String remark;
    /**
     * request_what tags the server reply, and setting_remark is the result code used on every path
     * that closes this screen.
     */
    private final int request_what = 10;//备注设置
    private final int setting_remark = 12;
    private Dialog myDialog;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        intent = this.getIntent();
        frUserId = intent.getStringExtra("frUserId");
        remark = intent.getStringExtra("remark");
        setDefaultTitle("备注信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is in the field at that moment, even text that was never sent.
                setResult(setting_remark,new Intent().putExtra("remark", searchText.getText().toString()));
                finish();
            }
        }).addRightTextButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty or whitespace-only text, but the untrimmed text is what gets sent.
                if(TextUtils.isEmpty(searchText.getText().toString().trim())){
                    ToastUtils.popUpToast("备注名不能为空");
                    return;
                }
                settingRemark(searchText.getText().toString());
            }
        });
        initView();
        // Must come after initView, because searchText is only found there.
        searchText.setText(remark);
    }

    private void initView() {
        searchText = (EditText) findViewById(R.id.searchText);
        searchText1 = (EditText) findViewById(R.id.searchText1);
        searchText2 = (EditText) findViewById(R.id.searchText2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current text in the same way as the title's back button, and
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(setting_remark,new Intent().putExtra("remark", searchText.getText().toString()));
            finish();
        }
        return false;
    }

    private void settingRemark(String remark) {
        // With no network, only a toast is shown; no dialog appears and nothing is sent.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        // The dialog is made on first use and shown again later if hidden, so repeated confirms
        // reuse one dialog.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        } else if (!myDialog.isShowing()) {
            myDialog.show();
        }
        SquareCmd.INSTANCE.settingRemark(PrefUtilsData.getUserId(),frUserId,remark,context, handler, request_what);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == request_what) {
                // Success is a reply whose state is "0".
                String state = "";
                try {
                    // A null reply or invalid JSON leaves state empty, which counts as failure: no
                    // toast, the screen stays open and only the dialog closes.
                    state = new JSONObject(msg.obj.toString()).optString("state");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if("0".equals(state)){
                    ToastUtils.popUpToast("设置成功");
                    Intent intent = new Intent();
                    intent.putExtra("remark",searchText.getText().toString());
                    setResult(setting_remark,intent);
                    // Subscribers get a FirstEvent holding "1" and the new remark text.
                    EventBus.getDefault().post(new FirstEvent("1",searchText.getText().toString()));
                    finish();

                }
                // Runs on both outcomes, so the dialog never stays open after a reply.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.zjm_activity_setting_remark;
    }
}
