/*
 * Builds a title-less dialog docked at the bottom of the screen, holding one EditText and a send
 * button, and forwards its text through a single listener. Every edit is pushed through
 * onChangeText so the page can mirror the draft. setText lets the page put a draft back in, with
 * the cursor placed at the end. Both callbacks are skipped while no listener is set.
 */
package com.talvatia.app.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.talvatia.app.live.R;

/**
 * 横屏直播时弹出的输入框：输入内容随时回传给页面，点发送后交给页面发出
 */
public class InputDialog extends Dialog {

    private EditText mEditText;
    private OnSendMessageListener mListener;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_input);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard to open as soon as the dialog window is shown.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mEditText = (EditText) findViewById(R.id.live_input_text);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onChangeText(s.toString());
                }
            }
        });
        findViewById(R.id.live_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                // Clearing happens before the send callback and itself fires afterTextChanged, so
                // the listener first gets onChangeText with an empty string, then onSendMessage
                // with the saved text.
                mEditText.setText(null);
                if (mListener != null) {
                    mListener.onSendMessage(text);
                }
                dismiss();
            }
        });
    }

    public void setText(String text) {
        // This also fires afterTextChanged, so a listener already set hears the new text through
        // onChangeText. A null text leaves the box empty and skips moving the cursor, which for
        // "abc" would go to index 3.
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(text.length());
        }
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        mListener = listener;
    }

    public interface OnSendMessageListener {
        void onSendMessage(String text);

        void onChangeText(String text);
    }
}
