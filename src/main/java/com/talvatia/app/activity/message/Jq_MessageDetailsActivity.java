/*
 * Shows a single message passed in through the Intent, labels it by the kind named in the "type"
 * extra, and lets the user delete it. Deletion goes through MessageCmd with mHandler and code 1.
 * mHandler passes the reply text to deleteMsgJSON, which on success hides the content, returns
 * RESULT_OK and closes the screen.
 */
package com.talvatia.app.activity.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean;
import com.talvatia.app.net.MessageCmd;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class Jq_MessageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Jq_MessageBean.Msg msg;
    private RelativeLayout rl_content;
    private String type;

    private String TAG = Jq_MessageDetailsActivity.class.getSimpleName();

    @Override
    public int setLayoutResource() {
        return R.layout.jq_activity_msgdetails;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("消息详情");
        msg = (Jq_MessageBean.Msg) getIntent().getSerializableExtra("msgbean");
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter; this screen calls MessageCmd directly.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void initView() {
        TextView tv_msgType = (TextView) findViewById(R.id.tv_msgType);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_time02 = (TextView) findViewById(R.id.tv_time02);
        Button btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setOnClickListener(this);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // Keys are checked by substring in this order, so a type containing several keys gets the
        // first match's label. A type matching none leaves the label untouched.
        if (type.contains("dream")){
            tv_msgType.setText("梦想消息");
        }else if(type.contains("cloud")){
            tv_msgType.setText("云+消息");
        }else if(type.contains("square")){
            tv_msgType.setText("广场消息");
        }else if(type.contains("friend")){
            tv_msgType.setText("好友消息");
        }else if(type.contains("other")){
            tv_msgType.setText("其他消息");
        }
        tv_content.setText(msg.messageConentAPP);
        // The server time has a T between the date and the time, and it is shown with two spaces
        // in its place.
        tv_time02.setText(msg.createTime.replace("T", "  "));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_del:
                String userMessageId = msg.userMessageId;
                // Code 1 is the what value that mHandler looks for to route the reply to
                // deleteMsgJSON.
                MessageCmd.INSTANCE.deleteMessage(userMessageId,this,mHandler,1);
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        deleteMsgJSON(msg.obj.toString());
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 删除返回数据
     */
    private void deleteMsgJSON(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String state = jsonObject.getString("state");
            // Success means any state containing suc_del. Any other state changes nothing and
            // leaves the screen open.
            if (state.contains("suc_del")){
                ToastUtils.popUpToast(R.string.app_toast_delete_suc);
                rl_content.setVisibility(View.GONE);
                setResult(RESULT_OK);
                finish();
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing "state" key is only logged, and the screen stays as it
            // is.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
