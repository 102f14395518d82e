package com.talvatia.app.dialog.view;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** A plain dialog showing one view the caller inflated (a picker with its own OK and close buttons). */
public class ViewDialog {

    private final Dialog dialog;

    public ViewDialog(View content) {
        // The dialog uses the content view's context, which must be an Activity's for the window
        // to open.
        dialog = new Dialog(content.getContext());
        // A window feature can only be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Same as dismiss(); the heart-rate and energy tools close their picker with it. */
    public void closeHAlertDialog() {
        dismiss();
    }
}
