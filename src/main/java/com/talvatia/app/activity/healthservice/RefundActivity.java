/*
 * Cancel-order screen that collects a refund account: a WeChat or Alipay choice plus phone and
 * name fields, with the amount taken from the "money" extra. Clicks are passed by view id to
 * RefundPrsenter. The presenter answers through checkState to switch the chosen account type and
 * through buttonInfo to submit, and buttonInfo hands the widgets plus remark and orderId to its
 * checkInfo. errorInfo clears the loading indicator and shows the message as a toast.
 */
package com.talvatia.app.activity.healthservice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.presenter.healthservice.RefundConstract;
import com.talvatia.app.presenter.healthservice.RefundPrsenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class RefundActivity extends BaseActivity<RefundPrsenter> implements View.OnClickListener, RefundConstract.View {

    private CheckBox checkboxWx;//微信选中框
    private CheckBox checkboxAliPay;//支付宝选中框
    private Button btnSure;//确认取消按钮
    private EditText pay_phone;
    private EditText pay_name;
    private String remark = "";
    private String orderId = "";
    /**
     * Holds the Alipay-only inputs and is visible only while Alipay is the chosen account.
     */
    private View mAliPayGroup;
    private TextView textMoney;
    private LinearLayout line;
    @Override
    protected void onInitView() {
        setDefaultTitle("取消订单");
        checkboxWx = (CheckBox) findViewById(R.id.checkbox_Wx);
        checkboxAliPay = (CheckBox) findViewById(R.id.checkbox_Alipay);
        btnSure = (Button) findViewById(R.id.btn_srue);
        pay_phone = (EditText) findViewById(R.id.pay_phone);
        pay_name= (EditText) findViewById(R.id.pay_name);
        mAliPayGroup = findViewById(R.id.ali_pay_group);
        TextView refundText = (TextView)findViewById(R.id.refund_text);
        refundText.setText("请选择您的退款账号");
        refundText.setVisibility(View.GONE);
        line = (LinearLayout) findViewById(R.id.refund_line);
        textMoney = (TextView) findViewById(R.id.refund_money_text);
        RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.refund_money_re);
        //默认值的修改
        refundText.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        reLayout.setVisibility(View.VISIBLE);
        // The screen starts on WeChat with the Alipay group hidden, the same state that
        // checkState(true) sets.
        checkboxWx.setChecked(true);
        checkboxAliPay.setChecked(false);
        mAliPayGroup.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadData2Remote() {
        checkboxAliPay.setOnClickListener(RefundActivity.this);
        checkboxWx.setOnClickListener(RefundActivity.this);
        btnSure.setOnClickListener(this);
        line.setOnClickListener(this);
        // getStringExtra returns null when an extra is absent, so these lines can replace the ""
        // defaults with null before the values reach checkInfo.
        remark = getIntent().getStringExtra("remark");
        orderId = getIntent().getStringExtra("orderId");
        textMoney.setText(getIntent().getStringExtra("money"));
    }
    @Override
    protected RefundPrsenter onInitLogicImpl() {
        return new RefundPrsenter(this,this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view (the two checkboxes, the confirm button and the line) is routed
        // here, and the presenter decides what to do from the id.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void successInfo() {

    }

    @Override
    public void errorInfo(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
    }

    @Override
    public void checkState(boolean stateType) {
        // Keeps exactly one box checked: true selects WeChat and hides the Alipay group, and false
        // selects Alipay and shows it.
        if(stateType){
            checkboxWx.setChecked(true);
            checkboxAliPay.setChecked(false);
            mAliPayGroup.setVisibility(View.GONE);
        }else{
            checkboxAliPay.setChecked(true);
            checkboxWx.setChecked(false);
            mAliPayGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void buttonInfo() {
        // Loading is shown before the check, and errorInfo is what hides it on failure.
        showLoading();
        mPresenter.checkInfo(checkboxWx,checkboxAliPay,pay_phone,pay_name,remark,orderId);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_trun_out_select;
    }

}
