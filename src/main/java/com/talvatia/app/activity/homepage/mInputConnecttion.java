package com.talvatia.app.activity.homepage;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Input connection wrapper that rejects committed text unless it is made only of CJK unified
 * ideographs.
 */
class mInputConnecttion extends InputConnectionWrapper implements InputConnection {

    /**
     * Wraps the given {@link InputConnection} and forwards operations to it.
     *
     * @param target  the InputConnection to which operations will be forwarded.
     * @param mutable whether the target may be changed later
     */
    public mInputConnecttion(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    // only Chinese characters are committed
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Range U+4E00 to U+9FA5 and "+" together mean one character outside it drops the whole
        // commit, and empty text is dropped too. Key events still pass, so deletion keeps working.
        if(!text.toString().matches("[\u4e00-\u9fa5]+"))return false;
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        return super.setSelection(start, end);
    }
}
