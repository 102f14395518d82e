/*
 * Three entry points that all show the same message dialog with one confirm button. The button has
 * no listener, so tapping it only closes the dialog.
 */
package com.talvatia.app.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 旧版本页面的提示框
 */
public class DialogUtil {

    public static void show(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showMessageDialog(Context context, String message) {
        // The builder needs a context that can show a window, such as an Activity.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
