/*
 * Builds and shows a two-button confirm dialog. Only the positive button runs caller code. The
 * dialog is returned already showing, so the caller can dismiss it.
 */
package com.talvatia.basic.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

    /**
     * Asks to confirm: the positive button (text button2Str, "确定" when null) runs listener, the
     * negative one (button1Str, "取消" when null) closes the dialog.
     *
     * @param isOut whether a touch outside closes it
     */
    public static Dialog showTipsSelectDialog(Context context, String contentStr, String button1Str, String button2Str,
                                              final View.OnClickListener listener, boolean isOut) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(contentStr)
                .setNegativeButton(button1Str == null ? "取消" : button1Str, null)
                .setPositiveButton(button2Str == null ? "确定" : button2Str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // which is the positive button's id, so the listener gets that Button
                            // as its View. The dialog closes after this call either way.
                            listener.onClick(((AlertDialog) d).getButton(which));
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(isOut);
        dialog.show();
        return dialog;
    }
}
