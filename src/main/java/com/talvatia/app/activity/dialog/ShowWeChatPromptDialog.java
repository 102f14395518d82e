/*
 * Shows a full-screen prompt whose text, button label and button action depend on the int "type"
 * extra, which onCreate reads once into type. Types 1 and 4 block a purchase and lead to a service
 * list or the main screen, and type 0 opens Wjh_MyTreeActivity. Type 2 asks the user to bind
 * WeChat: the button sends a SendAuth request, br waits for the bind broadcasts and calls
 * UserCmd.thirdBind, and mHandler reads the reply, shows a toast and closes the activity.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.homesquare.ServiceListActivity;
import com.talvatia.app.activity.slidingmenu.Wjh_MyTreeActivity;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class ShowWeChatPromptDialog extends Activity implements View.OnClickListener {

    private Button btnPrompt;
    /**
     * Created only for type 2, so every dismiss call checks it for null first.
     */
    private Dialog myDialog;
    /**
     * The bind action dismisses the dialog and starts the server bind with the id held in
     * PrefUtilsData. The cancel action only dismisses the dialog and leaves the activity open.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.talvatia.app.bind_wx".equals(intent.getAction())) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                String thirdId = PrefUtilsData.getThirdId();
                UserCmd.INSTANCE.thirdBind(ShowWeChatPromptDialog.this, thirdId, "az_1", mHandler, request_bind_what);
            } else if ("com.talvatia.app.bind_wx_cancel".equals(intent.getAction())) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };
    /**
     * Passed to thirdBind and checked in handleMessage, so only the reply to that request is
     * handled.
     */
    private final int request_bind_what = 0x0000000e;
    /**
     * Parses msg.obj as JSON text and branches on resultState: "suc" stores a bound flag chosen by
     * type, "err_003" shows an already-bound toast for that type, and any other value shows a
     * generic failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == request_bind_what) {
                if (msg.obj != null) {
                    JSONObject result;
                    try {
                        result = new JSONObject(msg.obj.toString());
                        String resultState = result.getString("resultState");
                        // Runs before the branch, so the activity closes for every resultState. It
                        // is skipped only when parsing or getString throws, for example on a reply
                        // without resultState; the catch then leaves the prompt open.
                        finish();
                        if (resultState.equals("suc")) {
                            ToastUtils.popUpToast("帐号绑定成功");
                            if (type == 1) {
                                PrefUtils.putBoolean(ShowWeChatPromptDialog.this, "bind_wx", true);
                            } else if (type == 2) {
                                PrefUtils.putBoolean(ShowWeChatPromptDialog.this, "bind_wb", true);
                            } else if (type == 3) {
                                PrefUtils.putBoolean(ShowWeChatPromptDialog.this, "bind_qq", true);
                            }
                        } else if (resultState.equals("err_003")) { //之前绑定过其他账号了
                            if (type == 1) {
                                ToastUtils.popUpToast("你的微信已经绑定了其他账号，请先解绑");
                            } else if (type == 2) {
                                ToastUtils.popUpToast("你的微博已经绑定了其他账号，请先解绑");
                            } else if (type == 3) {
                                ToastUtils.popUpToast("你的QQ已经绑定了其他账号，请先解绑");
                            }
                        } else {
                            ToastUtils.popUpToast("帐号绑定失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs whether or not a reply object arrived, so the loading dialog is always
                // dismissed after a bind reply.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };
    private ImageView vClose;
    /**
     * @描述：标识 1 > 预约类服务满3次. 2 > 微信绑定. 4 > 预约类订单未处理.
     */
    private int type;
    private LinearLayout ll_layout;
    private TextView tvPublic;
    private TextView tvTips;
    private TextView tvTips2;

    /**
     * onCreate reads this extra back with a default of 0, so a launch without it behaves as type
     * 0.
     */
    public static void jumpTo(Context context, int type) {
        Intent intent = new Intent(context, ShowWeChatPromptDialog.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_wechat_prompt_dialog);
        Intent intent = getIntent();
        // Must be set before initViews runs, because initViews, onClick, mHandler and onDestroy
        // all branch on it.
        type = intent.getIntExtra("type", 0);

        initViews();

    }

    private void initViews() {

        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);

        btnPrompt = (Button) findViewById(R.id.btnPrompt);
        btnPrompt.setOnClickListener(this);

        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);

        tvPublic = (TextView) findViewById(R.id.tv_public);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTips2 = (TextView) findViewById(R.id.tv_tips2);

        // Types 1 and 4 share 80-pixel side padding and hide the header and the second tip. Type 2
        // hides only the second tip, and other types keep the layout's default texts.
        if (type == 1 || type == 4) {
            ll_layout.setPadding(80, 0, 80, 0);
            tvPublic.setVisibility(View.GONE);
            tvTips2.setVisibility(View.GONE);
            if (type == 1) {
                btnPrompt.setText("选择其他服务");
                String tommorowDay = TimeUtils.getTomorrowDay();
                tvTips.setText("您今日累计取消预约类服务已达上限（3次），您可于" + tommorowDay + "继续购买此类服务或选择非预约类服务购买");
            } else {
                btnPrompt.setText("确定");
                tvTips.setText("由于您今日还有1个预约类订单未处理，无法继续购买预约类服务！快去处理吧！");
            }

        } else {
            if (type == 2) {
                btnPrompt.setText("去绑定");
                tvTips2.setVisibility(View.GONE);
                tvTips.setText("您需要绑定微信后才可提现至微信零钱");
                tvPublic.setText("未绑定微信");

                // Registered only for type 2. onDestroy unregisters under the same condition,
                // because unregistering a receiver that was never registered throws
                // IllegalArgumentException.
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.talvatia.app.bind_wx");
                filter.addAction("com.talvatia.app.bind_wx_cancel");
                registerReceiver(br, filter);

                // Creates the loading dialog and hides it at once, so br and mHandler have an
                // instance to dismiss later.
                if (myDialog == null) {
                    myDialog = DialogUtils.showRefreshDialog(ShowWeChatPromptDialog.this);
                }
                myDialog.dismiss();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type == 2) {
            unregisterReceiver(br);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrompt:
                if (type == 0) {
                    Intent intent = new Intent(this, Wjh_MyTreeActivity.class);
                    intent.putExtra("web_state", 2);
                    startActivity(intent);
                    finish();
                } else if (type == 1) {
                    Intent intent = new Intent(this, ServiceListActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                } else if (type == 2) {
                    // The activity is not finished here, so br can still receive the bind
                    // broadcast after the WeChat round trip.
                    PrefUtils.putBoolean(this, "wxbind", true);
                    String APP_ID = "YOUR_WECHAT_APP_ID"; // 在微信公众平台注册应用后,微信分配的ID
                    IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
                    api.registerApp(APP_ID);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk";
                    api.sendReq(req);
                } else if (type == 4) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("state", 1);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.closeImg:
                finish();
                break;
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Zero for both animations closes the prompt without a transition.
        overridePendingTransition(0,0);
    }


}
