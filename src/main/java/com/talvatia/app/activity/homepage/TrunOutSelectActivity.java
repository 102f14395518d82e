/*
 * Lets the user choose WeChat or Alipay as the withdrawal target and, for Alipay, enter the
 * account and real name, then returns the choice to the caller with result code 40.
 * switchPayMethod makes the two checkboxes act as one choice and shows the Alipay input group only
 * for Alipay. The Alipay fields start from the values last stored in ApiConstants and are saved
 * back there on confirm.
 */
package com.talvatia.app.activity.homepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.activity.slidingmenu.Wjh_MyTreeActivity;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

public class TrunOutSelectActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox checkboxWx, checkboxAliPay;
    private Button btnSure;
    private EditText pay_phone, pay_name;
    private View mAliPayGroup;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_trun_out_select;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // The title's right button opens Wjh_MyTreeActivity with web_state 2.
        setDefaultTitle("红包转出").addRightTextButton("提现须知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Wjh_MyTreeActivity.class);
                intent.putExtra("web_state", 2);
                startActivity(intent);
            }
        });
        initView();

    }

    private void initView() {
        checkboxWx = (CheckBox) findViewById(R.id.checkbox_Wx);
        checkboxAliPay = (CheckBox) findViewById(R.id.checkbox_Alipay);
        btnSure = (Button) findViewById(R.id.btn_srue);

        pay_phone = (EditText) findViewById(R.id.pay_phone);
        pay_name = (EditText) findViewById(R.id.pay_name);
        mAliPayGroup = findViewById(R.id.ali_pay_group);

        checkboxAliPay.setOnClickListener(this);
        checkboxWx.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        String mPayPhone = ApiConstants.getAliPhonenum();
        String mPayName = ApiConstants.getAliName();

        pay_phone.setText(mPayPhone);
        pay_name.setText(mPayName);
        Intent i_getIntent = getIntent();
        // The mode from the caller sets the first selection; null or an unknown value leaves both
        // boxes and the Alipay group as the layout sets them.
        String payMode = i_getIntent.getStringExtra("payMode");

        switchPayMethod(payMode);


    }


    @Override
    public void onClick(View v) {

        Intent i_finish_activity = new Intent();
        switch (v.getId()) {
            case R.id.btn_srue: {
                // When the WeChat box is checked it is returned first; in that case only
                // "pay_mode" is put in the result.
                if (!checkboxWx.isChecked() && !checkboxAliPay.isChecked()) {
                    ToastUtils.popUpToast("请选择转出方式");
                } else if (checkboxWx.isChecked()) {
                    i_finish_activity.putExtra("pay_mode", "WxPay");
                    setResult(40, i_finish_activity);
                    finish();
                } else {
                    if (checkboxAliPay.isChecked()) {

                        // Both Alipay fields must be non-empty; if either is missing, a prompt is
                        // shown and the screen stays open.
                        if (TextUtils.isEmpty(pay_phone.getText())) {
                            ToastUtils.popUpToast("请输入支付宝账号或手机号");
                            return;
                        } else if (TextUtils.isEmpty(pay_name.getText())) {
                            ToastUtils.popUpToast("请输入真实姓名");
                            return;
                        } else {
                            // The trimmed values are stored for the next visit, while the extras
                            // below carry the text as typed.
                            ApiConstants.setAliPhonenum(pay_phone.getText().toString().trim());
                            ApiConstants.setAliName(pay_name.getText().toString().trim());

                            i_finish_activity.putExtra("pay_mode", "AliPay");
                            i_finish_activity.putExtra("pay_phone", pay_phone.getText().toString());
                            i_finish_activity.putExtra("pay_name", pay_name.getText().toString());
                            setResult(40, i_finish_activity);
                            finish();
                        }

                    }
                }
            }
            break;

            // The tap has already toggled the box; switchPayMethod forces it back to checked, so
            // tapping the selected option keeps it selected.
            case R.id.checkbox_Wx:
                switchPayMethod("WxPay");
                break;

            case R.id.checkbox_Alipay:
                switchPayMethod("AliPay");
                break;

        }


    }

    /**
     * Checks exactly one box and shows the Alipay group only for Alipay; any other value changes
     * nothing.
     */
    private void switchPayMethod(String payMode) {
        if ("WxPay".equals(payMode)) {
            checkboxWx.setChecked(true);
            checkboxAliPay.setChecked(false);
            mAliPayGroup.setVisibility(View.GONE);

        } else if ("AliPay".equals(payMode)) {
            checkboxAliPay.setChecked(true);
            checkboxWx.setChecked(false);
            mAliPayGroup.setVisibility(View.VISIBLE);
        }


    }

}
