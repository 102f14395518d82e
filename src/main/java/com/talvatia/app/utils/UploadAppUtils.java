/*
 * Checks a server for a newer app version and, if there is one, downloads the package and opens
 * the system installer. checkUpdateApp stores the context and display flag, then asks
 * CheckVersionCmd to reply to mHandler; the handler compares versions and offers an update dialog
 * that calls downloadApp. downloadApp shows a progress dialog and binds DownloadService, whose
 * connection registers callback; callback moves the progress bar, then on finish or failure closes
 * the dialog, starts the install or shows a message, and unbinds. All of these share state through
 * the singleton's fields: mContext, fileName, binder, progressDialog and isRunning.
 */
package com.talvatia.app.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talvatia.app.R;
import com.talvatia.app.net.CheckVersionCmd;
import com.talvatia.app.server.DownloadService;
import com.talvatia.app.view.NumberProgressBar;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton, so every caller works on the same fields.
 */
public class UploadAppUtils {

    private static UploadAppUtils utils;

    private UploadAppUtils() {
    }

    public static UploadAppUtils getInstance() {
        if (utils == null) {
            utils = new UploadAppUtils();
        }
        return utils;
    }

    /**
     * checkUpdateApp always sets this to 1; the handler shows the already-up-to-date tip only when
     * it is 1 and isshow is true.
     */
    private int type;

    private NumberProgressBar progressBar;

    private Context mContext;

    private Dialog progressDialog;

    private boolean isshow;

    /**
     * Context and flag are stored first because the handler reads them later, when the reply
     * arrives; without a network a toast is shown and no request is sent.
     */
    public void checkUpdateApp(final Context context, boolean isshow) {
        this.mContext = context;
        this.type = 1;
        this.isshow = isshow;
        if (!NetUtils.isNetworkconnected(context)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        }
        CheckVersionCmd.INSTANCE.checkVersion(mHandler, request_what, 1);
    }

    /**
     * Tags the version-check reply so handleMessage ignores any other message.
     */
    private final int request_what = 10;
    private String fileName = "";
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == request_what) {
                try {
                    // A null reply is treated as a connection timeout and reported with a toast.
                    if (msg.obj != null) {
                        HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
                        String ver = hashMap.get("ver");
                        int versionCode = 0;
                        // Dots are stripped before parsing, so "2.1.5" becomes 215 and is compared
                        // with the local version code; a missing or non-numeric "ver" throws and
                        // lands in the catch below.
                        if (ver.contains(".")) {
                            ver = ver.replace(".", "");
                            versionCode = Integer.parseInt(ver);
                        } else {
                            versionCode = Integer.parseInt(ver);
                        }
                        fileName = hashMap.get("name");
                        // The download URL is the server's base url with the file name appended.
                        final String urlStr = hashMap.get("url") + fileName;

                        if (AppUtils.getVersionCode(mContext) < versionCode) {// 现在的版本号小于从服务器得到的版本号

                            DialogUtils.showTipsSelectDialog(mContext, "您有新的版本需要更新\n是否更新?", null, "更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Network is checked again at click time, since the dialog may
                                    // stay open a while.
                                    if (!NetUtils.isNetworkconnected(mContext)) {
                                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                                        return;
                                    }
                                    downloadApp(fileName, urlStr, mContext);
                                }
                            }, false);

                        } else {
                            if (type == 1 && isshow) {
                                DialogUtils.showTipsDialog(mContext, "当前已是最新版本(V" + AppUtils.getVersionName(mContext) + ")");
                            }
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("程序更新异常");
                }


            }
        }
    };

    /**
     * Returns true only when the top task belongs to another package; an empty task list gives
     * false.
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Overwrites fileName and mContext so the callback installs this call's file with this call's
     * context.
     */
    public void downloadApp(String fileName, String url, Context mContext) {

        this.fileName = fileName;
        this.mContext = mContext;
        View progressView = LayoutInflater.from(mContext).inflate(R.layout.tips_progress_dialog,
                null);

        progressDialog = DialogUtils.showProgressDialog(mContext,
                progressView);
        progressBar = (NumberProgressBar) progressView.findViewById(R.id.progressBar);
        Button bt_button = (Button) progressView.findViewById(R.id.button);
        // The button hands the download over to a notification, but does nothing until
        // onServiceConnected has set binder.
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binder != null) {
                    binder.getService().setUpNotification();
                    progressDialog.dismiss();
                }

            }
        });

        Intent intent = new Intent(mContext.getApplicationContext(), DownloadService.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("url", url);
        // The bind result is kept so unDownloadbindService unbinds only after a successful bind.
        isRunning = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private DownloadService.DownloadBinder binder;

    /**
     * The service reports "Finished", "failed", or any other value, which is cast to an int
     * percentage for the bar.
     */
    DownloadService.ICallbackResult callback = new DownloadService.ICallbackResult() {

        @Override
        public void OnBackResult(Object o) {
            if ("Finished".equals(o)) {
                // In the background only the notification is updated; the dialog stays and the
                // service stays bound.
                if (isApplicationBroughtToBackground()) {
                    binder.getService().setSucNotification();
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.popUpToast("下载完成!准备安装...");
                binder.getService().cancelNotification();
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The APK path is the download directory plus fileName, turned into a URI by
                // DownloadService; the read-permission flag lets the installer open it.
                intent.setDataAndType(DownloadService.apkUri(mContext, new File(FileUtils
                        .getDownloadDir() + fileName)),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
                unDownloadbindService();
            } else if ("failed".equals(o)) {
                if (isApplicationBroughtToBackground()) {
                    binder.getService().setFailedNotification();
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                binder.getService().cancelNotification();
                DialogUtils.showTipsDialog(mContext, "当前网络不稳定,已停止下载!\n请稍候重新更新下载");
                unDownloadbindService();
            } else {
                int precent = (int) o;
                progressBar.setProgress(precent);
            }
        }
    };

    /**
     * Static and routed through getInstance so the service can be unbound from anywhere; resetting
     * isRunning makes a second call a no-op, and exceptions from unbindService are only printed.
     */
    public static void unDownloadbindService() {
        try {
            if (getInstance().isRunning) {
                getInstance().mContext.unbindService(getInstance().connection);
                getInstance().isRunning = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private boolean isRunning = false;

    /**
     * binder stays null until the connection succeeds, and only then is callback registered for
     * progress and result events.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            //设置变更监听
            binder.addCallback(callback);
        }
    };

}
