/*
 * Logs messages to logcat and, when a directory is set, appends them to one file per init call.
 * Each call takes its timestamp and thread id on the calling thread, then hands the formatting and
 * writing to one background thread. Because that thread runs tasks one by one, entries keep call
 * order and the shared date formatters are used without overlap. init must run before any file
 * output, because with no log directory nothing is written to disk. level only filters the file;
 * logcat gets every message.
 */
package com.netease.neliveplayer.util.log;

import android.text.TextUtils;
import android.util.Log;

import com.netease.neliveplayer.util.storage.ExternalStorage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FileLogger {
    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.ms", Locale.getDefault());
    private static final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /**
     * One worker thread runs every log task in the order it was submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private static String logDir = null;
    private static String logFileName = null;
    private static int level = Log.DEBUG;


    /**
     * The file name comes from the current time, so each init call starts a new file in the same
     * directory.
     */
    public static void init(String logDir, int logLevel) {
        FileLogger.logDir = logDir;
        FileLogger.level = logLevel;
        FileLogger.logFileName = fileNameFormat.format(new Date()) + ".log";
    }

    /**
     * Creates the directory when it is missing and joins it to the file name with exactly one "/":
     * "logs" and "logs/" both become "logs/" plus the file name.
     */
    public static String getLogFilePath() {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return logDir +  (logDir.endsWith("/") ? "" : "/") + logFileName;
    }

    public static void debug(final String tag, final String msg) {
        logAsync(Log.DEBUG, tag, msg);
    }

    public static void info(final String tag, final String msg) {
        logAsync(Log.INFO, tag, msg);
    }

    public static void warn(final String tag, final String msg) {
        logAsync(Log.WARN, tag, msg);
    }

    public static void error(final String tag, final String msg) {
        logAsync(Log.ERROR, tag, msg);
    }

    private static void logAsync(final int priority, final String tag, final String msg) {
        // Time and thread id are taken here, before the hand-off, so they describe the caller and
        // not the worker thread.
        final long tsMillis = System.currentTimeMillis();
        final long tid = Thread.currentThread().getId();
        // For ERROR the Throwable is made on the calling thread, so its stack trace shows where
        // the error was logged. For lower priorities it is null, and getStackTraceString(null)
        // gives "".
        final Throwable throwable = priority >= Log.ERROR ? new Throwable() : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String time = timeFormat.format(new Date(tsMillis));
                Log.println(priority, tag, tid + "/" + msg + "\n" + Log.getStackTraceString(throwable));
                // With Log constants DEBUG 3, INFO 4, WARN 5 and ERROR 6, a level of INFO writes
                // info, warn and error to the file but sends debug only to logcat.
                if (level <= priority) {
                    if (!TextUtils.isEmpty(logDir)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(time).append(": ").append(tag).append(": ").append(msg).append("\n");
                        if (throwable != null) {
                            sb.append(Log.getStackTraceString(throwable)).append("\n");
                        }
                        appendToFile(sb.toString(), getLogFilePath());
                    }
                }
            }
        });
    }

    /**
     * ASSERT is above every priority the four public methods use, so file output stops while
     * logcat output goes on.
     */
    public static void disableLogging() {
        level = Log.ASSERT;
    }

    private static boolean appendToFile(String content, String filePath) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // If storage permission is not yet granted, it is requested on each write, and prepare
        // runs once the request succeeds.
        ExternalStorage externalStorage = ExternalStorage.getInstance();
        if (!externalStorage.permissionGranted) {
            externalStorage.permissionGranted = ExternalStorage.requestPermission(externalStorage.context);
            if (externalStorage.permissionGranted) {
                Log.i("ExternalStorage", "get permission to access storage");
                externalStorage.prepare();
            }
        }

        boolean result = true;
        try {
            // Opening FileWriter with append set to true adds to the end of the file instead of
            // replacing it.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(filePath, true));
            bufferedWriter.write(content);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();

            result = false;
        }

        return result;
    }

}
