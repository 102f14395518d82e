/*
 * Process-wide crash logger. init must run before any crash is logged, because save needs the
 * context that init stores. After writing the log, the exception is always passed on, so logging
 * never replaces the usual crash handling.
 */
package com.talvatia.app.root;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/crash-TIME.log, then hands it to the handler that
 * was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefault;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // The check stops a second init from recording this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        save(e);
        if (mDefault != null) {
            // Passing the exception on lets the platform's usual crash handling still run. If no
            // earlier handler was recorded, the method simply returns.
            mDefault.uncaughtException(t, e);
        }
    }

    File save(Throwable e) {
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        // File names have one-second resolution, so two crashes in the same second write to the
        // same file, and the later one replaces the earlier.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            // Inside uncaughtException this names the thread that crashed, since the handler runs
            // on it.
            out.println("thread: " + Thread.currentThread().getName());
            e.printStackTrace(out);
        } catch (Exception ignored) {
            // A write failure yields null instead of throwing, so the exception is still handed
            // on.
            return null;
        }
        return file;
    }
}
