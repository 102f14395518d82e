/*
 * A bottom-anchored, full-width input bar that keeps the soft keyboard open and resizes with it.
 * The send button runs send(), which passes non-blank trimmed text to the PublishingDynamics
 * listener, clears the field and dismisses. A global-layout listener on the decor view watches the
 * bottom of the visible frame. Each time that bottom changes, it reports the bottom minus the
 * bar's height, which is the bar's top, to the OnKeyboardDisplayListener. Both listeners are
 * optional and are set after construction.
 */
package com.talvatia.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.talvatia.app.R;

/**
 * Comment bar over the keyboard for the friend-circle and activity-exchange lists: the typed text
 * goes back through PublishingDynamics when sent, and the bar's top on screen is reported once the
 * keyboard is up so the list can keep the commented item above it.
 */
public class InputTextDialog extends Dialog {

    public interface OnKeyboardDisplayListener {
        void onKeyboardDisplayListener(int inputTop);
    }

    public interface PublishingDynamics {
        void Release(String message);
    }

    private final EditText etInput;
    private final View bar;
    private OnKeyboardDisplayListener keyboardListener;
    private PublishingDynamics publishingDynamics;
    /**
     * The last visible-frame bottom seen; it starts at 0, so the first real layout always counts
     * as a change.
     */
    private int lastVisibleBottom;

    public InputTextDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        bar = findViewById(R.id.ll_input);
        etInput = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE shrinks the window to sit above the keyboard, so the visible frame's
        // bottom read below moves whenever the keyboard opens or closes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View decor = window.getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                // Layouts that leave the bottom unchanged are ignored, so the listener fires once
                // per keyboard move rather than once per layout pass. The value is stored even
                // when no listener is set, so set the listener before show() or that first
                // position is never reported. Example: a bottom of 1200 with a bar 120 high
                // reports 1080.
                if (frame.bottom != lastVisibleBottom && frame.bottom > 0) {
                    lastVisibleBottom = frame.bottom;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardDisplayListener(frame.bottom - bar.getHeight());
                    }
                }
            }
        });
    }

    public void setOnKeyboardDisplayListener(OnKeyboardDisplayListener listener) {
        keyboardListener = listener;
    }

    public void setPublishingDynamicsLister(PublishingDynamics listener) {
        publishingDynamics = listener;
    }

    /** Blank text is not sent; otherwise the text goes to the listener and the bar closes. */
    private void send() {
        String message = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            etInput.setError(getContext().getString(R.string.input_text_empty));
            return;
        }
        if (publishingDynamics != null) {
            publishingDynamics.Release(message);
        }
        // Clearing before dismiss lets the same dialog be shown again with an empty field.
        etInput.setText("");
        dismiss();
    }
}
