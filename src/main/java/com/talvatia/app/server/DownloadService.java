/*
 * Downloads a file over HTTP on a thread that each bind starts, writes it into the download
 * folder, and posts whole-percent progress and then "Finished" or "failed" to one callback on the
 * main thread. The binder gives the client the service and lets it register that callback, which
 * is read only when each post runs. Once setUpNotification turns progress notifications on,
 * progress also refreshes one notification until cancelNotification turns them off. The success,
 * failure and install notifications appear only when a client calls their methods, and
 * setSucNotification needs the mFile that onBind sets.
 */
package com.talvatia.app.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.talvatia.app.R;
import com.talvatia.app.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new app version ("url") into the download folder as "fileName" while bound,
 * reporting progress 0..100, then "Finished" or "failed" to the callback on the main thread.
 */
public class DownloadService extends Service {

    public interface ICallbackResult {
        void OnBackResult(Object o);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }

        public void addCallback(ICallbackResult callback) {
            mCallback = callback;
        }
    }

    private static final int NOTIFICATION_ID = 0x0D0A;
    private static final String CHANNEL = "download";
    /**
     * Every result goes through this main-looper handler, so callbacks and notification calls run
     * on the UI thread and not on the download thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ICallbackResult mCallback;
    private File mFile;
    private int mProgress;
    private boolean mNotify;

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra("url");
        // The name is appended to the directory string as is, so getDownloadDir's result has to
        // end in a separator.
        mFile = new File(FileUtils.getDownloadDir() + intent.getStringExtra("fileName"));
        // Each bind starts a new download thread. The binder is returned at once, and the outcome
        // arrives later through deliver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(download(url, mFile) ? "Finished" : "failed");
            }
        }, "DownloadService").start();
        return new DownloadBinder();
    }

    boolean download(String url, File file) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The length is -1 when the server sends none. Every percent then stays 0, and success
            // depends only on finishing without an exception.
            int total = conn.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // done is a long, so done*100 cannot overflow on large files. For example,
                    // total 20000 and a first 8192-byte read give 819200/20000 = 40.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a changed percent is posted, which means at most one post per whole
                    // percent rather than one per buffer.
                    if (p != mProgress) {
                        mProgress = p;
                        deliver(p);
                    }
                }
            } finally {
                conn.disconnect();
            }
            // With a known length, success needs the written file to have exactly that size. With
            // no length, reaching the end of the stream is enough.
            return total <= 0 || file.length() == total;
        } catch (Exception e) {
            // Any exception, such as a file with a null parent or a failed connection, deletes the
            // partial file and reports failure.
            file.delete();
            return false;
        }
    }

    private void deliver(final Object result) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                // Only percent values touch the notification. It shows mProgress as it stands when
                // the post runs, which may already be newer than result.
                if (result instanceof Integer && mNotify) {
                    showNotification(getString(R.string.app_name), mProgress + "%", null);
                }
                if (mCallback != null) {
                    mCallback.OnBackResult(result);
                }
            }
        });
    }

    /** Moves the download into a progress notification. */
    public void setUpNotification() {
        mNotify = true;
        showNotification(getString(R.string.app_name), mProgress + "%", null);
    }

    /** Notification that installs the downloaded file when tapped. */
    public void setSucNotification() {
        // The read-permission grant lets the installer open the content URI that apkUri returns
        // from Android 7 on.
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apkUri(this, mFile), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        showNotification(getString(R.string.app_name), "下载完成", PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_IMMUTABLE));
    }

    /** The installer reads the file through the app's FileProvider from Android 7 on. */
    public static Uri apkUri(Context context, File apk) {
        // The authority has to match the one the app's FileProvider declares, or getUriForFile
        // throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
    }

    public void setFailedNotification() {
        showNotification(getString(R.string.app_name), "下载失败", null);
    }

    public void cancelNotification() {
        // The flag is cleared first so that percent posts still queued do not bring the
        // notification back.
        mNotify = false;
        manager().cancel(NOTIFICATION_ID);
    }

    private NotificationManager manager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private void showNotification(String title, String text, PendingIntent click) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(click);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not add a second one. Low importance
            // keeps the progress updates silent.
            manager().createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL);
        }
        // Every message uses the same id, so each call replaces the one shown before.
        manager().notify(NOTIFICATION_ID, builder.build());
    }
}
