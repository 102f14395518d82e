package com.talvatia.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 旧版本页面的提示框、确认框和等待框
 */
public class DialogUtil {

    public static void show(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showTipDialog(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void showConfirm(Context context, String message, String negativeText, String positiveText,
                                   DialogInterface.OnClickListener positive, boolean cancelable) {
        showChoiceDialog(context, message, negativeText == null ? "取消" : negativeText, positiveText, null, positive, cancelable);
    }

    public static void showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                         DialogInterface.OnClickListener positive, boolean cancelable) {
        showChoiceDialog(context, message, negativeText, positiveText, null, positive, cancelable);
    }

    public static void showChoiceDialog(Context context, String message, String negativeText, String positiveText,
                                        DialogInterface.OnClickListener negative,
                                        DialogInterface.OnClickListener positive, boolean cancelable) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive).show();
    }

    public static Dialog showLoadingDialog(Context context) {
        return showProgressDialog(context);
    }

    public static Dialog showLoading(Context context) {
        return showProgressDialog(context);
    }

    public static Dialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
