/*
 * Shows a NumPicker as the whole content of a centred dialog sized to half the screen height and
 * 60% of its width. The constructor decides the picker mode and the window style. initView then
 * hides the soft keyboard, installs the picker and finds its confirm and cancel buttons, which the
 * getters expose. Value setters forward to the picker, and getNum reads its formatted result.
 */
package com.talvatia.app.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.talvatia.app.R;
import com.talvatia.app.utils.DisUtil;

/**
 * 体重 、 身高
 */
public class NumDialog extends Dialog implements View.OnClickListener{
    /**
     * Null only when the cancel-listener constructor is used.
     */
    private NumPicker picker;
    private Button ok,cache;
    private Context context ;
    private String suffixText;
    private String preText;

    /**
     * This constructor makes no picker, so initView leaves the dialog empty and getNum gives "".
     */
    public NumDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener) ;
        this.context = context ;
        initView() ;
    }

    /**
     * Decimal mode: a whole-number spinner plus a labelled spinner for the digit after the point.
     */
    public NumDialog(Context context, String preText,String suffixText,int minvalue,int value,int maxvalue){
        super(context,R.style.monitor_dialog) ;
        this.context = context ;
        this.suffixText = suffixText;
        this.preText = preText;
        picker = new NumPicker(context, preText,suffixText, minvalue, value, maxvalue);
        initView();
    }

    /**
     * List mode: one spinner whose labels carry the suffix.
     */
    public NumDialog(Context context,String suffixText,int minvalue,int value,int maxvalue){
        super(context,R.style.dialog_anim) ;
        this.context = context ;
        this.suffixText = suffixText;
        picker = new NumPicker(context, suffixText, minvalue, value, maxvalue);
        initView();
    }

    private void initView() {
        if (picker == null) {
            return;
        }
        //  隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the picker's window token to close any open keyboard.
        imm.hideSoftInputFromWindow(picker.getWindowToken(), 0);

        // 控件不可编辑
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setCancelable(true);
        setContentView(picker);
        // 设置Dialog的位置
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // E.g. a screen height of 1920 and width of 1080 from DisUtil give a dialog 960 high and
        // 648 wide.
        lp.height = DisUtil.getScreenHeight(context) / 2;
        lp.width = (int) (DisUtil.getScreenWidth(context) * 0.6);
        win.setAttributes(lp);

        // 初始化控件
        ok = (Button) picker.findViewById(R.id.dialog_ok);
        // Both buttons come from the picker's inflated layout, not from the dialog, so they are
        // found only when a picker was built.
        cache = (Button) picker.findViewById(R.id.dialog_cache);

        cache.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public Button getOkButton(){
        return ok ;
    }

    public Button getCancelButton(){
        return cache;
    }

    /**
     * Forwards to the picker's first spinner only and needs a constructor that built a picker. In
     * list mode the value is a list index, not the shown number.
     */
    public void setMinValue(int value){
        picker.setMinValue(value);
    }

    public void setMaxValue(int value){
        picker.setMaxValue(value);
    }

    /**
     * 设置显示的值
     *
     */
    public void setValue(int value){
        picker.setValue(value);
    }

    /**
     * 获取选中的值
     *
     */
    public String getNum(){
        return picker==null?"":picker.getNum();
    }

}
