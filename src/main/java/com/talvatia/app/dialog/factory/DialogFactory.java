package com.talvatia.app.dialog.factory;

import android.view.View;

import com.talvatia.app.dialog.view.ViewDialog;

/** Opens the health tools' picker dialogs around a view the caller inflated. */
public class DialogFactory {

    /** Shows content in a dialog and returns it, for the caller to dismiss. */
    public static ViewDialog create(View content) {
        ViewDialog dialog = new ViewDialog(content);
        dialog.show();
        return dialog;
    }

    /**
     * This is the same as create; both show the dialog at once.
     */
    public static ViewDialog createDialog(View content) {
        return create(content);
    }
}
