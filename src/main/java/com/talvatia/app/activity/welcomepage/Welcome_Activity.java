/*
 * Runs the splash screen. It unpacks bundled databases from assets when needed and resets daily
 * step counters on the first launch of a day. It tries an automatic login when a login flag is
 * stored and the network is up. It then picks where to go: online, it requests advertisement info,
 * and the reply arrives through the handler with code 3 and is routed by getIntents using the
 * shared isAD field; offline, it goes straight to the main screen. It also logs screen metrics and
 * the parts of any launch URI.
 */
package com.talvatia.app.activity.welcomepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.ZIPUtils;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class Welcome_Activity extends Activity {


    /**
     * Passed with the advertisement request and matched in the handler so the reply is recognised.
     */
    protected static final int ADVERTISEMENT_mAIN = 3;
    /**
     * Stays empty unless the reply parses with state "suc", so any failure routes to the main
     * screen.
     */
    private String isAD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the status bar is made translucent; older devices get a fullscreen
            // window instead.
            setTranslucentStatus(true);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        // Runs synchronously on the UI thread, so any unzipping delays the rest of the startup.
        copyFiles();
        PrefUtils.putBoolean(this, "isisFirstRunning", false);
        if (!AppUtils.hasDoSomethingToDay(this, "todayFirstRun")) {
            AppUtils.saveToDayDoSomething(this, "todayFirstRun");// 记录下今天已经登录了
            // 因为是当天的第一次登录，所以这里记录的是初始状态值
            PrefUtils.putInt(this, "steps", 0);
            PrefUtils.putFloat(this, "distance", 0);
            PrefUtils.putFloat(this, "calories", 0);
            PrefUtils.putInt(this, "eachFirstStep", 0);
            PrefUtils.putInt(this, "closeFirstStep", 0);
            PrefUtils.putFloat(this, "sportDate", 0f);
            PrefUtils.putBoolean(this, "1", true);// 标志位
        }
        //自动登陆
        if (PrefUtilsData.getIsLogin()) {
            // Offline, auto-login is skipped and only a toast is shown; navigation below still
            // goes ahead.
            if (!NetUtils.isNetworkconnected(getApplicationContext())) {
                //网络不通
                ToastUtils.popUpToast(R.string.app_connection_failed);
            } else {
                if (PrefUtilsData.getIsThirdLogin()) {
                    //三方登陆
                    UserCmd.INSTANCE.thirdLogin(getApplicationContext(), null, 10);

                } else {
                    //账号密码登陆
                    String user = PrefUtils.getString(getApplicationContext(), "user", "");
                    String pwd = PrefUtilsData.getPwd();
                    UserCmd.INSTANCE.loginGetToken(user, pwd, getApplicationContext(), null, 10);
                }
                //上传计步监控数据
                MonitorCmd.INSTANCE.uploadSportStepMonitorData(this);

            }

        } else {
            //初始化公共的数据
            FileUtils.initUserCacheDir("common");
        }

        // Connectivity is checked again here, independently of the login branch above.
        if (NetUtils.isNetworkconnected(this)) {
            //广告获取
            isAdvertisementMain();

        } else {
            //进入主界面
            goingToMain();
        }

        //获取屏幕密度
        lookResolution();

        //H5网页跳转的逻辑
        setH5webData();

    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ADVERTISEMENT_mAIN) {
                // 广告跳转
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String state = "";
                        // getString throws if a key is absent, and the catch below leaves isAD
                        // unchanged. Example: {"state":"suc","isAD":"1"} sets isAD to "1" and
                        // opens the ad screen; {"state":"fail"} leaves it "" and goes to main.
                        if (!StringUtils.isEmpty(jsonObject.getString("state"))) {
                            state = jsonObject.getString("state");
                            if (state.equals("suc")) {
                                isAD = jsonObject.getString("isAD"); // 1 是需要
                                //跳转广告，其他都为不做跳转广告
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when obj is null or parsing failed, so the splash is always left once
                // the reply arrives.
                getIntents();

            }
        }

        ;

    };

    private void goingToMain() {
        Intent iten1 = new Intent(Welcome_Activity.this, MainActivity.class);
        startActivity(iten1);
        // Finishing keeps the back key from returning to the splash.
        finish();
    }

    // 获取跳转方式
    private void getIntents() {
        // 广告跳转
        if (isAD.equals("1")) {
            Intent intent = new Intent(Welcome_Activity.this, Wjh_AdvertisementActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 其他情况直接跳转
            goingToMain();
        }
    }

    //打印H5网页跳转传入的数据
    private void setH5webData() {
        Intent intent = getIntent();
        intent.getScheme();
        Uri data = intent.getData();
        String host = null;
        String dataString = null;
        String id = null;
        String path = null;
        String path1 = null;
        String queryString = null;
        // Only runs when the activity was launched with a data URI. For example, a URI carrying
        // the query d=42 prints id "42" and queryString "d=42".
        if (data != null) {
            host = data.getHost();
            dataString = intent.getDataString();
            id = data.getQueryParameter("d");// 此处为d=XXX格式
            path = data.getPath();
            path1 = data.getEncodedPath();
            queryString = data.getQuery();// 获取查询字符串
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // true sets the translucent bit on the current flags, false clears it, and the other
            // flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 复制(解压)文件
     */
    private void copyFiles() {
        // A tag of 0 means the databases have not been unpacked under this key.
        int update_app_first_tag = PrefUtils.getInt(this, "update_app_first_tag4.8", 0);
        File mealDb = new File(getFilesDir() + "/meal.db");// 1
        File healthDb = new File(getFilesDir() + "/HealthTable.db");// 2
        File wellkoolDb = new File(getFilesDir() + "/WellKool.db");// 3
        File areaDb = new File(getFilesDir() + "/area.db");
        File OldhealthDb = new File(getFilesDir() + "/OldHealthTable.db");// 4
        File healthSimpleDb = new File(getFilesDir() + "/SimpleHealthTable.db");// 5
        File iosDb = new File(getFilesDir() + "/iosdb.db");// 6
        // Unzips when the tag is 0 or any one of the seven database files is missing.
        if (update_app_first_tag != 0 && mealDb.exists() && healthDb.exists()
                && wellkoolDb.exists() && areaDb.exists() && OldhealthDb.exists()
                && healthSimpleDb.exists() && iosDb.exists()) {
            MLog.e("!!!", "db已存在");
        } else {
            MLog.e("!!!", "无db，copy解压zip数据库");
            try {
                // The tag is set before the zip is opened. If extraction fails, the files are
                // still missing, so the check above triggers another unzip on the next launch.
                PrefUtils.putInt(this, "update_app_first_tag4.8", 1);
                InputStream src = this.getAssets().open("db.zip");// 源头
                ZIPUtils.UnZipFolder(src, getFilesDir() + "");// 解压到数据库目录
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //广告跳转
    private void isAdvertisementMain() {
        // The reply comes back through the handler with code 3.
        UserCmd.INSTANCE.advertisement(this, handler, ADVERTISEMENT_mAIN);
    }

    //获取屏幕密度
    private void lookResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        float density = dm.density;
        int version = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        // Only logs the values; nothing else reads them.
        MLog.e("!!!", "分辨率:" + width + "*" + height + "\n density:" + density + "\n version:" + version + "\n 手机型号:" + model);
    }

}
