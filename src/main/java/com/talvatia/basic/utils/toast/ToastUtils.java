package com.talvatia.basic.utils.toast;

import android.widget.Toast;

import com.talvatia.basic.application.BaseApplication;

/**
 * Short toasts on the application context; a new text replaces the one still showing.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void popUpToast(String text) {
        // Cancelling the last toast makes the new text show at once instead of queuing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the held toast keeps no activity alive.
        sToast = Toast.makeText(BaseApplication.getApp(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void popUpToast(int resId) {
        popUpToast(BaseApplication.getApp().getString(resId));
    }
}
