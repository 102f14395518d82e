/*
 * Builds, shows and returns the app's dialogs. Most methods inflate a layout into a new Dialog,
 * bind texts and click handlers, call show() and return the dialog already on screen. A
 * Dialog-returning method hands its result back through a View.OnClickListener, a view tag or a
 * small callback interface. The picker methods instead show a NumberPicker layout through
 * Jq_AbDialogUtil.showDialog and close it with Jq_AbDialogUtil.removeDialog(context); on OK they
 * write the choice into a caller's TextView as text plus tag, and sometimes into a list entry. A
 * few helpers pin a caller-supplied view to the bottom of the screen, show a payment sheet, or
 * switch the app's base server URL, which is shared static state in Host.BASE_URL.
 */
package com.talvatia.app.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.Ly_yuEEntity;
import com.talvatia.app.bean.shop.Cl_ShopCartBean;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.app.view.Jq_AbDialogUtil;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Subclasses the basic library's DialogUtils of the same simple name, so code that imports this
 * class also reaches the inherited static helpers.
 */
public class DialogUtils extends com.talvatia.basic.utils.dialog.DialogUtils{

    /**
     * 刷新加载
     *
     * @param context
     * @return
     */
    public static Dialog showRefreshDialog(final Context context) {

        // Uses the monitor_dialog style rather than the dialog_anim style that the other tips use;
        // the returned dialog must be kept by the caller, because nothing here ever dismisses it.
        Dialog refreshLoadingDialog = new Dialog(context, R.style.monitor_dialog);//加载Dialog主题
        View refreshDialog = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);//加载刷新仪器动画布局
        refreshLoadingDialog.setContentView(refreshDialog);

        //设置点击Dialog之外不消失
        refreshLoadingDialog.setCanceledOnTouchOutside(false);

        // show() runs before return, so the caller gets a dialog that is already visible and only
        // needs to dismiss it when loading ends.
        refreshLoadingDialog.show();

        return refreshLoadingDialog;

    }


    /**
     * 有超时
     *
     * @param context
     * @return
     */
    public static Dialog showTipsTimeOutDialog(final Context context, String content, String buttonStr, View.OnClickListener onClickListener) {
        // Single-button tip on the tips_dialog layout, where the button's handler runs a caller
        // action before the dialog closes.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(content);
        // A null or empty buttonStr leaves the label set in the layout; only a real string
        // replaces it.
        if (buttonStr != null && !buttonStr.equals("")) {
            //处理“我知道了”控件
            TextView buttonBtn = (TextView) popView.findViewById(R.id.button);
            buttonBtn.setText(buttonStr);
        }

        // The button is looked up again by id, so the handler is wired whether or not the label
        // branch above ran.
        popView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The caller's listener runs first and the dialog is dismissed after it;
                // onClickListener must not be null, or the click throws before dismiss and the
                // dialog stays open.
                onClickListener.onClick(view);
                tipsDialog.dismiss();
            }
        });

        tipsDialog.show();

        return tipsDialog;

    }

    /**
     * 填写拒绝原因的提示框
     *
     * @param context
     * @return
     */
    public static Dialog showSelectionDialog(final Context context, String leftStr, String rightStr, final View.OnClickListener listener, final View.OnClickListener listener1, boolean isOut) {
        // Reason-entry dialog: the user types text into R.id.content, button2 submits it and
        // button1 only closes the dialog.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.selection_dialog, null);
        tipsDialog.setContentView(popView);

        final EditText contentTxt = (EditText) popView.findViewById(R.id.content);
        // leftStr relabels button1 only when it is non-null and non-empty; otherwise the layout
        // label stays.
        if (leftStr != null && !leftStr.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(leftStr);
        }


        // rightStr is only tested here, never written to button2; when it is null or empty,
        // button2 gets no click handler from this method and pressing it does nothing.
        if (rightStr != null && !rightStr.equals("")) {
            popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The text is read at click time, not when the dialog opens, so it holds
                    // whatever the user typed last.
                    String reason = contentTxt.getText().toString();

                    // An empty reason shows a toast and returns early, keeping the dialog open so
                    // the user can type and try again.
                    if (StringUtils.isEmpty(reason)) {
                        ToastUtils.popUpToast("请输入您拒绝的原因!");
                        return;
                    }

                    // The reason travels to the caller on the clicked view's tag; the listener
                    // reads view.getTag() as a String before the dialog is dismissed.
                    view.setTag(reason);

                    listener.onClick(view);
                    tipsDialog.dismiss();
                }
            });
        }

        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });


        // isOut decides whether a touch outside the dialog closes it without any callback.
        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }


    /**
     * 一个"确定"按钮的提示，点击即关闭
     */
    public static Dialog showTipsDialog(final Context context, String contentStr) {
        // Plain notice with one button that only dismisses; no callback, and the content text is
        // set with no null check.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);
        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
        tipsDialog.setContentView(popView);
        ((TextView) popView.findViewById(R.id.content)).setText(contentStr);
        popView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }

    /**
     * @param context
     * @param contentStr
     * @param listener
     * @return
     */
    public static Dialog showTipsDialog2(final Context context, String contentStr, final View.OnClickListener listener, boolean isOut) {

        // Same tips_dialog layout as showTipsDialog, but the button dismisses first and then calls
        // the listener, so the listener runs with the dialog already closed.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
        tipsDialog.setContentView(popView);

        TextView title = (TextView) popView.findViewById(R.id.content);
        title.setText(contentStr);
        popView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                listener.onClick(view);
            }
        });


        // With isOut true an outside touch closes the dialog and the listener is never called;
        // callers that must react every time should pass false.
        tipsDialog.setCanceledOnTouchOutside(isOut);

        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * 一个确认按钮的气泡提示
     *
     * @param contentStr
     * @param buttonStr
     */
    public static Dialog showOnlyButtonTipsDialog(final Context context, String contentStr, String buttonStr, final View.OnClickListener listener, boolean isOut) {

        // Like showTipsDialog2 but with a caller-chosen button label, which is set even when null
        // (a null label shows no text on the button).
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(contentStr);

        // The same R.id.button is cast to Button here and to TextView elsewhere; both casts hold
        // because Button extends TextView.
        Button buttonBtn = (Button) popView.findViewById(R.id.button);
        buttonBtn.setText(buttonStr);

        buttonBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismiss comes before the listener, matching showTipsDialog2; listener must not
                // be null.
                tipsDialog.dismiss();
                listener.onClick(view);
            }
        });
        tipsDialog.setCanceledOnTouchOutside(isOut);

        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * 公安岗信息显示
     *
     * @param context
     * @return
     */
    public static Dialog policeShowDialgo(final Context context, final View.OnClickListener listener, boolean isOut) {
        // Both buttons forward to the one listener and then dismiss, so the caller tells the
        // buttons apart by view.getId() (button1 or button2).
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.dialog_police_show, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();

            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * Same layout and same wiring as policeShowDialgo: two buttons, one shared listener, listener
     * first and dismiss second.
     */
    public static Dialog policeShowDialgo2(final Context context, final View.OnClickListener listener, boolean isOut) {
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.dialog_police_show, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * Same two-button pattern as policeShowDialgo, applied to the dialog_face_show layout; the
     * listener must branch on view.getId().
     */
    public static Dialog faceShowDialgo(final Context context, final View.OnClickListener listener, boolean isOut) {
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.dialog_face_show, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * Same layout and same wiring as faceShowDialgo.
     */
    public static Dialog faceShowDialgo2(final Context context, final View.OnClickListener listener, boolean isOut) {
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.dialog_face_show, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * 认证提示框
     *
     * @param context
     * @return
     */
    public static Dialog showRenZhengTipsDialog(final Context context, final View.OnClickListener listener, boolean isOut) {
        // Cancel/confirm dialog on tips_dialog_01: button1 only dismisses, button2 runs the
        // listener and then dismisses.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog_01, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancelling never reaches the listener, so the caller only hears about a confirm.
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * Same cancel/confirm wiring as showRenZhengTipsDialog, on the tips_dialog_03 layout.
     */
    public static Dialog showRenZhengTipsDialog2(final Context context, final View.OnClickListener listener, boolean isOut) {
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog_03, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * 认证提示框
     *
     * @param context
     * @return
     */
    public static Dialog delRenZhengTipsDialog(final Context context, final View.OnClickListener listener, boolean isOut) {
        // Same cancel/confirm wiring as showRenZhengTipsDialog, on the tips_dialog_02 layout;
        // button2 is the confirming button.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_dialog_02, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    //移除好友提示框
    public static Dialog showDeleteFriend(final Context context, final View.OnClickListener listener, boolean isOut) {
        // Confirmation sheet on its own layout with dedicated ids: deletefriend_canle only
        // dismisses, deletefriend_btn calls the listener and then dismisses.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_deletefriend, null);
        tipsDialog.setContentView(popView);


        popView.findViewById(R.id.deletefriend_canle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();


            }
        });
        popView.findViewById(R.id.deletefriend_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });


        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * Unlike showTipsSelectDialog, here button1 carries the action and button2 is the plain
     * dismiss, so callers must put the confirming label in button1Str.
     */
    public static Dialog showTipsSelectDialog2(final Context context, String contentStr, String button1Str, String button2Str, final View.OnClickListener listener, boolean isOut) {

        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog2, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(contentStr);

        // Either label is replaced only when non-null and non-empty; otherwise the layout's own
        // label is kept.
        if (button1Str != null && !button1Str.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(button1Str);
        }


        if (button2Str != null && !button2Str.equals("")) {
            TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
            buttonBtn2.setText(button2Str);
        }
        // button2 only closes; no callback is made for it.
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // listener must not be null; it runs before dismiss.
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();

        return tipsDialog;

    }

    /**
     * Two-button dialog on tips_select_dialog where each button has its own listener; both
     * listeners are called with no null check, so both must be supplied.
     */
    public static Dialog showfaceDialog(final Context context, String contentStr, String button1Str, String button2Str, final View.OnClickListener listener1, final View.OnClickListener listener2, boolean isOut) {

        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(contentStr);

        if (button1Str != null && !button1Str.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(button1Str);
        }


        if (button2Str != null && !button2Str.equals("")) {
            TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
            buttonBtn2.setText(button2Str);
        }
        // Each handler calls its listener before dismiss, so a listener that throws leaves the
        // dialog on screen.
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener1.onClick(view);
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener2.onClick(view);
                tipsDialog.dismiss();
            }
        });

        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();

        return tipsDialog;

    }

    /**
     * Same body as showfaceDialog: same layout, labels and two required listeners.
     */
    public static Dialog showfaceDialog2(final Context context, String contentStr, String button1Str, String button2Str, final View.OnClickListener listener1, final View.OnClickListener listener2, boolean isOut) {

        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(contentStr);

        if (button1Str != null && !button1Str.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(button1Str);
        }


        if (button2Str != null && !button2Str.equals("")) {
            TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
            buttonBtn2.setText(button2Str);
        }
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener1.onClick(view);
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener2.onClick(view);
                tipsDialog.dismiss();
            }
        });

        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();

        return tipsDialog;

    }

    /**
     * 两个按钮的选择提示框，监听可为空
     *
     * @param context
     * @return
     */
    public static Dialog showTipsSelectDialog(final Context context, String contentStr, String button1Str, String button2Str, final View.OnClickListener listener1, final View.OnClickListener listener2, boolean isOut) {

        // Same layout as showfaceDialog, but either listener may be null; a null listener turns
        // its button into a plain dismiss.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(contentStr);

        if (button1Str != null && !button1Str.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(button1Str);
        }


        if (button2Str != null && !button2Str.equals("")) {
            TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
            buttonBtn2.setText(button2Str);
        }
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The null check is what lets callers pass null for a button that should only
                // close the dialog.
                if (listener1 != null)
                    listener1.onClick(view);
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener2 != null)
                    listener2.onClick(view);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();

        return tipsDialog;

    }

    //发布活动未加入团队提示框
    public static Dialog showJoinTeamDialog(final Context context, final View.OnClickListener listener, boolean isOut) {
        // Fixed-text variant of the tips_select_dialog layout: button1 cancels, button2 joins and
        // calls the optional listener.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText("需要加入团队才能发布活动呦");

        TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
        buttonBtn1.setText("取消");


        TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
        buttonBtn2.setText("加入");

        // Only the joining button is recoloured, to mark it as the main action.
        buttonBtn2.setTextColor(ResUtils.getColor(R.color.green_background));

        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // listener may be null here; the dialog closes either way.
                if (listener != null)
                    listener.onClick(view);
                tipsDialog.dismiss();
            }

        });
        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }

    /**
     * 发布活动提示框
     *
     * @param context
     * @return
     */
    public static Dialog showReleaseActivitiesDialog(final Context context, String teamName, final View.OnClickListener listener, boolean isOut) {
        // Confirm-publish dialog; teamName is put into the message through String.format's %s, so
        // a null teamName prints as the text "null".
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);
        contentTxt.setText(String.format("您确认将该活动发布到%s团队吗？", teamName));

        TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
        buttonBtn1.setText("取消");


        TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
        buttonBtn2.setText("确定");

        // The confirming button2 is recoloured green, as in showJoinTeamDialog.
        buttonBtn2.setTextColor(ResUtils.getColor(R.color.green_background));

        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null listener makes the confirm button a plain dismiss.
                if (listener != null)
                    listener.onClick(view);
                tipsDialog.dismiss();
            }

        });
        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();
        return tipsDialog;

    }


    /**
     * 显示进度条
     *
     * @param context
     * @return
     */
    public static Dialog showProgressDialog(Context context, View view) {

        // Wraps a caller-built view; with both outside touch and back disabled, the only way to
        // close it is the caller dismissing the returned dialog.
        Dialog progressDialog = new Dialog(context, R.style.dialog_anim);  //加载Dialog主题
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        return progressDialog;
    }

    /**
     * 显示图片，点击图片退出
     *
     * @param context
     * @return
     */
    public static Dialog showImageDialog(Context context, final String imageUrl) {
        // The dialog is created before the try block, so it is returned even when building the
        // content fails, in which case it may never have been shown.
        final Dialog imageDialog = new Dialog(context, R.style.dialog_anim);  //加载Dialog主题
        try {

            //创建一个和屏幕等大小的Dialog来显示图片
            int width = WindowUtils.getScreenWidth(context);
            int hight = WindowUtils.getScreenHeight(context);
            // Layout params sized to the full screen width and height from WindowUtils, so the
            // container fills the dialog.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, hight);

            //创建一个线性布局，里边添加一个ImageView，方便点击后关闭
            LinearLayout linearLayout = new LinearLayout(context);
            // The container centres its single child, and FIT_CENTER scales the image to fit
            // inside it while keeping its proportions.
            linearLayout.setGravity(Gravity.CENTER);
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // ImageControl is given the view, the grey_logo resource and the URL; the image fills
            // in through that helper, not here.
            ImageControl.getInstance().showImage(imageView, R.mipmap.grey_logo, imageUrl);
            linearLayout.addView(imageView);

            // Passing params with the content view is what makes the LinearLayout take the screen
            // size instead of wrapping the image.
            imageDialog.setContentView(linearLayout, params);

            // Tapping the image closes the dialog.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageDialog.dismiss();
                }
            });
            // Tapping the empty area around the image closes it too, so any tap on the dialog
            // dismisses it.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageDialog.dismiss();
                }
            });

            imageDialog.setCanceledOnTouchOutside(true);
            imageDialog.show();

        } catch (Exception e) {
            // Any exception while building is only printed; the caller still gets the dialog
            // object back.
            e.printStackTrace();
        }
        return imageDialog;
    }


    /**
     * 显示选择时间单位Dialog
     *
     * @param context
     * @param viewById
     * @param title
     * @param maxValue
     * @param minValue
     * @param selectValue
     */
    public static void showSelectNumberDialog(final Context context, final TextView viewById, String title, int maxValue, int minValue, int selectValue, String text) {

        // Single-column integer picker. The dialog is hosted by Jq_AbDialogUtil.showDialog, no
        // Dialog object is returned, and both buttons close it with removeDialog(context).
        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        // Blocking descendant focus (next lines) keeps the picker's inner text field from taking
        // focus, so values can only be scrolled, not typed.
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点

        //个位
        View numberPickerMinute = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        // The second picker and the decimal point are hidden so the shared jq_show_select_dialog
        // layout shows one integer column.
        numberPickerMinute.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // The range is set before the value so setValue is checked against the new bounds;
        // selectValue should lie between minValue and maxValue.
        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);
        numberPickerHour.setValue(selectValue);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is the picked number plus the suffix as text and the bare int as tag;
                // for example 3 with text " days" gives "3 days" and tag 3.
                viewById.setText(numberPickerHour.getValue() + text);
                viewById.setTag(numberPickerHour.getValue());

                // removeDialog needs the same context the caller passed, since the dialog was
                // shown without returning a handle.
                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing with the icon leaves viewById untouched.
                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 弹出框显示（用药）
     *
     * @param context         上下文
     * @param cacheDatas      数据列表
     * @param position        列表位置
     * @param viewById        要显示的View
     * @param title           Title
     * @param maxValue        最大显示值
     * @param minValue        最小显示值
     * @param selectValue     选中值
     * @param text
     */
    public static void showSelectMedicationNumberDialog(final Context context, final List<HealthRiskAssesssment> cacheDatas, final int position, final TextView viewById, String title, int maxValue, int minValue, int selectValue, String text) {

        // Same single-column picker as showSelectNumberDialog, but on OK it also stores the choice
        // in the list entry at position.
        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点

        //个位
        View numberPickerMinute = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // selectValue must fall between minValue and maxValue for the picker to open on it.
        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);
        numberPickerHour.setValue(selectValue);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewById.setText(numberPickerHour.getValue() + text);
                viewById.setTag(numberPickerHour.getValue());

                // position must be a valid index into cacheDatas; the entry is mutated in place,
                // so the caller's list sees the change without a callback.
                HealthRiskAssesssment healthRiskAssesssment = cacheDatas.get(position);
                // The value is stored as a decimal string, e.g. 3 becomes "3".
                healthRiskAssesssment.setTimesDay("" + numberPickerHour.getValue());


                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }


    /**
     * 弹出框显示（小时和分钟）
     *
     * @param context
     * @param viewById
     * @param title
     * @param selectValue 以分钟计的选中值
     * @param type
     */
    public static void showSelectNumberDialog(final Context context, final EditText viewById, String title, int selectValue, boolean type) {

        // Hour-and-minute picker built on cl_two_time_select_dialog. selectValue is a total in
        // minutes, split into the two columns; the result goes back into the EditText.
        final View jq_ab_dialog_sign = View.inflate(context, R.layout.cl_two_time_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final NumberPicker numberPickerMinute = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        // Both columns block descendant focus so neither can be typed into.
        numberPickerMinute.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.okBtn);
        ImageView imageViewItim = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        // Splitting the minute total: 135 gives hour 2 and minute 15.
        int hour = selectValue / 60;
        int minute = selectValue % 60;
        titleText.setText(title);
        // Hours run 0 to 24, so 24:00 can be chosen as a full day.
        numberPickerHour.setMaxValue(24);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(hour);

        // Minutes run 0 to 59 for every hour below 24.
        numberPickerMinute.setMaxValue(59);
        numberPickerMinute.setMinValue(0);
        numberPickerMinute.setValue(minute);

        // At hour 24 the minute range shrinks to 0..0 so nothing past 24:00 can be picked; e.g.
        // selectValue 1450 sets hour 24 and minute 10, and the minute is then held at 0.
        if (numberPickerHour.getMaxValue() == numberPickerHour.getValue()) {
            numberPickerMinute.setMinValue(0);
            numberPickerMinute.setMaxValue(0);
        }

        // Applies the same rule while the user scrolls: reaching 24 pins minutes to 0, any other
        // hour restores 0..59.
        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The check reads the picker's current value rather than newVal; both hold the
                // same number once the change has landed.
                if (numberPickerHour.getMaxValue() == numberPickerHour.getValue()) {
                    numberPickerMinute.setMinValue(0);
                    numberPickerMinute.setMaxValue(0);

                } else {
                    numberPickerMinute.setMaxValue(59);
                    numberPickerMinute.setMinValue(0);
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // type true writes a readable form: with hours it is hours, the 小时 literal, then
                // minutes (2 and 15 give "2小时15"); with zero hours it is the minutes alone; no tag
                // is set in this branch.
                if (type) {
                    if (numberPickerHour.getValue() > 0) {
                        viewById.setText(numberPickerHour.getValue() + "小时" + numberPickerMinute.getValue());
                    } else {
                        viewById.setText(String.valueOf(numberPickerMinute.getValue()));
                    }

                } else {
                    // type false writes the minute total back as text and as an Integer tag; 2
                    // hours 15 minutes gives 135.
                    int value = numberPickerHour.getValue() * 60 + numberPickerMinute.getValue();

                    viewById.setText(String.valueOf(value));
                    viewById.setTag(value);

                }
                // removeDialog runs in both branches, after the target has been updated.
                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        imageViewItim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing with the icon leaves the EditText unchanged.
                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 弹出框显示
     *
     * @param context
     * @param viewById
     * @param title
     * @param maxValue
     * @param minValue
     * @param selectValue
     */
    public static void showSelectNumberDialog2(final Context context, final EditText viewById, String title, int maxValue, int minValue, int selectValue, String text) {

        // Same single-column integer picker as showSelectNumberDialog, but writing into an
        // EditText.
        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点

        //个位
        View numberPickerMinute = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // minValue and maxValue bound the column; selectValue is set after them so it is checked
        // against the new range.
        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);
        numberPickerHour.setValue(selectValue);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is the value plus the suffix and the tag is the int value, as in the
                // TextView version.
                viewById.setText(numberPickerHour.getValue() + text);
                viewById.setTag(numberPickerHour.getValue());

                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 弹出框显示
     *
     * @param context     上下文
     * @param viewById    添加到View
     * @param title       Title的值
     * @param displayData 显示 的数据
     * @param units       单位
     */
    public static void showSelectTextDialog(final Context context, final TextView viewById, String title, String[] displayData, int selectIndex, String units) {

        // String-list picker: displayData supplies the labels and the picker value is the index
        // into it.
        View jq_ab_dialog_sex = View.inflate(context, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sex);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sex.findViewById(R.id.numberPicker3);

        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //个位
        View numberPickerMinute = jq_ab_dialog_sex.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);


        //十分位
        View xiaoshudian = jq_ab_dialog_sex.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // The labels are set before the range so each index 0..length-1 has a label; selectIndex
        // must be inside that range, and an empty array gives a max of -1.
        numberPickerHour.setDisplayedValues(displayData);
        numberPickerHour.setMaxValue(displayData.length - 1);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selectIndex);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is the chosen label plus units and the tag is the index; for example labels
                // {"A","B"}, index 1 and units "x" give "Bx" and tag 1.
                viewById.setText(displayData[numberPickerHour.getValue()] + units);
                viewById.setTag(numberPickerHour.getValue());
                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 选择增项选择方法
     *
     * @param context
     * @param viewById
     * @param title
     * @param realLocalData
     * @param selectIndex
     * @param units
     */
    public static void showPhysicalSelectTextDialog(final Context context, final TextView viewById,
                                                    String title, String[] realLocalData, int selectIndex, String units) {

        // Same label picker as showSelectTextDialog, except index 0 is treated specially on OK.
        View jq_ab_dialog_sex = View.inflate(context, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sex);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sex.findViewById(R.id.numberPicker3);

        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //个位
        View numberPickerMinute = jq_ab_dialog_sex.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);


        //十分位
        View xiaoshudian = jq_ab_dialog_sex.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // realLocalData supplies the labels; index i shows realLocalData[i].
        numberPickerHour.setDisplayedValues(realLocalData);
        numberPickerHour.setMaxValue(realLocalData.length - 1);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selectIndex);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 writes only the units with no label, while any other index writes label
                // plus units; e.g. index 0 with units "u" shows just "u".
                if (numberPickerHour.getValue() == 0) {

                    viewById.setText(units);
                } else {

                    viewById.setText(realLocalData[numberPickerHour.getValue()] + units);
                }
                // The tag is set to the index in both branches, so callers can still tell 0 apart
                // from other picks.
                viewById.setTag(numberPickerHour.getValue());
                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }


    /**
     * 自定义显示dialog
     *
     * @param context
     * @param viewById
     * @param title
     * @param displayData
     * @param selectIndex
     */
    public static Dialog showCustomTextDialog(final Context context, final TextView viewById, String title, String[] displayData, int selectIndex) {
        // Radio-list dialog: one RadioButton per displayData entry, with the OK button's tag
        // holding the current choice until OK writes it to viewById.
        final Dialog dialog = new Dialog(context, R.style.dialog_anim);
        View jq_ab_dialog_sex = View.inflate(context, R.layout.cl_monitor_input_dialog, null);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.title);
        final Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.okBtn);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.closeImg);

        titleText.setText(title);

        // The radio group is added to selectLayout in the inflated cl_monitor_input_dialog layout.
        LinearLayout linearLayout = (LinearLayout) jq_ab_dialog_sex.findViewById(R.id.selectLayout);

        // A RadioGroup is built in code so the generated buttons exclude each other.
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        linearLayout.addView(radioGroup);

        for (int i = 0; i < displayData.length; i++) {

            RadioButton radioButton = new RadioButton(context);
            // Ids run 1..n, one above the array index; the index itself is captured in value for
            // the listener.
            radioButton.setId(i + 1);
            radioButton.setText(displayData[i]);
            radioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            radioButton.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            radioButton.setTextSize(16);
            // Vertical padding of 15dp, converted with AppUtils.dp2px, spaces the rows.
            radioButton.setPadding(0, AppUtils.dp2px(context, 15), 0, AppUtils.dp2px(context, 15));

            final int value = i;
            if (selectIndex == i) {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        // Each new pick stores its index on the OK button's tag, which acts as the
                        // dialog's selection state.
                        btn_ok.setTag(value);
                    }

                }
            });
            // selectIndex -1 leaves every button unchecked.
            if (selectIndex == -1) {
                radioButton.setChecked(false);
            }
            radioGroup.addView(radioButton);

            // Runs on every pass before any user tap, so OK's starting tag equals selectIndex;
            // with an empty displayData the loop never runs and the tag stays null.
            btn_ok.setTag(selectIndex);

        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read back through its string form; a null tag or an index of -1
                // leaves viewById unchanged, and the dialog is dismissed either way.
                Object tag = btn_ok.getTag();
                if (tag != null) {
                    int selectIndex = Integer.parseInt(tag + "");
                    if (selectIndex >= 0) {
                        // On a real pick the label is written as text and the index as tag, e.g.
                        // index 2 writes displayData[2] and tag 2.
                        viewById.setText(displayData[selectIndex]);
                        viewById.setTag(selectIndex);
                    }
                }
                dialog.dismiss();
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        // The content view is set after all the wiring, just before the dialog is shown.
        dialog.setContentView(jq_ab_dialog_sex);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;

    }

    /**
     * Receives the text from showCustomTextDialog1: the typed content on OK, or "-1" on cancel.
     */
    public interface CallbackData {
        void onCallback(String content);
    }


    /**
     * Text-entry dialog prefilled with text; OK and cancel report through callBack, while the
     * close icon and outside touches dismiss without calling it.
     */
    public static Dialog showCustomTextDialog1(final Context context, String title, final String text, final CallbackData callBack) {
        final Dialog dialog = new Dialog(context, R.style.dialog_anim);

        View jq_ab_dialog_sex = View.inflate(context, R.layout.cl_monitor_input_dialog1, null);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.title);
        titleText.setText(title);

        final Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) jq_ab_dialog_sex.findViewById(R.id.cancelBtn);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.closeImg);

        final ContainsEmojiEditText et_content = (ContainsEmojiEditText) jq_ab_dialog_sex.findViewById(R.id.et_content);
        // The prefill is set before the watcher is added, so OK keeps the layout's background
        // until the first edit.
        et_content.setText(text);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the OK background shows whether there is input: progress_color1
                // for non-empty text, progress_color2 for empty.
                String textStr = s.toString();
                int color = context.getResources().getColor(R.color.progress_color2);
                if (textStr.length() > 0) {
                    color = context.getResources().getColor(R.color.progress_color1);

                }
                btn_ok.setBackgroundColor(color);
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports the marker "-1" rather than staying silent, so callers must treat
                // that string as "no input".
                callBack.onCallback("-1");
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reports the current text even when it is empty; callBack must not be null.
                callBack.onCallback(et_content.getText().toString());
                dialog.dismiss();
            }
        });


        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.setContentView(jq_ab_dialog_sex);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;

    }

    /**
     * 自定义显示dialog
     *
     * @param context
     * @param viewById
     * @param title
     * @param displayData
     * @param selectIndex
     */
    public static Dialog showCustomTextSmallDialog(final Context context, final List<HealthRiskAssesssment> list, final int postion,
                                                   final int type, final RelativeLayout rl,
                                                   final TextView yongfa2, final TextView viewById,
                                                   String title, String[] displayData, int selectIndex) {

        // Radio-list dialog like showCustomTextDialog, but on OK it also stores a 1-based code on
        // the list entry and may toggle a dependent row.
        final Dialog dialog = new Dialog(context, R.style.dialog_anim);

        View jq_ab_dialog_sex = View.inflate(context, R.layout.cl_monitor_input_dialog, null);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.title);
        final Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.okBtn);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.closeImg);


        titleText.setText(title);

        // The generated RadioGroup goes into selectLayout, as in showCustomTextDialog.
        LinearLayout linearLayout = (LinearLayout) jq_ab_dialog_sex.findViewById(R.id.selectLayout);

        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        linearLayout.addView(radioGroup);

        for (int i = 0; i < displayData.length; i++) {

            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(i + 1);
            radioButton.setText(displayData[i]);
            radioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            radioButton.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            radioButton.setTextSize(16);
            // type 4 gets 15dp row padding, all other types 8dp.
            if (type == 4) {
                radioButton.setPadding(0, AppUtils.dp2px(context, 15), 0, AppUtils.dp2px(context, 15));

            } else {
                radioButton.setPadding(0, AppUtils.dp2px(context, 8), 0, AppUtils.dp2px(context, 8));

            }


            final int value = i;
            // The preselection is applied before the listener, and unlike showCustomTextDialog the
            // OK tag is never seeded, so pressing OK without a new tap writes nothing.
            if (selectIndex == i) {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        // Only a tap stores the index on the OK button; this tag is the only
                        // selection state the OK handler reads.
                        btn_ok.setTag(value);
                    }

                }
            });
            // selectIndex -1 leaves all buttons unchecked.
            if (selectIndex == -1) {
                radioButton.setChecked(false);
            }
            radioGroup.addView(radioButton);

        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Object tag = btn_ok.getTag();
                if (tag != null) {
                    // The stored field depends on type, and every value is 1-based: index 0
                    // becomes "1". Type 1 sets the usage type, 2 the usage time, 3 the times type
                    // and 4 the unit; any other type updates only the TextView.
                    int selectIndex = Integer.parseInt(tag + "");
                    viewById.setText(displayData[selectIndex]);
                    viewById.setTag(selectIndex);
                    if (type == 1) {
                        // postion must be a valid index into list; the entry is changed in place.
                        list.get(postion).setUsageType("" + (selectIndex + 1));
                    } else if (type == 2) {
                        list.get(postion).setUsageTime("" + (selectIndex + 1));
                    } else if (type == 3) {
                        list.get(postion).setTimesType("" + (selectIndex + 1));
                    } else if (type == 4) {
                        list.get(postion).setUnit("" + (selectIndex + 1));
                    }
                }

                // Dependent row: rl and yongfa2 are only touched when rl is non-null and a pick
                // exists, so yongfa2 must be non-null whenever rl is.
                if (rl != null && tag != null) {

                    // Any choice other than index 0 disables rl and resets yongfa2 to the 请选择
                    // prompt in the gray colour; index 0 re-enables rl and restores the normal
                    // text colour.
                    if (Integer.parseInt("" + tag) != 0) {
                        rl.setEnabled(false);
                        yongfa2.setText("请选择");
                        yongfa2.setTextColor(context.getResources().getColor(R.color.color_health_square_gray));
                    } else {
                        rl.setEnabled(true);
                        yongfa2.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                    }

                }
                // The dialog closes whether or not anything was picked.
                dialog.dismiss();
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.setContentView(jq_ab_dialog_sex);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;

    }

    /**
     * 文字选择弹出框显示
     *
     * @param context     上下文
     * @param title        Title
     * @param displayData 显示 的数据
     */
    public static void showSelectTextDialog(final Context context, String title, String[] displayData, int selectIndex, View.OnClickListener onClickListener) {

        // Label picker that reports to a listener instead of writing to a TextView.
        View jq_ab_dialog_sex = View.inflate(context, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sex);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sex.findViewById(R.id.numberPicker3);

        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //个位
        View numberPickerMinute = jq_ab_dialog_sex.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);


        //十分位
        View xiaoshudian = jq_ab_dialog_sex.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sex.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sex.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sex.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // Labels come before the range so indices 0..length-1 map to displayData; selectIndex must
        // be in that range.
        numberPickerHour.setDisplayedValues(displayData);
        numberPickerHour.setMaxValue(displayData.length - 1);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selectIndex);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index goes on the OK button's tag before the listener runs, so the
                // listener reads it with v.getTag() as an Integer.
                v.setTag(numberPickerHour.getValue());
                onClickListener.onClick(v);

                // The listener runs before removeDialog, so it sees the dialog still open.
                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }


    /**
     * Two-column decimal picker: an integer part from minValue to maxValue and one tenths digit
     * from 0 to 9, starting from selectValue.
     */
    public static void showSelectFloatDialog(final Context context, final TextView viewById, String title, int maxValue, int minValue, float selectValue, String text) {

        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        NumberPicker numberPickerMinute = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        // The tenths column is focus-blocked like the integer column.
        numberPickerMinute.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);


        // The second column holds a single digit, so only one decimal place can be picked.
        numberPickerMinute.setMaxValue(9);
        numberPickerMinute.setMinValue(0);

        // The float's string form is split at the dot: 36.5 gives "36.5", then "36" and "5", which
        // set the two columns.
        String sValue = String.valueOf(selectValue);
        String[] split = sValue.split("\\.");

        // The integer part should lie between minValue and maxValue for the column to open on it.
        numberPickerHour.setValue(Integer.parseInt(split[0]));
        numberPickerMinute.setValue(Integer.parseInt(split[1]));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is integer, dot, tenths digit, then the suffix; the tag is the same number
                // as a String (e.g. "36.5"), not a number as in the integer pickers.
                viewById.setText(numberPickerHour.getValue() + "." + numberPickerMinute.getValue() + text);
                viewById.setTag(numberPickerHour.getValue() + "." + numberPickerMinute.getValue());

                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 用药时长
     *
     * @param context
     * @param viewById
     * @param title
     * @param maxValue
     * @param minValue
     * @param text
     */
    public static void showYearDialog(final Context context, final TextView viewById, String title, int maxValue, int minValue, String text) {

        // Decimal picker like showSelectFloatDialog but with no starting value, so both columns
        // open at NumberPicker's defaults within their ranges.
        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        NumberPicker numberPickerMinute = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPickerMinute.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);

        // The tenths column runs 0..9.
        numberPickerMinute.setMaxValue(9);
        numberPickerMinute.setMinValue(0);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is integer, dot, digit, suffix; the tag is the "x.y" string without the
                // suffix.
                viewById.setText(numberPickerHour.getValue() + "." + numberPickerMinute.getValue() + text);

                viewById.setTag(numberPickerHour.getValue() + "." + numberPickerMinute.getValue());

                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 支付提示对话框
     *
     * @param context
     */
    public static void showPayDialog(final Context context, Ly_yuEEntity ly_yuEEntity) {

        // Payment sheet: the dialog is shown first, then its window is stretched to full width and
        // anchored to the bottom.
        View popView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        final Dialog payDialog = new Dialog(context, R.style.pop_dialog_anim);
        payDialog.setContentView(popView);

        // The window attributes are changed after show(), when getWindow() already has its decor
        // view.
        payDialog.show();
        final Window window = payDialog.getWindow();
        // Removing the decor padding lets the sheet reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);


        DecimalFormat decimalFormat = new DecimalFormat("######0.00");

        final RadioButton yu_e_Radio = (RadioButton) popView.findViewById(R.id.yu_e_Radio);
        final RadioButton zhifubaoRadio = (RadioButton) popView.findViewById(R.id.zhifubaoRadio);
        final RadioButton weixinRadio = (RadioButton) popView.findViewById(R.id.weixinRadio);

        TextView pop_shop_price = (TextView) popView.findViewById(R.id.pop_shop_price);//支付价格
        TextView pop_serve_way = (TextView) popView.findViewById(R.id.pop_serve_way);//服务方式


        // Price and service mode come straight from the entity with fixed prefixes; no formatting
        // is applied here.
        pop_shop_price.setText("购买价格:¥" + ly_yuEEntity.getRewardMoney());
        pop_serve_way.setText("服务方式:" + ly_yuEEntity.getSerWay());


        // The balance option is both checked and enabled only when getUseYue() is true; otherwise
        // it is unchecked and cannot be chosen.
        if (ly_yuEEntity.getUseYue()) {

            yu_e_Radio.setChecked(true);
            yu_e_Radio.setEnabled(true);

        } else {
            yu_e_Radio.setChecked(false);
            yu_e_Radio.setEnabled(false);
        }


        // Tapping a payment row checks its radio and clears the other, so at most one of the two
        // is checked; the balance radio is not touched.
        popView.findViewById(R.id.zhifubao_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                zhifubaoRadio.setChecked(true);
                weixinRadio.setChecked(false);
            }
        });
        popView.findViewById(R.id.weixin_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubaoRadio.setChecked(false);
                weixinRadio.setChecked(true);
            }
        });


        // The close control dismisses without any callback.
        popView.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payDialog.dismiss();

            }
        });

        popView.findViewById(R.id.pop_notarize_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!zhifubaoRadio.isChecked() && !weixinRadio.isChecked()) {
                    yu_e_Radio.isChecked();
                }
                payDialog.dismiss();
            }
        });

    }

    /**
     * 提色选择框
     *
     * @param contentStr
     * @param listener   左边按钮的回调
     * @return
     */
    public static Dialog showTipsSelectAttentionDialog(final Context context, String contentStr, String button1Str, String button2Str, final View.OnClickListener listener, boolean isOut) {

        // Two-button dialog whose message is HTML-parsed, so contentStr may carry markup; button1
        // runs the listener and button2 only closes.
        final Dialog tipsDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_select_dialog, null);
        tipsDialog.setContentView(popView);

        TextView contentTxt = (TextView) popView.findViewById(R.id.content);

        // Html.fromHtml turns markup in contentStr into styled text; plain text shows unchanged.
        contentTxt.setText(Html.fromHtml(contentStr));

        if (button1Str != null && !button1Str.equals("")) {
            TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
            buttonBtn1.setText(button1Str);
        }


        if (button2Str != null && !button2Str.equals("")) {
            TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
            buttonBtn2.setText(button2Str);
        }
        // listener must not be null; it runs before dismiss.
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onClick(view);
                tipsDialog.dismiss();
            }
        });
        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });

        tipsDialog.setCanceledOnTouchOutside(isOut);
        tipsDialog.show();

        return tipsDialog;

    }

    /**
     * 修改购物车列表商品数量
     *
     * @param context
     * @param bean
     * @param listener
     * @return
     */
    public static Dialog showShopNumChangeDialog(final Context context, final Cl_ShopCartBean bean, final View.OnClickListener listener) {
        // Quantity editor for a cart item: minus and plus buttons plus a text field, limited by
        // the item's inventory and by 200; confirm hands the number to the listener on the view's
        // tag.
        final Dialog shopDialog = new Dialog(context, R.style.dialog_anim);

        final View popView = LayoutInflater.from(context).inflate(R.layout.tips_shop_number_dialog, null);
        shopDialog.setContentView(popView);

        TextView buttonBtn1 = (TextView) popView.findViewById(R.id.button1);
        buttonBtn1.setText("取消");
        TextView buttonBtn2 = (TextView) popView.findViewById(R.id.button2);
        buttonBtn2.setText("确定");
        final EditText goodsNumText = (EditText) popView.findViewById(R.id.goodsNumText);
        goodsNumText.setText(String.valueOf(bean.getQuantity()));
        // With zero inventory the text field is disabled; the plus and minus buttons are still
        // wired.
        if (bean.getInventory() == 0) {
            goodsNumText.setEnabled(false);
        } else {
            goodsNumText.setEnabled(true);
        }
        popView.findViewById(R.id.minusSignBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty field counts as 1; the number only drops while it is above 1, so "1"
                // shows the zero-quantity toast and stays 1.
                String num = goodsNumText.getText().toString();
                int number = 1;
                if (!StringUtils.isEmpty(num)) {
                    number = Integer.parseInt(num);
                }
                if (number > 1)
                    number--;
                else
                    ToastUtils.popUpToast(R.string.shop_cart_goods_zero_tips);

                // The field is rewritten only with a positive number.
                if (number > 0)
                    goodsNumText.setText(String.valueOf(number));
            }
        });
        popView.findViewById(R.id.plusSignBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Plus also treats an empty field as 1.
                String num = goodsNumText.getText().toString();
                int number = 1;
                if (!StringUtils.isEmpty(num)) {
                    number = Integer.parseInt(num);
                }


                // The 200 cap is checked before inventory; at 200 or more only the 200 toast shows
                // and the field is unchanged.
                if (number < 200) {

                    // The number only rises while it is below the inventory; e.g. inventory 5 and
                    // "5" shows the quantity toast and leaves "5".
                    if (number < bean.getInventory()) {
                        number++;
                    } else {
                        ToastUtils.popUpToast(R.string.shop_cart_goods_quantity_tips);
                    }
                    if (number > 0)
                        goodsNumText.setText(String.valueOf(number));

                } else {

                    ToastUtils.popUpToast("单个商品数量不能大于200件");
                }

            }
        });
        // The cursor is moved to the end of the prefilled number so typing extends it.
        goodsNumText.setSelection(goodsNumText.getText().length());
        goodsNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed values are clamped in this order: above inventory becomes inventory, else
                // above 200 becomes 200, else 0 becomes 1. With inventory 50, typing 80 gives
                // "50"; with inventory 500, typing 300 gives "200".
                if (!StringUtils.isEmpty(editable.toString())) {

                    int num = Integer.parseInt(editable.toString());

                    // Each setText here runs the watcher again with the clamped value, which then
                    // passes the checks and stops.
                    if (num > bean.getInventory())
                        goodsNumText.setText(String.valueOf(bean.getInventory()));

                    else if (num > 200)
                        goodsNumText.setText("200");

                    else if (num == 0)
                        goodsNumText.setText("1");


                }
            }
        });
        popView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shopDialog.dismiss();
            }
        });

        popView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag is set only for a non-empty field; on an empty field the view keeps
                // whatever tag it had, and the listener is called either way.
                if (!StringUtils.isEmpty(goodsNumText.getText().toString())) {
                    view.setTag(goodsNumText.getText().toString());
                }
                // listener must not be null; it runs before the dialog closes.
                listener.onClick(view);
                shopDialog.dismiss();
            }
        });

        shopDialog.setCanceledOnTouchOutside(true);
        shopDialog.show();
        return shopDialog;

    }


    /**
     * 从底部升起的对话框
     *
     * @param context
     * @param dialog
     * @param view
     * @return
     */
    public static Dialog showBottomWindowDialog(final Context context, Dialog dialog, View view) {

        // Reuses the caller's dialog when one is given; only a newly created dialog gets view as
        // content, so a reused dialog keeps its own content.
        if (dialog == null) {

            dialog = new Dialog(context, R.style.pop_dialog_anim);

            dialog.setContentView(view);
        }

        // show() comes before the window changes; the returned dialog should be passed back on the
        // next call to reuse it.
        dialog.show();
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();

        // Full width and bottom gravity make the dialog a bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
        return dialog;

    }

    /**
     * Same reuse pattern as showBottomWindowDialog, but the window fills the whole screen and the
     * caller sets the decor padding.
     */
    public static Dialog selectAddressDialog(final Context context, Dialog dialog, View view, int left, int top, int right, int bottom) {

        if (dialog == null) {

            dialog = new Dialog(context, R.style.pop_dialog_anim);

            dialog.setContentView(view);
        }

        dialog.show();
        final Window window = dialog.getWindow();
        // The four padding values inset the content inside the full-screen window.
        window.getDecorView().setPadding(left, top, right, bottom);
        final WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both width and height match the parent here, unlike the other bottom dialogs, which only
        // widen.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
        return dialog;

    }

    /**
     * 从底部升起的对话框没阴影
     *
     * @param context
     * @param dialog
     * @param view
     * @return
     */
    public static Dialog showBottomWindowDialogNoDimmed(final Context context, Dialog dialog, View view) {

        // Same as showBottomWindowDialog, except the screen behind is not dimmed.
        if (dialog == null) {

            dialog = new Dialog(context, R.style.pop_dialog_anim);

            dialog.setContentView(view);
        }

        dialog.show();
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Clearing FLAG_DIM_BEHIND removes the darkening of the content behind the sheet.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
        return dialog;

    }

    /**
     * 弹出框显示(Str)
     *
     * @param context     上下文
     * @param viewById    控件
     * @param title        Title
     * @param displayData 显示 的数据
     * @param selectIndex 选择的index
     * @param units       单位
     */
    public static void showSelectNumberDialogStr(final Context context, final TextView viewById, String title, String[] displayData, int selectIndex, String units) {

        // Label picker like showSelectTextDialog: text is label plus units, tag is the index.
        View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);
        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点
        View numberPicker4 = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPicker4.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // Labels come before the range; selectIndex must lie within 0..length-1.
        numberPickerHour.setDisplayedValues(displayData);
        numberPickerHour.setMaxValue(displayData.length - 1);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selectIndex);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example labels {"A","B","C"}, index 2 and units "u" give "Cu" and tag 2.
                viewById.setText(displayData[numberPickerHour.getValue()] + units);
                viewById.setTag(numberPickerHour.getValue());

                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * Integer picker like showSelectNumberDialog that refuses, on OK, a number larger than the
     * user's age computed from the stored birth date.
     */
    public static void showWJSelectNumberDialog(final Context context, final TextView viewById, String title, int maxValue, int minValue, int selectValue, String text) {

        final View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);

        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点

        //个位
        View numberPickerMinute = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPickerMinute.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        numberPickerHour.setMaxValue(maxValue);
        numberPickerHour.setMinValue(minValue);
        numberPickerHour.setValue(selectValue);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The birth date comes from PrefUtilsData; when it is empty the age check is
                // skipped.
                String birthdays = PrefUtilsData.getBirthDate();

                if (!StringUtils.isEmpty(birthdays)) {

                    try {

                        // Only the first 10 characters are parsed as a year-month-day date; a
                        // shorter string or a failed parse throws and is caught below.
                        long birthdaysTime = TimeUtils.parseDateYYYYMMDD(birthdays.substring(0, 10)).getTime();

                        // Elapsed milliseconds from birth to now, divided into whole days and then
                        // whole 365-day years, ignoring leap days.
                        long sub = new Date().getTime() - birthdaysTime;
                        // For example about 11,050 days elapsed gives year 11050 / 365 = 30, so
                        // picking 31 is refused.
                        int day = (int) (sub / (1000 * 60 * 60 * 24));
                        int year = day / 365;

                        // A number above the computed age shows a toast and returns, keeping the
                        // dialog open.
                        if (numberPickerHour.getValue() > year) {
                            ToastUtils.popUpToast("不能选择比真实年龄大！");
                            return;
                        }

                    } catch (Exception e) {
                        // On any failure in the check the error is printed and the choice goes
                        // through unchecked.
                        e.printStackTrace();
                    }
                }

                // Passing values write number plus suffix as text and the int as tag.
                viewById.setText(numberPickerHour.getValue() + text);
                viewById.setTag(numberPickerHour.getValue());

                Jq_AbDialogUtil.removeDialog(context);
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * 文字选择弹出框，选中后回调
     *
     * @param context
     * @param viewById   TextView
     * @param title       Title
     * @param displayData 数据源
     * @param selectIndex 选中的位置
     * @param units       单位(TextView最后显示的位置)
     * @param callback    选中后回调
     */
    public static void showSelectNumberDialogStr2(final Context context, final TextView viewById, String title, String[] displayData,
                                                  int selectIndex, String units, final YearCallback callback) {

        // Label picker like showSelectNumberDialogStr that also reports the chosen index through
        // callback.
        View jq_ab_dialog_sign = View.inflate(context, R.layout.jq_show_select_dialog, null);

        Jq_AbDialogUtil.showDialog(jq_ab_dialog_sign);//显示Dialog

        final NumberPicker numberPickerHour = (NumberPicker) jq_ab_dialog_sign.findViewById(R.id.numberPicker3);
        numberPickerHour.setFocusableInTouchMode(true);
        // 禁止编辑
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //隐藏个位单位和小数点
        View numberPicker4 = jq_ab_dialog_sign.findViewById(R.id.numberPicker4);
        numberPicker4.setVisibility(View.GONE);

        //十分位
        View xiaoshudian = jq_ab_dialog_sign.findViewById(R.id.xiaoshudian);
        xiaoshudian.setVisibility(View.GONE);

        TextView titleText = (TextView) jq_ab_dialog_sign.findViewById(R.id.titleText);
        Button btn_ok = (Button) jq_ab_dialog_sign.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) jq_ab_dialog_sign.findViewById(R.id.iv_health_close);

        titleText.setText(title);

        // Labels come before the range; selectIndex must lie within 0..length-1.
        numberPickerHour.setDisplayedValues(displayData);
        numberPickerHour.setMaxValue(displayData.length - 1);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selectIndex);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewById.setText(displayData[numberPickerHour.getValue()] + units);
                viewById.setTag(numberPickerHour.getValue());

                // The dialog is removed before the callback runs, so the callback sees the target
                // already updated and the picker closed.
                Jq_AbDialogUtil.removeDialog(context);
                // The index is passed as a decimal string, e.g. index 2 gives "2"; callback must
                // not be null.
                callback.onCallback("" + numberPickerHour.getValue());
            }
        });

        iv_health_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Jq_AbDialogUtil.removeDialog(context);

            }
        });

    }

    /**
     * Receives the index chosen in showSelectNumberDialogStr2, as a string.
     */
    public interface YearCallback {

        void onCallback(String type);

    }


    //调试选择服务器用的方法
    public static void systemSelect(final Context activity) {

        // Debug server chooser; the candidate base URLs come from the select_url string array.
        final String[] items = activity.getResources().getStringArray(R.array.select_url);
        int value = -1;
        // Scanning from the end and overwriting leaves value at the lowest index equal to
        // Host.BASE_URL; with no match it stays -1 and no item starts checked.
        for (int i = items.length - 1; i >= 0; i--) {
            if (Host.BASE_URL.equals(items[i])) {
                value = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle("请您选择服务器").
                setSingleChoiceItems(items, value, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A single tap applies at once: the URL is saved through PrefUtilsNoData,
                        // then set in the static Host.BASE_URL for the running app, and shown in a
                        // toast.
                        PrefUtilsNoData.putHost(items[which]);
                        Host.BASE_URL = items[which];
                        ToastUtils.popUpToast(Host.BASE_URL);
                        dialog.dismiss();
                    }
                }).show();
    }

}
