/*
 * Withdraws the red-packet balance to WeChat or Alipay. onInitView reads the balance from the
 * "money" extra and the current pay mode, and limits the amount field to two decimals. The
 * transfer button checks the amount before calling UserCmd.withdrawMymoney. The payee row opens
 * TrunOutSelectActivity, and its result (code 40) replaces payMode, account and toRealName. The
 * server reply arrives on handler under REQUEST_WITHDRAWALS, which dismisses the progress dialog
 * and maps the "state" string to a prompt; only "suc" closes the screen.
 */
package com.talvatia.app.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ShowWeChatPromptDialog;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class TrunOutActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_trunout;
    private TextView usemoney;
    private EditText totalMoney;
    private TextView mCompanyYu;
    private RelativeLayout re_trunout;
    /**
     * Note sent only with Alipay withdrawals: "领红包-", then the date from TimeUtils.DateYYYYMMDD,
     * then the user id. It is built once in onInitView, so it keeps the date on which the screen
     * was opened.
     */
    private String remark;
    private String todayTime;

    /**
     * "AliPay" or "WxPay" selects the withdrawal call in onClick; any other value makes the
     * transfer button do nothing after the amount checks pass.
     */
    private String payMode;
    /**
     * Available balance as text from the "money" extra; when it is empty the label shows 0.00 and
     * the transfer button returns silently after parsing the amount.
     */
    private String money;
    private String userId;
    /**
     * account and toRealName are filled only by onActivityResult. An Alipay withdrawal therefore
     * needs a pass through TrunOutSelectActivity on this screen first, and a WeChat result sets
     * both to null because those extras are absent.
     */
    private String account;
    private String toRealName;
    private Calendar mCalendar;
    /**
     * Request code that onActivityResult matches to recognise the answer from
     * TrunOutSelectActivity.
     */
    private int REQUEST_TURN_OUT_SELECT_ACTIVITY = 17;
    /**
     * Progress dialog opened by withdrawalsByAli or withdrawalsByWx and closed by handler when the
     * reply arrives.
     */
    private Dialog myDialog;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_trun_out;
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
        setDefaultTitle("红包转出");
        payMode = ApiConstants.getPayMode();
        money = getIntent().getStringExtra("money");

        mCalendar = Calendar.getInstance();
        todayTime = TimeUtils.DateYYYYMMDD(mCalendar);
        userId = PrefUtilsData.getUserId();
        remark = "领红包-" + todayTime + userId;


        btn_trunout = (Button) findViewById(R.id.btn_trunout);
        re_trunout = (RelativeLayout) findViewById(R.id.re_trunout);
        mCompanyYu = (TextView) findViewById(R.id.company_yu);
        // Sets the payee label from the stored mode; a mode other than WxPay or AliPay keeps the
        // layout's text.
        switchPayMethod(payMode);

        usemoney = (TextView) findViewById(R.id.usemoney);
        if (!TextUtils.isEmpty(money)) {

            usemoney.setText("可用余额" + money + "元");

        } else {
            usemoney.setText("可用余额" + "0.00" + "元");
        }

        totalMoney = (EditText) findViewById(R.id.out_money);
        totalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String string = editable.toString();

                // keep at most two digits after the decimal point
                int index = string.indexOf(".");
                // Returns both when there is no point (-1) and when the text starts with it, so
                // ".123" is not trimmed.
                if (index <= 0) {
                    return;
                }
                // Counts the digits after the point, e.g. "12.345": index 2, length 6, 6 - 2 - 1 =
                // 3 > 2, so the character at index 5 is removed, giving "12.34".
                if (string.length() - index - 1 > 2) {
                    // Removes one character only. Editing the Editable runs this watcher again, so
                    // a pasted "1.23456" loses one digit per pass until "1.23" remains.
                    editable.delete(index + 3, index + 4);
                }
            }
        });

        btn_trunout.setOnClickListener(this);
        re_trunout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_trunout: {

                // Checks run in order: non-empty text, a parsable number, a known balance, amount
                // not above the balance, amount at least 10, then the payee details for the chosen
                // mode.
                if (TextUtils.isEmpty(totalMoney.getText().toString())) {
                    ToastUtils.popUpToast("请输入转出金额");
                } else {

                    // The field's input type is not set here, so text such as "." or "1.2.3"
                    // reaches parseDouble; such text is answered with the amount prompt.
                    double i_toyMoney;
                    try {
                        i_toyMoney = Double.parseDouble(totalMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.popUpToast("请输入转出金额");
                        return;
                    }

                    if (TextUtils.isEmpty(money)) {
                        return;
                    }

                    // With a balance of "25.50", an input of "30" is refused as over the balance,
                    // "8" as under 10, and "10" goes on to the pay-mode checks.
                    if (i_toyMoney > Double.parseDouble(money)) {
                        ToastUtils.popUpToast("余额不足请重新输入");
                    } else if (i_toyMoney < 10) {
                        ToastUtils.popUpToast("提现金额不能小于10元");
                    } else {

                        // Alipay needs the account and real name returned by
                        // TrunOutSelectActivity; WeChat sends neither.
                        if ("AliPay".equals(payMode)) {
                            if (TextUtils.isEmpty(account)) {
                                ToastUtils.popUpToast("请输入收款人账号");
                            } else if (TextUtils.isEmpty(toRealName)) {
                                ToastUtils.popUpToast("请输入收款人的真实姓名");
                            } else {
                                withdrawalsByAli();
                            }
                        } else if ("WxPay".equals(payMode)) {
                            withdrawalsByWx();
                        }


                    }
                }
            }
            break;

            case R.id.re_trunout: {
                Intent i_myCash_activity_jump = new Intent();
                i_myCash_activity_jump.setClass(this, TrunOutSelectActivity.class);
                i_myCash_activity_jump.putExtra("payMode", payMode);
                startActivityForResult(i_myCash_activity_jump, REQUEST_TURN_OUT_SELECT_ACTIVITY);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_TURN_OUT_SELECT_ACTIVITY) {
            // 40 is the result code TrunOutSelectActivity sets on confirm. Leaving that screen
            // with back gives RESULT_CANCELED, so the current choice stays.
            if (resultCode == 40) {
                //重新赋值
                payMode = intent.getStringExtra("pay_mode");
                account = intent.getStringExtra("pay_phone");
                toRealName = intent.getStringExtra("pay_name");
                // Hands the new mode to ApiConstants, the same place onInitView reads it from when
                // the screen is next created.
                ApiConstants.setPayMode(payMode);
                switchPayMethod(payMode);
            }
        }
    }


    /**
     * Passed to withdrawMymoney as the message code that handler matches for the reply.
     */
    private final int REQUEST_WITHDRAWALS = 34;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case REQUEST_WITHDRAWALS:

                    try {
                        // Dismissed before parsing, so the dialog closes even when the reply is
                        // malformed or its state is unknown.
                        myDialog.dismiss();


                        // A null reply only closes the dialog, with no prompt.
                        if (msg.obj != null) {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            String istatus = jobj.getString("state");

                            // Only "suc" finishes the screen; each error state shows its prompt
                            // and leaves the amount in place for another try, and unlisted states
                            // show nothing.
                            if (TextUtils.equals(istatus, "suc")) {
                                ToastUtils.popUpToast("转出成功");
                                finish();
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_001")) {
                                ToastUtils.popUpToast("提现失败，请等待一下");
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_002")) {
                                ToastUtils.popUpToast("请检查您的提现金额");
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_003")) {
                                // States 003 and 004 open ShowWeChatPromptDialog with type 2 and
                                // type 0; what each type shows is decided there.
                                Intent intent = new Intent(TrunOutActivity.this, ShowWeChatPromptDialog.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_004")) {
                                Intent intent = new Intent(TrunOutActivity.this, ShowWeChatPromptDialog.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);

                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_005")) {
                                ToastUtils.popUpToast("单次提现要高于10元哦！");
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_006")) {
                                ToastUtils.popUpToast("提现金额失败");
                            } else if (TextUtils.equals(istatus, "err_grabRedPackage_007")) {
                                ToastUtils.popUpToast("每天提现次数不得超过5次");
                            }

                        }
                    } catch (Exception e) {
                        // A reply that is not JSON or lacks "state" is only printed, so the user
                        // sees no message.
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Sends the typed amount text together with the Alipay account, real name and remark. The
     * dialog is opened only when the network check passes.
     */
    private void withdrawalsByAli() {
        if (NetUtils.isNetworkconnected(this)) {
            myDialog = DialogUtils.showRefreshDialog(this);

            UserCmd.INSTANCE.withdrawMymoney(userId,
                    totalMoney.getText().toString(),
                    "AliPay",
                    account,
                    toRealName,
                    remark,
                    this,
                    handler,
                    REQUEST_WITHDRAWALS);

        } else ToastUtils.popUpToast("网络异常");
    }

    private void withdrawalsByWx() {
        if (NetUtils.isNetworkconnected(this)) {
            myDialog = DialogUtils.showRefreshDialog(this);

            // WeChat withdrawals send empty strings for the account, the name and the remark.
            UserCmd.INSTANCE.withdrawMymoney(userId
                    , totalMoney.getText().toString()
                    , "WxPay"
                    , ""
                    , ""
                    ,""
                    , this,
                    handler,
                    REQUEST_WITHDRAWALS);

        } else ToastUtils.popUpToast("网络异常");
    }

    /**
     * Maps the mode to the payee label; other values leave the label unchanged.
     */
    private void switchPayMethod(String payMode) {
        if ("WxPay".equals(payMode))
            mCompanyYu.setText("微信零钱");
        else if ("AliPay".equals(payMode))
            mCompanyYu.setText("支付宝余额");
    }
}
