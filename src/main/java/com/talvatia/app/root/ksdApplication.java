/*
 * Application subclass that sets up each process: it installs MultiDex and starts crash reporting,
 * the live module and the chat helper in every process, then stops in any process other than the
 * main one. In the main process it may override the server address in debug builds, asks
 * SophixManager for a new patch, starts InitializeService, loads two asset fonts and passes the
 * number font to CustomType. It also holds static path values shared across screens and a static
 * application context. onPatchLoadStatus stores the patch status code and asks the home content
 * fragment, when one exists, to refresh its progress.
 */
package com.talvatia.app.root;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.talvatia.app.chartview.constant.CustomType;
import com.talvatia.app.fragment.homepage.ContentMainFragment;
import com.talvatia.app.live.application.LiveApplication;
import com.talvatia.app.server.InitializeService;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.PrefUtilsNoData;
import com.talvatia.app.utils.friendutils.HxEaseuiHelper;
import com.talvatia.basic.application.BaseApplication;

import java.util.List;

/**
 * 应用程序实现
 */
public class ksdApplication extends BaseApplication {

    //传递路径信息参数
    public static String MovePath_useId;
    /**
     * Static path values shared between screens through the getters and setters below; they last
     * only as long as the process and are null until set.
     */
    public  static String MovePath_InfoldId;
    public  static String MovePath_infoType;
    public  static String MovePath_EndTime;

    private Typeface mTypeface;
    private Typeface couponsTypeface;

    /**
     * Set near the end of onCreate, only in the main process, so getContext returns null in other
     * processes and before that point.
     */
    private static Context mContext;

    @Override
    protected void onPatchLoadStatus(int mode) {
        PrefUtilsData.putSophixCode(mode);
        if (ContentMainFragment.getContentFragment() != null) {
            ContentMainFragment.getContentFragment().notifyRefreshProgress();
        }
    }

    @Override
    public void onCreate() {
        // Installed first so that code in secondary dex files can load during the rest of startup.
        MultiDex.install(this);
        super.onCreate();

        //初始化bugly
        initBugly();

        LiveApplication liveApplication = new LiveApplication();
        liveApplication.init(this);

        HxEaseuiHelper.getInstance().init(this.getApplicationContext());
        // Android creates the application once per app process, so the steps after this check run
        // only in the process named after the package.
        String curProcessName = getCurProcessName(this, android.os.Process.myPid());
        // getCurProcessName returns null when no matching process is found; the process is then
        // treated as the main process.
        if (curProcessName != null && !curProcessName.equals(getPackageName())) {
            return;
        }
        boolean isOpenDebug = AppUtils.isDebug(this);

        //调试开关打开时，服务地址可以手动设置
        if(isOpenDebug){
            // In debug builds a saved host replaces BASE_URL, with the built-in address as the
            // default.
            Host.BASE_URL = PrefUtilsNoData.getHost(Host.BASE_URL);
        }

        SophixManager.getInstance().queryAndLoadNewPatch();

        InitializeService.start(this);

        mTypeface = Typeface.createFromAsset(getApp().getAssets(), "fonts/dincond_regular.ttf");
        //优惠券使用
        couponsTypeface =Typeface.createFromAsset(getApp().getAssets(), "fonts/impact.ttf");

        mContext = getApplicationContext();

        // Going through setTypeface also hands the font to CustomType.
        setTypeface(mTypeface);
    }

    public static ksdApplication getApp() {
        return (ksdApplication) BaseApplication.getApp();
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        CustomType.setTypeface(mTypeface);
    }

    public Typeface getCouponsTypeface() {
        return couponsTypeface;
    }

    /**
     * Scans the activity manager's running processes for the given pid and returns that process's
     * name, or null when the list is null or nothing matches.
     */
    public static String getCurProcessName(Context context, int pid) {
        ActivityManager activityManager =
                (ActivityManager) context. getSystemService(Context. ACTIVITY_SERVICE);
        List<ActivityManager. RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return null;
        }
        for (ActivityManager. RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess. processName;
            }
        }
        return null;
    }


    public boolean isFirstRunning(){

        // Defaults to true when the key has never been stored; it reads through the static
        // context, so it works only after onCreate has set it.
        return PrefUtils.getBoolean(getContext(),"isFirstRunning",true);
    }


    public static Context getContext() {
        return mContext;
    }

    //传递路径方法
    public static String getMovePath_useId() {
        return MovePath_useId;
    }

    public static void setMovePath_useId(String useId) {
        MovePath_useId = useId;
    }

    public static String getMovePath_InfoldId() {
        return MovePath_InfoldId;
    }

    public static void setMovePath_InfoldId(String infoldId) {
        MovePath_InfoldId = infoldId;
    }

    public static String getMovePath_infoType() {
        return MovePath_infoType;
    }

    public static void setMovePath_infoType(String infoType) {
        MovePath_infoType = infoType;
    }

    public static String getMovePath_EndTime() {
        return MovePath_EndTime;
    }

    public static void setMovePath_EndTime(String endTime) {
        MovePath_EndTime = endTime;
    }

    private void initBugly() {
        // 初始化 Bugly SDK
        // 调试时，将第三个参数改为true
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel(AppUtils.getChannelCode(getApplicationContext()));//设置渠道
        strategy.setAppVersion(AppUtils.getVersionName(getApplicationContext()));      //App的版本
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // The custom crash handler is set up after the crash report SDK has been initialised.
        CrashHandler.getInstance().init(getApplicationContext());    //自定义异常捕获
    }

}
