/*
 * Runs the login screen: a password login, or a third-party login through WeChat, Weibo or QQ,
 * both ending in a server login request whose reply goes to mHandler. On success it stores the
 * token, password and login flag, then sends two follow-up requests (health-bean balance and base
 * user info) whose replies go to the second handler, `handler`. That handler counts every reply in
 * paramsCount and, on the second one, hides the loading dialog and, if the login flag is still
 * set, returns RESULT_OK and finishes. WeChat results arrive later as Intent events through
 * EventBus, so the activity must stay registered between onLoadData2Remote and onDestroy.
 */
package com.talvatia.app.activity.welcomepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.talvatia.app.R;
import com.talvatia.app.activity.register.RegisterActivity;
import com.talvatia.app.activity.register.ResetPasswordActivity;
import com.talvatia.app.bean.personalcenter.Whn_HealthDouEntity;
import com.talvatia.app.db.HistoryUserDAO;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.friendutils.HxEaseuiHelper;
import com.talvatia.app.utils.loginCall.CallUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.immersion.ImmersionBar;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class Whn_LoginActivity extends BaseActivity implements View.OnClickListener {

    private View action_bar;
    private AutoCompleteTextView edtTxt_login_username;
    private EditText edtTxt_login_password;
    public static final String LOGIN_ERR = "com.talvatia.app.login_err";

    /**
     * 切换系统
     */
    private ImageView loginRightImg;
    private ImageView imgBack;
    private ImageView iv_pwd_is_show;

    /**
     * Credentials of the current attempt: set from the input fields in login() or from a register
     * result, then replaced by the server's userName on success.
     */
    private String username;

    private String password;

    private String loginName;

    private String loginPass;
    /**
     * Message `what` codes that route replies: login and bind replies go to mHandler, the other
     * three to `handler`, so each code only has to be unique within the handler that receives it.
     */
    private final int request_login_what = 0xA;
    private final int request_get_userinfo_what = 0xB;
    private final int request_health_dou_what = 0xC;
    private final int request_upload_sportaquipment = 0xf;
    private final int request_bind_what = 0x90;
    /**
     * True while the password is masked; the first click on the eye icon flips it to false and
     * shows plain text.
     */
    private boolean isShow = true;
    private Gson gson = new Gson();

    /**
     * Parses the server reply to a password or third-party login; returning false at the end lets
     * the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case request_login_what:
                    // A null obj means no usable reply, so the connection-failure toast is shown
                    // instead of parsing.
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // A reply without "state" counts as a failed login and stops here,
                            // with the loading dialog hidden.
                            String state = "";
                            if (object.has("state")) {
                                state = object.getString("state");
                            } else {
                                ToastUtils.popUpToast(R.string.app_toast_logon_failed);
                                hideLoading();
                                return false;
                            }

                            // Read before the state check: on failure "token" carries the error
                            // code tested below, and if it is absent getString throws and the
                            // catch shows the generic failure toast.
                            String token = object.getString("token");
                            if (state.equals("suc")) {
                                String userCode = object.getString("userCode");
                                String isShowCoupon = "";
                                if (object.has("isShowCoupon")) {
                                    isShowCoupon = object.getString("isShowCoupon");
                                }
                                // Stored as an empty string when the reply has no "isShowCoupon",
                                // so a value from an earlier login is always overwritten.
                                PrefUtils.putString(Whn_LoginActivity.this, "isShowCoupon", isShowCoupon);
                                // The server's user name replaces the typed one, and this value is
                                // what is saved, added to the history list and used for crash and
                                // analytics ids.
                                username = object.getString("userName");

                                PrefUtilsData.setToken(token);
                                PrefUtils.putString(Whn_LoginActivity.this, "user", username);
                                PrefUtilsData.setPwd(password);
                                PrefUtilsData.setIsLogin(true);

                                // 如果已经登录环信账号则退出
                                if (HxEaseuiHelper.getInstance().isLoggedIn())
                                    HxEaseuiHelper.getInstance().logout();

                                // 记录当前登陆过的用户
                                HistoryUserDAO.INSTANCE.addUser(Whn_LoginActivity.this, username);

                                //请求健康豆信息
                                paramsCount=0;
                                // paramsCount is reset just above so that the two replies sent
                                // here to `handler` (this one and the user info below) bring it to
                                // 2 and trigger the finish logic there.
                                UserCmd.INSTANCE.getUserHealthDouList(1,
                                        1, Whn_LoginActivity.this, handler, request_health_dou_what);

                                UserCmd.INSTANCE.getUserBaseInfo(Whn_LoginActivity.this, handler, request_get_userinfo_what);
                                // Login time in milliseconds since the epoch, stored as a string.
                                PrefUtils.putString(Whn_LoginActivity.this, "getTokenTime", System.currentTimeMillis() + "");

                                // 初始化userCode文件目录
                                FileUtils.initUserCacheDir(userCode);

                                // The crash-report id joins name and code with an underscore, e.g.
                                // user "demo" with code "42" gives "demo_42".
                                CrashReport.setUserId(username + "_" + userCode);
                                MobclickAgent.onProfileSignIn(username);
                            } else {
                                // A failed third-party login opens registration with request code
                                // 10; when it returns RESULT_OK, onActivityResult fills the fields
                                // and runs a password login.
                                if (PrefUtilsData.getIsThirdLogin()) {
                                    hideLoading();
                                    // 如果第一次登录，而去注册页面进行登录或者注册
                                    Intent loginIntent = new Intent(Whn_LoginActivity.this,
                                            RegisterActivity.class);
                                    startActivityForResult(loginIntent, 10);
                                } else if (token.equals("err_userinfo_001")
                                        || (token.equals("err_login_001"))) {
                                    ToastUtils.popUpToast(R.string.app_toast_server_error);
                                } else if (token.equals("err_userinfo_002")
                                        || (token.equals("err_login_002"))) {
                                    ToastUtils.popUpToast(R.string.app_login_error_toast);
                                } else if (token.equals("err_userinfo_003")
                                        || (token.equals("err_login_003"))) {
                                    ToastUtils.popUpToast(R.string.app_login_error_toast);
                                } else if (token.equals("err_userinfo_004")
                                        || (token.equals("err_login_004"))) {
                                    ToastUtils.popUpToast(R.string.app_toast_logon_error);
                                } else if (token.equals("err_login_008")) {
                                    ToastUtils.popUpToast(R.string.app_toast_logon_age_less_eighteenth);
                                } else if (token.equals("err_username")) {
                                    ToastUtils.popUpToast(R.string.app_toast_logon_id_null);
                                } else if (token.equals("err_password")) {
                                    ToastUtils.popUpToast(R.string.app_toast_logon_password_null);
                                } else {
                                    ToastUtils.popUpToast(R.string.app_toast_logon_failure);
                                }
                                // Every non-third-party failure ends here, so the loading dialog
                                // is hidden after whichever toast was chosen.
                                hideLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.popUpToast(R.string.app_toast_logon_failed);
                            hideLoading();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.app_toast_connection_fail_tautology);
                        hideLoading();
                    }
                    break;
                // Reply to an account-binding request: only success is reported; other states and
                // parse errors are ignored.
                case request_bind_what:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getString("resultState").equals("suc")) {
                                ToastUtils.popUpToast("帐号绑定成功");
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private BaseApiListener listener;
    private SsoHandler mSsoHandler;
    private Tencent mTencent;
    /**
     * Number of replies `handler` has received since the last successful login; it is compared
     * with 2 at the end of that handler.
     */
    private int paramsCount = 0;

    @Override
    protected boolean getFitsSystemWindows() {
        // The window does not fit system windows; initViews pads the action bar by the status-bar
        // height instead.
        return false;
    }

    @Override
    protected void immersionInit(@ColorRes int colorId) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .barColor(colorId)
                .init();
    }

    @Override
    protected void onInitView() {

        // Credentials passed in by the caller; initViews fills the fields only when both are
        // non-empty.
        loginName = getIntent().getStringExtra("user");
        loginPass = getIntent().getStringExtra("userPwd");

        // initViews must run after these extras are read, and initThirdLogin must run before any
        // Weibo or QQ click, because those clicks use mSsoHandler and mTencent.
        getAdCode();
        initViews();
        getMachineIp();

        initThirdLogin();
    }

    /**
     * EventBus registration is what lets getInfo receive the WeChat result; onDestroy undoes it.
     */
    @Override
    protected void onLoadData2Remote() {
        // 绑定EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter; all logic lives in this activity and its two handlers.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_login;
    }

    private void initViews() {
        action_bar = bindView(R.id.login_action_bar);
        // Top padding equal to the status-bar height keeps the action bar below the status bar.
        action_bar.setPadding(0, AppUtils.getStatusHeight(this), 0, 0);

        imgBack = (ImageView) findViewById(R.id.img_back);

        loginRightImg = (ImageView) findViewById(R.id.login_right_img);
        // The system-switch button is shown and clickable only in debug builds.
        if (AppUtils.isDebug(this)) {
            loginRightImg.setVisibility(View.VISIBLE);
            loginRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.systemSelect(Whn_LoginActivity.this);
                }
            });
        }


        edtTxt_login_username = (AutoCompleteTextView) findViewById(R.id.edtTxt_login_username);
        edtTxt_login_password = (EditText) findViewById(R.id.edtTxt_login_password);
        iv_pwd_is_show = (ImageView) findViewById(R.id.iv_pwd_is_show);
        TextView txtLogin = (TextView) findViewById(R.id.txt_login_log);
        TextView txtRegister = (TextView) findViewById(R.id.txt_login_register);
        TextView txtRemPsw = (TextView) findViewById(R.id.txt_disRememberPwd);

        txtRemPsw.setOnClickListener(this);

        txtLogin.setOnClickListener(this);

        iv_pwd_is_show.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        // Users saved by earlier successful logins feed the username autocomplete dropdown.
        ArrayList<String> users = HistoryUserDAO.INSTANCE.getUsers(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, users);
        edtTxt_login_username.setAdapter(adapter);

        edtTxt_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the username also clears the password, so an autocompleted name is
                // never paired with a stale password.
                if (edtTxt_login_username.length() == 0) {
                    edtTxt_login_password.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtTxt_login_password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers login, and it is consumed so the key-down does
                // not fire a second request.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    login();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_wb).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);

        // Both values must be non-empty, so a caller passing only a name leaves both fields
        // untouched.
        if (!StringUtils.isEmpty(loginName) && !StringUtils.isEmpty(loginPass)) {
            edtTxt_login_username.setText(loginName);
            edtTxt_login_password.setText(loginPass);
        }

    }

    /**
     * 获取地址码
     */
    private void getAdCode() {
        new LocationUtils(this, new LocationUtils.LocationCallBack() {
            @Override
            public void mapLocation(AMapLocation amapLocation) {
                // Saves the area code from each location callback under a fixed preference key.
                PrefUtils.putString(Whn_LoginActivity.this, "com.talvatia.app.adCode", amapLocation.getAdCode());
            }
        });
    }

    /**
     * 获取手机IP
     */
    private void getMachineIp() {
        // The IP is looked up and stored only when no value is cached yet.
        String ip = PrefUtils.getString(this, "com.talvatia.app.machineip", "");
        if (StringUtils.isEmpty(ip)) {
            PrefUtils.putString(this, "com.talvatia.app.machineip", AppUtils.getIPAddress(this));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                // Hides the soft keyboard before closing; peekDecorView can return null if the
                // window has no decor yet.
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;

            case R.id.txt_login_register:
                MobclickAgent.onEvent(this, "register_event");
                // 注册
                Intent registerIntent = new Intent(this,
                        RegisterActivity.class);
                // Request code 10 is handled in onActivityResult, which logs in with the
                // credentials the registration screen returns.
                startActivityForResult(registerIntent, 10);
                break;

            case R.id.txt_login_log:
                // Clears any third-party id and type left by an earlier WeChat, Weibo or QQ
                // attempt before a password login.
                PrefUtilsData.setThirdId("");
                PrefUtilsData.setThirdType("");
                login();
                break;

            case R.id.txt_disRememberPwd:
                MobclickAgent.onEvent(this, "remberPwd_event");
                Intent resetIntent = new Intent(getContext(),
                        ResetPasswordActivity.class);
                startActivity(resetIntent);
                break;

            case R.id.iv_pwd_is_show:

                // Example: isShow starts true (masked); a click sets it false and shows plain
                // text, and the next click masks it again.
                if (isShow) {
                    isShow = false;
                    iv_pwd_is_show.setImageResource(R.mipmap.pwd_show);
                    edtTxt_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance ());
                } else {
                    isShow = true;
                    iv_pwd_is_show.setImageResource(R.mipmap.pwd_close);
                    edtTxt_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.iv_login_wx://微信
                // The third type is stored first; the WeChat result returns asynchronously as an
                // Intent event handled by getInfo.
                PrefUtilsData.setThirdType("az_1");
                PrefUtils.putBoolean(this, "wxbind", false);
                IWXAPI wx = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                wx.registerApp("YOUR_WX_APP_ID");

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wx.sendReq(req);

                break;
            case R.id.iv_login_wb://微博
                PrefUtilsData.setThirdType("az_2");
                // Weibo authorization reports back to AuthListener; onActivityResult forwards the
                // result to mSsoHandler.
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.iv_login_qq://qq
                PrefUtilsData.setThirdType("az_qq");
                // QQ login reports to `listener`, which onActivityResult also passes to
                // Tencent.onActivityResultData.
                mTencent.login(Whn_LoginActivity.this, "all", listener);
                break;
        }
    }

    private void login() {
        // Clearing the third-login flag makes a failed reply show an error toast instead of
        // opening registration.
        PrefUtilsData.putIsThirdLogin(false);

        MobclickAgent.onEvent(this, "login_event");
        username = edtTxt_login_username.getText().toString().trim();
        // Checks run in order (empty name, then empty trimmed password, then network), and each
        // stops at the first failure with its own toast.
        if (username.equals("")) {
            ToastUtils.popUpToast(R.string.app_toast_import_username);
            return;
        }
        password = edtTxt_login_password.getText().toString().trim();
        if (password.equals("")) {
            ToastUtils.popUpToast(R.string.app_toast_import_password);
            return;
        }

        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        // The dialog is hidden by mHandler on failure or by `handler` after the follow-up replies.
        showLoading();
        UserCmd.INSTANCE.loginGetToken(username, password, this, mHandler, request_login_what);
    }

    private void thirdLogin(String openId, String source) {
        showLoading();
        // The token is cleared and the third-party flag, id and source are stored before the
        // request, since thirdLogin is given no id argument.
        PrefUtilsData.setToken("");
        PrefUtilsData.putIsThirdLogin(true);
        PrefUtilsData.setThirdId(openId);
        PrefUtils.putString(this, "thirdSource", source);
        UserCmd.INSTANCE.thirdLogin(this, mHandler, request_login_what);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both SDK result hooks run first on every result, so QQ and Weibo listeners fire
        // regardless of the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        if (mSsoHandler != null) mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

        // 注册登录的操作
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Registration returns the new credentials, which are shown in the fields and used for
            // an immediate password login.
            username = data.getStringExtra("user");
            password = data.getStringExtra("userPwd");
            edtTxt_login_username.setText(username);
            edtTxt_login_password.setText(password);
            login();
        }

        else if (requestCode == userinfo_requet_code) {
            // A return from request code 11 closes this screen whatever its result code.
            finish();
        }
    }

    private void initThirdLogin() {
        // Any exception during SDK setup is only printed, which can leave mSsoHandler or mTencent
        // null.
        try {
            /**
             * 微博的app初始化
             */
            AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://auth-callback.example/",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            mSsoHandler = new SsoHandler(this, mAuthInfo);

            /**
             * 腾讯qq的app初始化
             */
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            listener = new BaseApiListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getQQUserInfoIn() {
        // Fetches the QQ profile with the current token; the parsed fields are only logged, and
        // parse errors are printed.
        UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(final Object response) {
                try {
                    String imageUrl = ((JSONObject) response).getString("figureurl_qq_1"); // Userhead
                    String nickname = ((JSONObject) response).getString("nickname");
                    String gender = ((JSONObject) response).getString("gender");
                    if ("男".equals(gender)) {

                    } else if ("女".equals(gender)) {

                    }
                    Log.w("qjq", "qqinfo" + (response.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError arg0) {
            }
        });
    }

    // Qqlogin list
    class BaseApiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            MLog.w("qjq", "qqData received");
            String openID;
            try {
                // Reads openid, access_token and expires_in, hands them to the Tencent instance,
                // then starts the server third-party login with source "az_qq"; any exception is
                // caught and no login starts.
                openID = ((JSONObject) response).getString("openid");
                String accessToken = ((JSONObject) response).getString("access_token");
                String expires = ((JSONObject) response).getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                getQQUserInfoIn();
                thirdLogin(openID, "az_qq");
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError e) {
            // Only the error callback shows a toast; cancelling the QQ login does nothing.
            ToastUtils.popUpToast("QQ登录失败");
        }

        @Override
        public void onCancel() {

        }
    }

    // SinaLogin list
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            MLog.w("qjq", "weiboData received");
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);

            // Only a valid session proceeds to the server login; otherwise an authorization-failed
            // toast is shown.
            if (mAccessToken.isSessionValid()) {
                // String.valueOf on a missing bundle entry yields the text "null", not a null
                // reference.
                String openID = String.valueOf(bundle.get("uid"));
                String nickName = String.valueOf(bundle.get("com.sina.weibo.intent.extra.NICK_NAME"));
                String imgUrl = String.valueOf(bundle.get("com.sina.weibo.intent.extra.USER_ICON"));
                thirdLogin(openID, "az_2");

            } else {
                ToastUtils.popUpToast("授权失败");
            }
        }

        @Override
        public void onCancel() {
            Log.w("qjq", "onCancel!!!!");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(Whn_LoginActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onLoadData2Remote so no more events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(Whn_LoginActivity.this);
    }

    /*微信*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        // Receives every Intent posted on EventBus, including the one `handler` posts after user
        // info; that Intent has no "state" extra, so getInt returns 0 and only hideLoading runs.
        if (intent != null) {
            // State 10000 marks a successful WeChat authorization whose openId starts the
            // third-party login.
            int code = intent.getExtras().getInt("state");
            if (code == 10000) {
                String openid = intent.getExtras().getString("openId");
                String name = intent.getExtras().getString("name");
                String headImage = intent.getExtras().getString("imageName");
                //绑定微信openid
                PrefUtilsData.setThirdId(openid);
                thirdLogin(openid, "az_1");
            } else {
                hideLoading();
            }
        }
    }

    //处理返回结果
    private Handler handler = new Handler() {
        // Handles the follow-up replies started after a successful login; every message, whatever
        // its code, increments paramsCount at the end.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_get_userinfo_what:
                    try {
                        if (msg.obj != null) {
                            // After the user info is parsed, the device-upload request is sent to
                            // this same handler and an Intent with extra "110" = 100000 is posted
                            // on EventBus.
                            UserCmd.INSTANCE.resolveUserinfoJson(msg.obj.toString());

                            UserCmd.INSTANCE.uploadSportAquipment(Whn_LoginActivity.this, handler, request_upload_sportaquipment);
                            Intent intent = new Intent();
                            intent.putExtra("110", 100000);
                            EventBus.getDefault().post(intent);
                        } else {
                            // A missing user-info reply clears the login flag, so the finish step
                            // at the end skips setResult and finish.
                            PrefUtilsData.setIsLogin(false);
                            ToastUtils.popUpToast(R.string.app_toast_gain_user_message_failed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case request_health_dou_what:
                    try {
                        if (msg.obj != null) {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Only the first row of "rows" is used; an empty array leaves the
                            // stored health-bean balance unchanged.
                            JSONArray array = object.getJSONArray("rows");
                            if (array.length() > 0) {
                                JSONObject itemObj = array.getJSONObject(0);
                                Whn_HealthDouEntity entity = gson.fromJson(itemObj.toString(), Whn_HealthDouEntity.class);
                                //保存健康豆余额
                                int healthDoucount = entity.getUserBeans();
                                PrefUtilsData.setHealthBeans(healthDoucount);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case request_upload_sportaquipment:
                    try {
                        if (msg.obj != null) {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // The three known states are only logged; any other state is ignored.
                            String state = object.getString("state");
                            //绑定设备成功！
                            if (state.equals("suc_bind")) {
                                Log.e("suc_bind", "绑定设备成功！");
                            }
                            //异常错误！
                            else if (state.equals("err_bind_001")) {
                                Log.e("err_bind_001", "异常错误！");
                            }
                            //设备已绑定了!
                            else if (state.equals("err_bind_003")) {
                                Log.e("err_bind_003", "设备已绑定了!");
                            }
                        } else {
                            ToastUtils.popUpToast("返回的绑定设备数据异常！");
                            Log.e("suc_bind", "返回的绑定设备数据异常！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }



            // Example: health-bean reply arrives (count 1), then user info (count 2) and the
            // screen closes; the later device-upload reply makes it 3 and does nothing.
            paramsCount++;
            if(paramsCount==2){
                hideLoading();
                if(PrefUtilsData.getIsLogin()){
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    // The caller receives RESULT_OK, the callback held by CallUtil runs, and then
                    // this screen closes.
                    CallUtil.getInstance().doCall();
                    finish();
                }
            }
        }
    };

    /**
     * Request code 11 (0xb), distinct from registration's 10; onActivityResult finishes the screen
     * when it returns.
     */
    private final int userinfo_requet_code = 0xb;
}
