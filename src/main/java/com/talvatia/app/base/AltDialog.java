/*
 * Wraps a Dialog whose layout is chosen by a type code given at construction: type 1 shows a
 * layout with no buttons, and types 2 to 5 show a two-button prompt with content and patient text
 * views. show() dims the host Activity's window for types 2, 4 and 5, and onDismiss brings it back
 * to full brightness whenever the dialog closes. Button clicks dismiss the dialog and call the
 * optional sure or cancel callback. The callbacks are read at click time, so they may be set after
 * construction. The text setters use the button and text views, so they only work for types 2 to
 * 5.
 */
package com.talvatia.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;

/**
 * 提示弹出框，按type选择布局
 */
public class AltDialog implements DialogInterface.OnDismissListener {

    private Dialog dialog;
    private Context mContext;
    private Button buttonCancel;
    private TextView tContent;
    private TextView txtPatient;
    private Button buttonSure;
    /**
     * Invoked by the confirm button before the dialog is dismissed.
     */
    private DialogCallBack callBack;
    /**
     * Invoked by the cancel button after the dialog is dismissed.
     */
    private DialogCallBackElse callBackElse;
    /**
     * Kept so show() knows whether to dim the host window.
     */
    private int type = 0;

    public AltDialog(Context context, int dialog_type) {
        this.mContext = context;
        this.type = dialog_type;
        dialog = new Dialog(context, R.style.monitor_dialog);
        // With this object as dismiss listener, onDismiss restores the host window however the
        // dialog closes, including the back key.
        dialog.setOnDismissListener(this);
        // A type outside 1 to 5 sets no content view and leaves the button and text fields null.
        if (dialog_type == 1) {
            showRefreshDialog();
        } else if (dialog_type == 2) {
            showRefreshDialogElse();
        } else if (dialog_type == 3) {
            showRefreshDialogs();
        } else if (dialog_type == 4) {
            showRefreshDialogss();
        } else if (dialog_type == 5) {
            showRefreshDialogss();
        }
    }

    public void showRefreshDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.refresh_dialog, null);
        dialog.setContentView(view);
        // Touching outside does not close it, and the layout has no buttons, so it closes only
        // through hide() or the back key.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showRefreshDialogs() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The button and text fields are reassigned from the freshly inflated layout, so the
        // setters act on this dialog's views.
        buttonCancel = ((Button) view.findViewById(R.id.button1));
        buttonSure = ((Button) view.findViewById((R.id.button2)));
        tContent = (TextView) view.findViewById(R.id.content);
        txtPatient = (TextView) view.findViewById(R.id.txtPatient);
        // Cancel dismisses first, restores full brightness, then notifies; the restore repeats
        // what onDismiss also does.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (callBackElse != null) {
                    callBackElse.cancel();
                }
            }
        });

        // Confirm notifies before dismissing, so the callback runs while the dialog is still
        // showing.
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.sure();
                }
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
    }

    public void showRefreshDialogElse() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        buttonCancel = ((Button) view.findViewById(R.id.button1));
        buttonSure = ((Button) view.findViewById((R.id.button2)));
        tContent = (TextView) view.findViewById(R.id.content);
        txtPatient = (TextView) view.findViewById(R.id.txtPatient);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (callBackElse != null) {
                    callBackElse.cancel();
                }
            }
        });

        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.sure();
                }
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
    }

    public void showRefreshDialogss() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        buttonCancel = ((Button) view.findViewById(R.id.button1));
        buttonSure = ((Button) view.findViewById((R.id.button2)));
        tContent = (TextView) view.findViewById(R.id.content);
        txtPatient = (TextView) view.findViewById(R.id.txtPatient);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (callBackElse != null) {
                    callBackElse.cancel();
                }
            }
        });

        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.sure();
                }
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置背景暗度.
     *
     * @param bgcolor :透明度（0-1.0）
     */
    private void setScreenBgDarken(float bgcolor) {
        // mContext must be an Activity, since its window is changed; another Context fails the
        // cast. Alpha applies to the whole host window, so 0.5 makes it half transparent and 1.0
        // restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        lp.dimAmount = bgcolor;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Same effect as setSureBt.
     */
    public void setBtn(String texName) {
        buttonSure.setText(texName);
    }

    public void setContent(String s) {
        tContent.setText(s);
    }

    public void setPatient(String s) {
        txtPatient.setText(s);
    }

    public void setSureBt(String s) {
        buttonSure.setText(s);
    }

    public void setCancleBt(String s) {
        buttonCancel.setText(s);
    }

    /**
     * Dimming happens only after dialog.show() returns. If show throws, the exception is printed
     * and swallowed, and the host window stays undimmed.
     */
    public void show() {
        try {
            dialog.show();
            if (type == 2 || type == 4 || type == 5) {
                setScreenBgDarken(0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing triggers onDismiss, which restores the host window; exceptions are printed and
     * swallowed.
     */
    public void hide() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every dismissal, so the brightness change made in show() is undone however the
     * dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        setScreenBgDarken(1.0f);
    }

    public void setCallBackElse(DialogCallBackElse callBackElse) {
        this.callBackElse = callBackElse;
    }

    //Interface
    public interface DialogCallBack {
        void sure();
    }

    public interface DialogCallBackElse {
        void cancel();
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }
}
