/*
 * Runs the settings screen, which binds and unbinds three social accounts, switches two
 * server-side message settings, shows whether contacts can be read, turns step counting on or off,
 * and handles logout. Network commands send their replies to the shared mHandler, tagged with the
 * message code they were given; the handler parses the JSON, updates stored flags and switches,
 * and dismisses the one loading dialog. Binding first runs a platform authorization flow, and that
 * flow's callback (AuthListener, BaseApiListener or the bus event getInfo) sends the bind request.
 * The type field records which platform the latest tap was for, and each bind or unbind reply is
 * applied to that platform.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.homepage.DynamicManagementActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.net.MessageCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：设置界面
 */
public class Jq_AppSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of these switches mirrors a stored flag ("bind_wx", "bind_wb", "bind_qq"). onClick
     * reads the flag, not the switch, to choose between binding and unbinding.
     */
    private ToggleButton tbWx, tbWb, tbQq;//三个绑定状态
    private ToggleButton tb2, tb3, tb4, tb5, tb6;//其他状态
    /**
     * There is one shared loading dialog, and every reply path dismisses whatever myDialog points
     * to at that moment. Replacing it before a request makes that request's reply close the dialog
     * shown for it.
     */
    private Dialog myDialog;
    /**
     * Both are read once from stored user data in onInitView and are sent with every message-state
     * request.
     */
    private String mUserId, mEaId;

    private AuthInfo mAuthInfo;//微博
    private SsoHandler mSsoHandler;//微博
    private Tencent mTencent;//qq
    private BaseApiListener listener;//qq

    /**
     * Written on each platform tap and read only when a bind or unbind reply arrives, so a reply
     * is applied to the platform of the most recent tap. It is 0 before the first tap, which
     * matches no branch.
     */
    private int type;//1微信，2微博，3qq
    /**
     * These codes go to the network commands as the message code and come back as msg.what. That
     * is how handleMessage tells the replies apart.
     */
    private final int request_unbind_what = 13;//取消绑定
    private final int request_bind_what = 14;//绑定
    private final int request_message_state = 15;//消息设置状态
    private final int update_system_state = 100;//系统消息状态
    private final int update_all_state = 110;//全局消息状态
    private final int update_off_state = 120;//勿扰模式


    @Override
    public int setLayoutResource() {
        return R.layout.jq_app_setting_activity;
    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; the logic lives in this activity and in mHandler.
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("设置");
        // The views must be bound before anything below touches the switches.
        initView();
        mUserId = PrefUtilsData.getUserId();
        mEaId = PrefUtilsData.getEaId();
        // The scope is a comma-joined list of Weibo permissions. It is combined with the app key
        // and the redirect address into the AuthInfo that the SsoHandler below uses when it
        // authorizes.
        mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY", "https://www.health-app.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        mTencent = Tencent.createInstance("QQ_APP_ID", this);
        // The same listener instance goes to mTencent.login and to Tencent.onActivityResultData,
        // so the login result reaches BaseApiListener either way.
        listener = new BaseApiListener();
        // The loading dialog stays up until the message-state reply arrives; setMessageButtonCheck
        // dismisses it.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        }
        myDialog.show();
        // The reply reaches mHandler as request_message_state and sets tb3, tb4 and both key
        // marks.
        MessageCmd.INSTANCE.getMessageState(mUserId, mEaId, Jq_AppSettingActivity.this, mHandler, request_message_state);
    }

    @Override
    protected void onLoadData2Remote() {
        // Registering here lets getInfo receive the Intent event that carries the WeChat
        // authorization result; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        findViewById(R.id.tv_exit).setOnClickListener(this);
        tbWx = (ToggleButton) findViewById(R.id.tb_wx);
        tbWb = (ToggleButton) findViewById(R.id.tb_wb);
        tbQq = (ToggleButton) findViewById(R.id.tb_qq);
        tb2 = (ToggleButton) findViewById(R.id.tb_2);
        tb3 = (ToggleButton) findViewById(R.id.tb_3);
        tb4 = (ToggleButton) findViewById(R.id.tb_4);
        tb5 = (ToggleButton) findViewById(R.id.tb_5);
        tb6 = (ToggleButton) findViewById(R.id.tb_6);
        tbWx.setOnClickListener(this);
        tbWb.setOnClickListener(this);
        tbQq.setOnClickListener(this);
        tb2.setOnClickListener(this);
        tb3.setOnClickListener(this);
        tb4.setOnClickListener(this);
        tb5.setOnClickListener(this);
        tb6.setOnClickListener(this);
        // The first switch state comes from the stored flags, and a flag that was never written
        // counts as unbound.
        tbWx.setChecked(PrefUtils.getBoolean(this, "bind_wx", false));
        tbWb.setChecked(PrefUtils.getBoolean(this, "bind_wb", false));
        tbQq.setChecked(PrefUtils.getBoolean(this, "bind_qq", false));

        // Shows whether contacts can actually be read, not a stored flag.
        tb5.setChecked(queryContacts());
        // The default true matches the one in onClick. An unset preference therefore shows as on,
        // and the first tap turns it off.
        tb6.setChecked(PrefUtils.getBoolean(this, "stepServiceRunning", true));

        findViewById(R.id.rl_guanyu).setOnClickListener(this);
        findViewById(R.id.rl_dongtai).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a network connection every tap here is ignored, including the navigation rows
        // and the local switches.
        if (!NetUtils.isNetworkconnected(this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_exit://退出登录
                showExitDialog();
                break;

            //这三个平台用于社交登录
            case R.id.tb_wx:
                // type is set before any request so that the later reply knows which platform it
                // belongs to.
                type = 1;
                // A ToggleButton flips itself when clicked, so each branch sets it back to the
                // stored state. It changes for real only when the server reply arrives in
                // mHandler.
                if (PrefUtils.getBoolean(this, "bind_wx", false)) {
                    tbWx.setChecked(true);
                    // Replacing myDialog makes the unbind reply dismiss this dialog.
                    myDialog = DialogUtils.showRefreshDialog(Jq_AppSettingActivity.this);
                    UserCmd.INSTANCE.unbundle(this, "az_1", mHandler, request_unbind_what);
                } else {
                    tbWx.setChecked(false);
                    PrefUtils.putBoolean(this, "wxbind", true);
                    // The WeChat authorization result does not come back here directly. getInfo
                    // handles the resulting Intent event and binds with the same "az_1" key that
                    // unbinding uses.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
                    api.registerApp("WX_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The request state is a random int as text, for example nextInt() of -12345
                    // gives "-12345", so it can be negative.
                    req.state = String.valueOf(new SecureRandom().nextInt());
                    api.sendReq(req);
                }
                break;
            case R.id.tb_wb:
                type = 2;
                if (PrefUtils.getBoolean(this, "bind_wb", false)) {
                    tbWb.setChecked(true);
                    myDialog = DialogUtils.showRefreshDialog(Jq_AppSettingActivity.this);
                    UserCmd.INSTANCE.unbundle(this, "az_2", mHandler, request_unbind_what);
                } else {
                    tbWb.setChecked(false);
                    // The result arrives in AuthListener; onActivityResult forwards activity
                    // results to mSsoHandler so the SSO flow can finish.
                    mSsoHandler.authorize(new AuthListener());
                }
                break;
            case R.id.tb_qq:
                type = 3;
                if (PrefUtils.getBoolean(this, "bind_qq", false)) {
                    tbQq.setChecked(true);
                    myDialog = DialogUtils.showRefreshDialog(Jq_AppSettingActivity.this);
                    UserCmd.INSTANCE.unbundle(this, "az_qq", mHandler, request_unbind_what);
                } else {
                    tbQq.setChecked(false);
                    // The login result with the "all" scope goes to listener, either directly or
                    // through onActivityResult.
                    mTencent.login(this, "all", listener);
                }
                break;

            //这四个状态用于APP功能
            case R.id.tb_3://关闭急救消息
                // The current keyMarkSystem or keyMarkAll is sent as the first argument together
                // with a fixed "0", "0". Those keys are set by setMessageButtonCheck, and they
                // stay empty if that reply never arrived; after each update reply they follow the
                // switch, so the next tap sends the state it changes from.
                updateMessageState(keyMarkSystem, mUserId, mEaId, "system", "0",
                        "0", Jq_AppSettingActivity.this, mHandler, update_system_state);
                break;
            case R.id.tb_4://不再接收任何消息
                // Works like the first-aid switch but with the "all" source type and keyMarkAll;
                // the reply is handled as update_all_state.
                updateMessageState(keyMarkAll, mUserId, mEaId, "all", "0",
                        "0", Jq_AppSettingActivity.this, mHandler, update_all_state);
                break;
            case R.id.tb_5://设置权限
                setPermissionSetting();
                break;
            case R.id.tb_6://计步服务
                // Flips the stored flag. The default true must match initView's so that an unset
                // flag goes from on to off.
                if (PrefUtils.getBoolean(this, "stepServiceRunning", true)) {
                    PrefUtils.putBoolean(this, "stepServiceRunning", false);
                } else {
                    PrefUtils.putBoolean(this, "stepServiceRunning", true);
                }
                // The broadcast carries no extras; the new state exists only in the preference
                // written just above.
                sendBroadcast(new Intent("com.talvatia.app.sport.step.switch"));
                break;

            //跳转界面
            case R.id.rl_dongtai:
                startActivity(new Intent(Jq_AppSettingActivity.this, DynamicManagementActivity.class));
                break;
            case R.id.rl_guanyu:
                startActivity(new Intent(Jq_AppSettingActivity.this, GuanYuActivity.class));
                break;
        }
    }

    /**
     * 跳转到应用权限管理
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    /**
     * Request code for the system app-details screen; onActivityResult matches it to re-read
     * contacts access.
     */
    public static final int PERMISSION_STATE = 200;//权限返回标识

    /**
     * Offers two choices: check contacts access again now, or open the system settings for this
     * app. The label reads "关闭" when contacts are readable and "打开" otherwise, based on a fresh
     * queryContacts call.
     */
    private void setPermissionSetting() {
        DialogUtils.showTipsSelectDialog(this, "设置", "退出", (queryContacts() ? "关闭" : "打开") + "读取联系人权限", new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads access instead of trusting the tap's flip, so the switch shows the real
                // state.
                tb5.setChecked(queryContacts());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back to onActivityResult under PERMISSION_STATE.
                startAppSettings();
            }
        }, false);

    }

    /**
     * This returns true only when the contacts query yields at least one row, so readable but
     * empty contacts also count as false. If the query throws, the result is also false.
     */
    public boolean queryContacts() {
        Cursor cursor = null;
        try {
            // Any row of ContactsContract.Data is enough, so the query takes all columns and uses
            // no filter.
            cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, null);
            return cursor.moveToNext();
        } catch (Exception e) {
            Log.e("ts", "queryContacts", e);
            return false;
        } finally {
            // Runs on every path, including after moveToNext's result has been returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // For a package name p the data becomes "package:p", which opens the details page for this
        // app.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivityForResult(intent, PERMISSION_STATE);
    }

    /**
     * Last known server values ("0" means off, anything else on), sent as keyMark in updates. They
     * stay empty until the state reply or an update reply sets them.
     */
    String keyMarkAll = "";
    String keyMarkSystem = "";
    /**
     * Created together with the activity on the main thread, so replies are handled there and can
     * change views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
//get消息推送状态
                case request_message_state:
                    // Sets both message switches and both key marks from the server state.
                    setMessageButtonCheck(msg);
                    break;
                case update_all_state:
//勿扰模式
                    judgeMessage(msg, tb4);
                    // judgeMessage may first turn tb4 back, so after a failed update the mark
                    // records the earlier state again.
                    keyMarkAll = tb4.isChecked() ? "1" : "0";
                    break;
                case update_system_state:
//急救消息
                    judgeMessage(msg, tb3);
                    keyMarkSystem = tb3.isChecked() ? "1" : "0";
                    break;
                case update_off_state:
                    // Checks the reply for tb2 with the same success test, but no key mark is kept
                    // for it.
                    judgeMessage(msg, tb2);
                    break;

// 解除绑定
                case request_unbind_what:
                    if (msg.obj != null) {
                        try {
                            JSONObject jn = new JSONObject(msg.obj.toString());
                            // getString throws when resultState is missing. The catch then leaves
                            // the switches as they are, and the dialog is still dismissed below.
                            if (jn.getString("resultState").equals("delSuc")) {
                                ToastUtils.popUpToast("解除绑定成功");
                                if (type == 1) {
                                    //1微信
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_wx", false);
                                    tbWx.setChecked(false);
                                } else if (type == 2) {
                                    //2微博
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_wb", false);
                                    tbWb.setChecked(false);
                                } else if (type == 3) {
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_qq", false);
                                    tbQq.setChecked(false);
                                    //3qq
                                }

                                //重新登录
                                if (PrefUtilsData.getIsThirdLogin()) {
                                    AppUtils.exitApp(Jq_AppSettingActivity.this);
                                    startActivity(new Intent(getContext(), Whn_LoginActivity.class));
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                ToastUtils.popUpToast("解除绑定失败");
                                // Unbinding failed, so the switch goes back to bound; the stored
                                // flag was never changed.
                                if (type == 1) {
                                    tbWx.setChecked(true);
                                } else if (type == 2) {
                                    tbWb.setChecked(true);
                                } else if (type == 3) {
                                    tbQq.setChecked(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Dismissed whether or not a reply body came back and whether or not it
                    // parsed.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_bind_what:
//绑定
                    if (msg.obj != null) {
                        try {
                            JSONObject jn = new JSONObject(msg.obj.toString());
                            // optString gives "" for a missing key, so either field alone can
                            // carry the result. For example, {"state":"suc"} counts as success
                            // even without resultState.
                            String resultState = jn.optString("resultState");
                            String state = jn.optString("state");
                            if (resultState.equals("suc") || state.equals("suc")) {
                                ToastUtils.popUpToast("帐号绑定成功");
                                if (type == 1) {
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_wx", true);
                                    tbWx.setChecked(true);
                                } else if (type == 2) {
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_wb", true);
                                    tbWb.setChecked(true);
                                } else if (type == 3) {
                                    PrefUtils.putBoolean(Jq_AppSettingActivity.this, "bind_qq", true);
                                    tbQq.setChecked(true);
                                }
                            } else if (resultState.equals("err_003") || state.equals("err_003")) {
                                if (type == 1) {
                                    tbWx.setChecked(false);
                                    ToastUtils.popUpToast("你的微信已经绑定了其他账号，请先解绑");
                                } else if (type == 2) {
                                    tbWb.setChecked(false);
                                    ToastUtils.popUpToast("你的微博已经绑定了其他账号，请先解绑");
                                } else if (type == 3) {
                                    tbQq.setChecked(false);
                                    ToastUtils.popUpToast("你的QQ已经绑定了其他账号，请先解绑");
                                }
                            } else {
                                ToastUtils.popUpToast("帐号绑定失败");
                                if (type == 1) {
                                    tbWx.setChecked(false);
                                } else if (type == 2) {
                                    tbWb.setChecked(false);
                                } else if (type == 3) {
                                    tbQq.setChecked(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 设置消息状态
     */
    private void setMessageButtonCheck(Message msg) {
        // With a null reply the switches keep their layout defaults and the key marks stay empty;
        // only the dialog is dismissed.
        if (msg.obj != null) {
            try {
                JSONObject jb = new JSONObject(msg.obj.toString());
                boolean all = jb.has("all");
                boolean system = jb.has("system");
                // A missing field counts as on with mark "1", and a present field is on unless it
                // is exactly "0". For example, {"all":"0"} gives tb4 off and keyMarkAll "0";
                // "system" is absent, so tb3 is on and keyMarkSystem is "1".
                if (all) {
                    keyMarkAll = jb.getString("all");
                    if (keyMarkAll.equals("0")) {
                        tb4.setChecked(false);
                    } else {
                        tb4.setChecked(true);
                    }
                } else {
                    tb4.setChecked(true);
                    keyMarkAll = "1";
                }
                if (system) {
                    keyMarkSystem = jb.getString("system");
                    if (keyMarkSystem.equals("0")) {
                        tb3.setChecked(false);
                    } else {
                        tb3.setChecked(true);
                    }
                } else {
                    tb3.setChecked(true);
                    keyMarkSystem = "1";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 消息设置回调,用于更改状态
     */
    private void judgeMessage(Message msg, ToggleButton toggleButton) {
        // The click already flipped the switch, so a failed, unparsable or missing (null) reply
        // flips it back. Success needs a "SUCCESS" field whose value is also "SUCCESS".
        if (msg.obj != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                String suc = jsonObject.getString("SUCCESS");
                if ("SUCCESS".equals(suc)) {
                    ToastUtils.popUpToast("操作成功");
                } else {
                    ToastUtils.popUpToast("操作失败");
                    toggleButton.setChecked(!toggleButton.isChecked());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.popUpToast("操作失败");
                toggleButton.setChecked(!toggleButton.isChecked());
            }
        } else {
            ToastUtils.popUpToast("操作失败");
            toggleButton.setChecked(!toggleButton.isChecked());
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 更新关闭消息状态
     */
    private void updateMessageState(String keyMark, String userId,
                                    String eaId, String sourceType,
                                    String parentId, String remark,
                                    Context context, Handler handler, int msgWhat) {
        // Reuses the existing dialog if there is one; judgeMessage dismisses it when the reply
        // arrives.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(Jq_AppSettingActivity.this);
        }
        myDialog.show();
        // The reply is posted to handler with msgWhat, where judgeMessage checks it.
        MessageCmd.INSTANCE.setMessageState(keyMark, userId, eaId, sourceType,
                parentId, remark, context, handler, msgWhat);
    }

    /**
     * Receives QQ login results both from mTencent.login and from onActivityResult.
     */
    class BaseApiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            MLog.w("qjq", "qqData received");
            try {
                // response must be a JSONObject holding openid, access_token and expires_in. A
                // missing field or another type goes to the catch, so no bind request is sent and
                // tbQq stays unchecked.
                JSONObject json = (JSONObject) response;
                String openid = json.getString("openid");
                String access_token = json.getString("access_token");
                String expires_in = json.getString("expires_in");
                // The token must be on mTencent before getQQUserInfoIn runs, because that method
                // builds UserInfo from mTencent.getQQToken().
                mTencent.setOpenId(openid);
                mTencent.setAccessToken(access_token, expires_in);
                PrefUtilsData.setThirdId(openid);
                getQQUserInfoIn();
                // The reply arrives as request_bind_what, and type is already 3 from the tap.
                UserCmd.INSTANCE.thirdBind(Jq_AppSettingActivity.this, openid, "az_qq", mHandler, request_bind_what);
            } catch (Exception e) {
                // do nothing
            }
        }

        @Override
        public void onCancel() {
            // do nothing
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.popUpToast("QQ登录失败");
        }
    }

    /**
     * 获取QQ的用户信息
     */
    private void getQQUserInfoIn() {
        // Relies on the token that BaseApiListener.onComplete set on mTencent.
        UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // A missing field throws JSONException, which is caught and printed; the
                    // parsed data is only written to the log.
                    String picPath = ((JSONObject) o).getString("figureurl_qq_1");
                    String userName = ((JSONObject) o).getString("nickname");
                    String sex = ((JSONObject) o).getString("gender");
                    if ("男".equals(sex)) {
                        //man
                    } else if ("女".equals(sex)) {
                        //woman
                    }
                    Log.w("qjq", "qqinfo" + o.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 执行退出操作
     */
    private void showExitDialog() {
        // Confirming runs exitApp, then opens MainActivity with jumpHomePosition set to true and
        // closes this screen.
        DialogUtils.showTipsSelectDialog(this, "您确定要退出吗?", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.exitApp(Jq_AppSettingActivity.this);
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("jumpHomePosition", true);
                startActivity(intent);
                finish();
            }
        }, true);
    }

    /**
     * Every result goes to the QQ SDK and to the Weibo SSO handler, whatever its request code;
     * only PERMISSION_STATE is checked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //qq
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        //微博
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        //联系人权限
        if (requestCode == PERMISSION_STATE) {
            // Re-read after returning from system settings, where the permission may have changed.
            tb5.setChecked(queryContacts());
        }
    }

    /**
     * Receives any Intent posted on the bus and runs on the main thread, because it starts
     * requests that update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        if (intent != null) {
            // Only state 10000 goes on to binding; any other value hides the loading state.
            int code = intent.getExtras().getInt("state");
            if (code == 10000) {
                String openid = intent.getExtras().getString("openId");
                String name = intent.getExtras().getString("name");
                String imgUrl = intent.getExtras().getString("imageName");
                PrefUtilsData.setThirdId(openid);
                // The reply is handled as request_bind_what, using the type 1 set by the WeChat
                // tap.
                UserCmd.INSTANCE.thirdBind(this, openid, "az_1", mHandler, request_bind_what);
            } else {
                hideLoading();
            }

        }
    }

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            // 从 Bundle 中解析 Token
            MLog.w("qjq", "weiboData received");
            // The token is parsed from the bundle, and isSessionValid decides between binding and
            // showing an error toast.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (mAccessToken.isSessionValid()) {
                // String.valueOf turns a missing uid into the text "null" rather than null.
                String openid = String.valueOf(bundle.get("uid"));
                String name = String.valueOf(bundle.get("com.sina.weibo.intent.extra.NICK_NAME"));
                String imageUrl = String.valueOf(bundle.get("com.sina.weibo.intent.extra.USER_ICON"));
                PrefUtilsData.setThirdId(openid);

                // The reply is handled as request_bind_what, using the type 2 set by the Weibo
                // tap.
                UserCmd.INSTANCE.thirdBind(Jq_AppSettingActivity.this, openid, "az_2", mHandler, request_bind_what);
            } else {
                // 以下几种情况，您会收到 Code：
                // 1. 当您未在平台上注册的应用程序的包名与签名时；
                // 2. 当您注册的应用程序包名与签名不正确时；
                // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
                String code = bundle.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    // For example, code "X" gives the toast text "授权失败\nObtained the code: X".
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(Jq_AppSettingActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Cancelling does nothing; tbWb stays unchecked because the tap already set it back.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception's message is shown in a long toast, and the switch stays unchecked.
            Toast.makeText(Jq_AppSettingActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
