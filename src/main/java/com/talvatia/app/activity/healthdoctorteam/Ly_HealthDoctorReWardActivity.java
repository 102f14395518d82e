/*
 * Lets the user pick a reward amount for a doctor team, either one of six preset amounts or a
 * typed custom figure, and returns it to the launching screen. The starting amount arrives in the
 * "rewardMoney" extra and is highlighted when the screen opens. Preset taps and the custom field
 * both go through one highlighting routine, which also records in clickType whether a preset or
 * the custom field is active. Confirming checks any custom text and returns the amount with
 * RESULT_OK. A separate path asks UserCmd for the account balance, and the handler can return the
 * amount only when the balance covers it.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 医生团队详情界面----悬赏界面
 */

public class Ly_HealthDoctorReWardActivity extends BaseActivity implements View.OnClickListener {


    private EditText doctor_reward_custom_money;
    /**
     * Amount as a string. It holds a preset's tag after a tap, or a placeholder while the custom
     * field is active; on confirm the placeholder is replaced by the validated custom text.
     */
    private String selectMoney;
    private TextView  zero_money;
    private TextView  five_money;
    private TextView  ten_money;
    private TextView  twenty_money;
    private TextView  thirty_money;
    private TextView   fifty_money;
    private TextView   mDoctor_reward_balance;
    /**
     * Last balance received from the server, kept as the text form of a double; "0" until a reply
     * arrives.
     */
    private String money = "0";
    /**
     * Request code passed to UserCmd; the handler only processes messages whose what equals it.
     */
    private final int  request_what = 10;
    /**
     * Loading dialog, created on first use and reused after that; the handler dismisses it.
     */
    private Dialog myDialog;

    @Override
    protected void onInitView() {
        // Must be a numeric string, because showSelectMoney parses it as a float straight away.
        selectMoney = getIntent().getStringExtra("rewardMoney");
        setDefaultTitle("悬赏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInputWindow(Ly_HealthDoctorReWardActivity.this);
                // The caller keeps its previous amount.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Views must be bound before showSelectMoney highlights one of them.
        initView();
        showSelectMoney();

    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.ly_activity_doctor_reward;
    }

    /**
     * Type is forwarded to the server call and returns as msg.arg1; a value of 2 asks the handler
     * to check the chosen amount against the balance.
     */
    private void getUserAccountBalance(int Type){
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(Ly_HealthDoctorReWardActivity.this);
        } else {
            myDialog.show();
        }

        UserCmd.INSTANCE.getUserAccountBalance(this, mHandler,request_what, Type);
    }



    /**
     * 账户余额查询结果
     */
  private  Handler         mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == request_what) {
                try {
                // A null payload is treated as a failed or timed-out request.
                if (msg.obj != null) {

                    money = String.valueOf(Double.parseDouble((msg.obj.toString())));
                    mDoctor_reward_balance.setText(Html.fromHtml("您的账户余额 ："+ "<font color='#6cad3e'>"+ money + "</color>元"));

                    // Returns the selected amount only if the balance covers it; otherwise the
                    // user is told to top up and the screen stays open.
                    if (msg.arg1==2){
                        if (Integer.parseInt(selectMoney) <= Integer.parseInt(money)){
                            Intent intent=new Intent();
                            intent.putExtra("rewardMoney", String.valueOf(selectMoney));
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {

                           DialogUtils.showTipsDialog(Ly_HealthDoctorReWardActivity.this,"您的金额不足以本次消费！请充值");
                        }
                    }

                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    ToastUtils.popUpToast("数据解析异常!");
                }
            }
            // Runs on every message, including those with a different what, so the loading dialog
            // never stays stuck.
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };


    private void showSelectMoney()
    {

        // Float comparison lets forms such as "5.0" match the 5 preset; any other value, for
        // example "12.5", goes into the custom field as text.
        if(Float.parseFloat(selectMoney) == 0)
        {
            setSelectMoneyBackground(zero_money,1);
        }
        else if(Float.parseFloat(selectMoney) == 5)
        {
            setSelectMoneyBackground(five_money,1);
        }
        else if(Float.parseFloat(selectMoney) == 10)
        {
            setSelectMoneyBackground(ten_money,1);
        }
        else if(Float.parseFloat(selectMoney) == 20)
        {
            setSelectMoneyBackground(twenty_money,1);
        }
        else if(Float.parseFloat(selectMoney) == 30)
        {
            setSelectMoneyBackground(thirty_money,1);
        }
        else if(Float.parseFloat(selectMoney) == 50)
        {
            setSelectMoneyBackground(fifty_money,1);
        }
        else
        {
            setSelectMoneyBackground(doctor_reward_custom_money,2);
            doctor_reward_custom_money.setText(""+selectMoney);
        }

    }

    /**
     * 1 means a preset is active and 2 means the custom field is; submitRewardMoney reads the
     * custom text only when this is not 1.
     */
    private int clickType =1;

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectMoneyBackground(v,1);
            // Each preset view's tag carries its amount string, which becomes the selection.
            selectMoney = v.getTag().toString();
            // Clearing the custom text and focus keeps the custom field from staying highlighted
            // next to the tapped preset.
            doctor_reward_custom_money.setText("");
            doctor_reward_custom_money.clearFocus();
        }
    };

    private void initView()
    {
        zero_money = (TextView) this.findViewById(R.id.doctor_reward_zero_money);
        zero_money.setOnClickListener(clickListener);

        five_money = (TextView) this.findViewById(R.id.doctor_reward_five_money);
        five_money.setOnClickListener(clickListener);

        ten_money = (TextView) this.findViewById(R.id.doctor_reward_ten_money);
        ten_money.setOnClickListener(clickListener);

        twenty_money = (TextView) this.findViewById(R.id.doctor_reward_twenty_money);
        twenty_money.setOnClickListener(clickListener);

        thirty_money = (TextView) this.findViewById(R.id.doctor_reward_thirty_money);
        thirty_money.setOnClickListener(clickListener);

        fifty_money = (TextView) this.findViewById(R.id.doctor_reward_fifty_money);
        fifty_money.setOnClickListener(clickListener);

        doctor_reward_custom_money = (EditText) this.findViewById(R.id.doctor_reward_custom_money);
        doctor_reward_custom_money.setOnClickListener(this);
        doctor_reward_custom_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    // Placeholder only; on confirm the field's text replaces it.
                    selectMoney = "1";
                    setSelectMoneyBackground(v,2);
                }
                else
                {
                    AppUtils.hideSoftInputWindow(Ly_HealthDoctorReWardActivity.this);
                }

            }
        });
        ((Button)this.findViewById(R.id.doctor_reward_confirm_button)).setOnClickListener(this);
    }


    /**
     * Resets all seven choices to the default colour and selector background, then marks v in
     * orange with the selected background. A clickType of 1 treats v as a TextView and 2 as an
     * EditText.
     */
    private void setSelectMoneyBackground(View v,int clickType)
    {
        zero_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        five_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        ten_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        twenty_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        thirty_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        fifty_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));
        doctor_reward_custom_money.setTextColor(getResources().getColor(R.color.doctor_reward_text_content));

        if (clickType == 1) {
            ((TextView) v).setTextColor(getResources().getColor(R.color.orange_color_text));
        }else if (clickType == 2){
            ((EditText) v).setTextColor(getResources().getColor(R.color.orange_color_text));
        }

        // The parameter shadows the field, so this.clickType is needed to store the mode.
        this.clickType = clickType;
        zero_money.setBackgroundResource(R.drawable.reward_selector);
        five_money.setBackgroundResource(R.drawable.reward_selector);
        ten_money.setBackgroundResource(R.drawable.reward_selector);
        twenty_money.setBackgroundResource(R.drawable.reward_selector);
        thirty_money.setBackgroundResource(R.drawable.reward_selector);
        fifty_money.setBackgroundResource(R.drawable.reward_selector);
        doctor_reward_custom_money.setBackgroundResource(R.drawable.reward_selector);

        v.setBackgroundResource(R.mipmap.doctor_reward);
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.doctor_reward_confirm_button:
                //悬赏确定
                submitRewardMoney();
                break;
            case R.id.doctor_reward_custom_money:
                // Placeholder, replaced by the typed text when the user confirms.
                selectMoney = "0";
                setSelectMoneyBackground(v,2);
                break;
        }
    }

    /**
     * 悬赏确认
     */
    private void submitRewardMoney()
    {

        if(clickType != 1)
        {
            //自定义金额
            String moneyString = doctor_reward_custom_money.getText().toString();

            if(StringUtils.isEmpty(moneyString))
            {
                ToastUtils.popUpToast("请输入您要悬赏的金额!");
                return;
            }

            // Splitting on a literal dot separates the integer and decimal parts; trailing empty
            // parts are dropped, so "1." gives one part and then parses as 1.
            String[] strArray = moneyString.split("\\.");

            if(moneyString.startsWith("."))
            {
                ToastUtils.popUpToast("悬赏金额不能小于1元");
                return;
            }
            // Rejects values such as "0.5" and "05" before any parsing.
            if(moneyString.startsWith("0"))
            {
                ToastUtils.popUpToast("金额最少为1元");
                return;
            }

            // More than one dot, as in "1.2.3", gives three parts and is rejected.
            if(strArray.length > 2)
            {
                ToastUtils.popUpToast("请输入正确金额");
                return;
            }

            // No more than two decimal places are allowed: "12.345" fails, "12.34" passes.
            if(strArray.length > 1 && strArray[1].length() > 2)
            {
              ToastUtils.popUpToast("请输入正确金额");
                return;
            }

            // Catches values below 1 that got past the prefix checks.
            if(Float.parseFloat(moneyString) < 1)
            {
                ToastUtils.popUpToast("悬赏金额不能小于1元");
                return;
            }

            // The typed value replaces the placeholder set when the field was focused or clicked.
            selectMoney = moneyString;
        }

        // The chosen amount is returned under the same "rewardMoney" key it arrived with.
        Intent intent=new Intent();
        intent.putExtra("rewardMoney", selectMoney);
        setResult(RESULT_OK,intent);
        finish();
    }

}
