/*
 * Shows short toasts using ksdApplication.getContext(), so callers need no Context of their own.
 * Both methods behave the same.
 */
package com.talvatia.app.util;

import android.widget.Toast;

import com.talvatia.app.root.ksdApplication;

/**
 * 全局短提示，使用应用的Context
 */
public class ToastUtil {

    /**
     * Like any Toast, this must be called on a thread with a Looper, normally the main thread.
     */
    public static void show(String msg) {
        Toast.makeText(ksdApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
