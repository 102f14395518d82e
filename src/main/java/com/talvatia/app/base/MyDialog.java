/*
 * Builds and shows one modal Android Dialog whose layout and buttons depend on an integer type.
 * The type comes from the constructor or from setType. The show methods inflate a layout, keep its
 * views in shared fields and wire clicks to caller-supplied callbacks. The text setters then write
 * into those fields. While the dialog is up, show dims the host Activity window, and onDismiss
 * restores it.
 */
package com.talvatia.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ReasSurance_ServiceWebViewActivity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * Registers itself as the dialog's dismiss listener, so every way of closing the dialog ends in
 * onDismiss.
 */
public class MyDialog implements DialogInterface.OnDismissListener {
    private DialogCallBack callBack;

    private DialogCallBackElse callBackElse;
    private AddMedicationCallBack addCallBack;
    private Dialog dialog;
    /**
     * Only the type 11 layout assigns these two, so the setters that use them need that type.
     */
    private TextView firstOption, secondOption;
    private Context mContext;
    /**
     * The layout chosen by type decides which of these get assigned: buttonCancel for types 2 to
     * 6, buttonSure for 2 to 6 and 12, buttonKnow only for 6, showBtn only for 13.
     */
    private Button buttonCancel, buttonSure, buttonKnow, showBtn;
    /**
     * Assigned only for types 2 to 6 and 13, so setContent and setContentInfo need one of those
     * types.
     */
    private TextView tContent;
    private FriendChatCallBack friendChatCallBack;
    /**
     * Chooses the layout, the dim level in show, and which AddMedicationCallBack method receives a
     * selection.
     */
    private int type = 0;

    /**
     * Kept from the last showUsageDialog call; the radio buttons are built from it.
     */
    private String[] dataArr = null;
    public interface DialogCallBack {
         void sure();
    }

    public interface DialogCallBackElse {
        void cancel();
    }

    /**
     * Type 4 and type 5 build the same two-button layout and differ only in dimming. Types 7 to 10
     * are built only through setType. Any other value leaves the dialog with no content view.
     */
    public MyDialog(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        // The context must be an Activity, because setScreenBgDarken casts it to reach the window.
        dialog = new Dialog(mContext, R.style.monitor_dialog);
        dialog.setOnDismissListener(this);

        if (type == 1) {// 刷新界面

            showRefreshDialog();

        } else if (type == 2) {// 退出

            showRefreshDialogElse();

        } else if (type == 3) {// 刷新界面有取消按钮

        	showRefreshDialogs();

        } else if (type == 4) {
        	showRefreshDialogss();
        } else if (type == 5) {
        	showRefreshDialogss();
        }else if(type ==6){ //保险取消
            showCancelDialog();
        }
        else if (type == 11) {
            showFriendDialogss();
        }else if (type==12){
            showFriendChatLoginOut();
        }else if(type ==13){
            showServicePrompt();
        }
    }

	/**
	 * No buttons are wired, so with the touch-outside close turned off, the dialog closes only
	 * through hide, back, or a dismiss from elsewhere.
	 */
	public void showRefreshDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.refresh_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
	}

	public void showRefreshDialogs() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.tips_select_dialog, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		buttonCancel = (Button) view.findViewById(R.id.button1);
		buttonSure = (Button) view.findViewById(R.id.button2);
		tContent = (TextView) view.findViewById(R.id.content);
		// Cancel dismisses first and then notifies the caller.
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				setScreenBgDarken(1.0f);
				if (callBackElse != null) {
                    callBackElse.cancel();
                }
			}
		});
		// Sure runs the callback before dismissing, so the callback runs while the dialog is still
		// on screen.
		buttonSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (callBack != null) {
                    callBack.sure();
                }
				setScreenBgDarken(1.0f);
				dialog.dismiss();
			}
		});
	}

	public void showRefreshDialogElse() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.tips_select_dialog_else, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		buttonCancel = (Button) view.findViewById(R.id.button1);
		buttonSure = (Button) view.findViewById(R.id.button2);
		tContent = (TextView) view.findViewById(R.id.content);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				setScreenBgDarken(1.0f);
				if (callBackElse != null) {
                    callBackElse.cancel();
                }
			}
		});
		buttonSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (callBack != null) {
                    callBack.sure();
                }
				setScreenBgDarken(1.0f);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 专用于保险服务取消/确定取消
	 * */
    public void showCancelDialog(){
        // The cancel button here only closes the dialog and never calls callBackElse.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tips_cancel_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        buttonCancel = (Button) view.findViewById(R.id.cancel_cancel);
        buttonSure = (Button) view.findViewById(R.id.cancel_sure);
        tContent = (TextView) view.findViewById(R.id.cancel_content);
        buttonKnow = (Button) view.findViewById(R.id.cancel_know);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
            }
        });
        buttonSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.sure();
                }
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
        // Closes the dialog, then starts the service web view activity from the same context.
        buttonKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                Intent intent = new Intent(mContext, ReasSurance_ServiceWebViewActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Built the same way as showRefreshDialogs.
     */
    public void showRefreshDialogss() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tips_select_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        buttonCancel = (Button) view.findViewById(R.id.button1);
        buttonSure = (Button) view.findViewById(R.id.button2);
        tContent = (TextView) view.findViewById(R.id.content);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (callBackElse != null) {
                    callBackElse.cancel();
                }
            }
        });
        buttonSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.sure();
                }
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
    }
    /*
    * 服务提示的dialog
    * */
    public void showServicePrompt(){
        // The only button closes the dialog and calls no callback.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tips_show_service_prompt, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        showBtn = (Button)view.findViewById(R.id.sure_btn);
        tContent = (TextView)view.findViewById(R.id.show_content);
        showBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setScreenBgDarken(1.0f);
                dialog.dismiss();
            }
        });
    }

    public void showFriendDialogss() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_friend_chat_change, null);
        dialog.setContentView(view);
        // This is the only layout that a tap outside the dialog can close.
        dialog.setCanceledOnTouchOutside(true);
        firstOption = (TextView) view.findViewById(R.id.friend_chat_change_photo);
        secondOption = (TextView) view.findViewById(R.id.friend_chat_change_video);
        // The first option reports true and the second reports false to friendChatCallBack; both
        // dismiss first.
        firstOption.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (friendChatCallBack != null) {
                    friendChatCallBack.state(true);
                }
            }
        });
        secondOption.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (friendChatCallBack != null) {
                    friendChatCallBack.state(false);
                }
            }
        });
    }


    /**
     * 服药提醒选择框
     * @param dataArr
     */
    public void showUsageDialog(String[] dataArr){
        // The array is dereferenced right away, so a null array throws here.
        this.dataArr = dataArr;
        View view = View.inflate(mContext,R.layout.cl_monitor_input_dialog,null);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        final Button okBtn = (Button) view.findViewById(R.id.okBtn);
        ImageView closeImg = (ImageView) view.findViewById(R.id.closeImg);
        titleView.setText("请选择用法");
        LinearLayout selectLayout = (LinearLayout) view.findViewById(R.id.selectLayout);
        // One vertical RadioGroup holds one RadioButton per entry, which makes the choices
        // mutually exclusive.
        RadioGroup rg = new RadioGroup(mContext);
        rg.setOrientation(RadioGroup.VERTICAL);
       for(int i=0;i<this.dataArr.length;i++){
            RadioButton button = new RadioButton(mContext);
            // Ids start at 1 rather than 0.
            button.setId(i+1);
            button.setText(dataArr[i]);
             button.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            button.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            button.setTextSize(16);
           // Vertical padding is 15dp when type is 4 and 8dp otherwise.
           if(type == 4){
               button.setPadding(0,AppUtils.dp2px(mContext,15),0,AppUtils.dp2px(mContext,15));
           }else{
               button.setPadding(0,AppUtils.dp2px(mContext,8),0,AppUtils.dp2px(mContext,8));
           }
             rg.addView(button);
           final int index = i;
            // The checked button stores its 0-based index as the OK button's tag. The tag stays
            // null until something is checked.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                         okBtn.setTag(index);
                    }
                }
            });
        }
        selectLayout.addView(rg);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Object tag =  okBtn.getTag();
                // With nothing chosen, a toast is shown and the dialog stays open.
                if(tag == null){
                    ToastUtils.popUpToast("至少选择一项!");
                    return;
                }
                // The tag is turned back into an int through its string form. The callback then
                // gets a 1-based string: picking the third entry (index 2) sends "3".
                int index = Integer.parseInt(tag+"");
                // Types 7 to 10 each route to a different AddMedicationCallBack method, and that
                // callback must be set for those types. For any other type nothing is reported,
                // but the dialog still closes.
                if (type == 7) {// 用法
                    addCallBack.usageCallBack((index+1)+"");
                }else if(type == 8){
                    addCallBack.timeCallBack((index+1)+"");
                }else if(type ==9){
                    addCallBack.frequencCallBack((index+1)+"");
                }else if(type==10){
                    addCallBack.companyCallBack((index+1)+"");
                }
                dialog.dismiss();

            }
        });
        // The close icon only dismisses; no callback is told.
        closeImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The content view is set after all wiring is done on the detached view.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
    }
    /*
    * 弹出框显示，用户需要再次登录
    * */
    public void showFriendChatLoginOut(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_friend_chat_loginout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the other layouts, back is blocked too, so the button is the only way to close
        // the dialog.
        dialog.setCancelable(false);
        buttonSure = (Button)view.findViewById(R.id.friend_chat_loginout_btn);
        buttonSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setScreenBgDarken(1.0f);
                if (callBackElse != null) {
                    callBackElse.cancel();
                }
            }
        });
    }

    /**
     * Changes the alpha and dimAmount of the host Activity's window attributes and writes them
     * back. A value of 1.0 undoes the 0.5 applied in show. The context must be an Activity, or the
     * cast throws.
     */
    private void setScreenBgDarken(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        lp.dimAmount = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Needs a type that assigned buttonSure (2 to 6 or 12); it does the same as setSureBt.
     */
    public void setBtn(String s) {
        buttonSure.setText(s);
    }

    /**
     * Needs a type that assigned tContent (2 to 6 or 13).
     */
    public void setContent(String s) {
        tContent.setText(s);
    }
    public void setSureBt(String s) {
        buttonSure.setText(s);
    }
    /**
     * Needs a type that assigned buttonCancel (2 to 6).
     */
    public void setCancleBt(String s){
    	buttonCancel.setText(s);
    }


    /**
     * Types 1, 3 and 5 keep the host window at full alpha, and every other type dims it to 0.5.
     * Any exception from showing, such as one from a window that is no longer valid, is printed
     * and swallowed.
     */
    public void show() {
        try {
            dialog.show();
            if (type == 5 || type ==1||type ==3) {

            	setScreenBgDarken(1.0f);
            } else {

            	setScreenBgDarken(0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing still reaches onDismiss, which restores the window; exceptions are printed and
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
     * This runs on every dismissal, including back and outside taps. It resets the window even
     * when no button handler did.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        setScreenBgDarken(1.0f);

    }

    /**
     * The cancel paths of types 2 to 5 and the button of type 12 read callBackElse. Each checks it
     * for null.
     */
    public void setCallBackElse(DialogCallBackElse callBackElse) {
        this.callBackElse = callBackElse;
    }
    /**
     * Used without a null check by the OK button of the selection dialog.
     */
    public void setAddCallBack(AddMedicationCallBack addCallBack){
        this.addCallBack = addCallBack;
    }
    /**
     * The sure buttons of types 2 to 6 read callBack, each after a null check.
     */
    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFriendChatCallBack(FriendChatCallBack friendChatCallBack) {
        this.friendChatCallBack = friendChatCallBack;
    }

    /**
     * Receives true for the first option and false for the second.
     */
    public static interface FriendChatCallBack {
        public void state(boolean state);
    }

    /**
     * firstOption and secondOption exist only after the type 11 layout, so this and hideText/showText need
     * that type.
     */
    public void setTextViewContent(String firstText, String secondText) {
        firstOption.setText(firstText);
        secondOption.setText(secondText);
    }

    /**
     * Same as setContent; it needs tContent to be assigned.
     */
    public void setContentInfo(String content){
        tContent.setText(content);
    }

    /**
     * 隐藏button
     */
    public void hideText() {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        firstOption.setVisibility(View.GONE);
    }

    /**
     * 显示button
     */
    public void showText() {
        firstOption.setVisibility(View.VISIBLE);
    }

    /*
     * 设置类型并构建对应的dialog
     */
    public void setType(int type){
        // The type is stored before the layout is built, so the selection dialog's OK handler sees
        // the new type. The layout replaces the current content view and reassigns the view
        // fields.
        this.type=type;
        if (type == 1) {// 刷新界面
            showRefreshDialog();

        } else if (type == 2) {// 退出
            showRefreshDialogElse();
        } else if (type == 3) {// 刷新界面有取消按钮
            showRefreshDialogs();
        } else if (type == 4) {
            showRefreshDialogss();
        }else if(type ==5){
            showRefreshDialogss();
        }else if(type ==6){
            showCancelDialog();
        }else if(type ==7){
            // Types 7 to 10 each pass a different ApiConstants array as the choices.
            showUsageDialog(ApiConstants.yongfaArr);
        }else if(type ==8){
            showUsageDialog(ApiConstants.yongfaArr2);
        }else if(type ==9){
            showUsageDialog(ApiConstants.pinlvArr);
        }else if(type==10){
            showUsageDialog(ApiConstants.unitArr);
        }else if(type ==13){
            showServicePrompt();
        }
    }

    /**
     * 服药提醒选择框回调接口
     */
    public interface AddMedicationCallBack{
        /**
         * Each method receives the chosen entry's 1-based position as a decimal string.
         */
        public void usageCallBack(String index);//用法
        public void timeCallBack(String index);//服药时间
        public void frequencCallBack(String index);//频率
        public void companyCallBack(String index);//计量
    }


}
