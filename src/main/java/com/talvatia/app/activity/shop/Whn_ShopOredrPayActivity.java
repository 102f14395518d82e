/*
 * Shows an order's code and price and starts payment for it through the selected channel, with an
 * optional countdown after which payment is refused. The static jumpTo stores the order data in
 * static fields and then opens the activity, and onInitView reads those fields, so jumpTo must run
 * first. One Handler drives both the per-second countdown and the reply of an external-IP lookup.
 * The bank option first fetches that IP, stores it, and only then opens PayActivityForSFT. A
 * FINISHPAGEBR broadcast closes the page; it is registered in onInitView and unregistered in
 * onDestroy.
 */
package com.talvatia.app.activity.shop;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.pay.PayActivityForSFT;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.pay.alipay.AliPay;
import com.talvatia.app.pay.weixinpay.WeiXinPay;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.PrefUtilsNoData;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Whn_ShopOredrPayActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private LinearLayout ll_image_code, ll_sms;
    private View iv_code, iv_sms;
    private View line_image_code_right, line_image_code_left, line_sms_right, line_sms_left, ll_voucher_right, ll_voucher_left;
    private String orderNumber;
    /**
     * Static, so values set by jumpTo outlive any one instance; in onClick, mEaId equal to "0"
     * selects the direct AliPay/WeiXinPay path, and any other value, null included, routes through
     * PayActivityForSFT.
     */
    public static String mServeName, mDocName, mOrderCode, mEaId = "";
    public static int mType;
    private TextView orderPriceText;
    private static double orderPrice;
    private RadioButton yueRadio;
    private RadioButton zhifubaoRadio;
    private RadioButton wechatRadio;
    private RadioButton hankRadio;
    private DecimalFormat df;
    private int payType;
    private String shopNameDescription;
    private Dialog myDialog;
    private View image_bank,hank_left_line,hank_right_line;
    private TextView tv_orderCode;

    public static final String FINISHPAGEBR = "com.talvatia.app.activity.shop.pay.page.finish";
    /**
     * Countdown length in seconds; 0 means no timeout is enforced.
     */
    private static int mSecond;

    public static void jumpTo(Context context, String mServeName, String mDocName, String mOrderCode,
                              int mType, double orderPrice,String mEaId,int second) {
        Whn_ShopOredrPayActivity.mServeName = mServeName;
        Whn_ShopOredrPayActivity.mDocName = mDocName;
        Whn_ShopOredrPayActivity.mOrderCode = mOrderCode;
        Whn_ShopOredrPayActivity.mType = mType;
        Whn_ShopOredrPayActivity.orderPrice = orderPrice;
        Whn_ShopOredrPayActivity.mEaId = mEaId;
        // Type 6 forces the direct payment path by overwriting mEaId with "0", whatever value was
        // passed in.
        if(Whn_ShopOredrPayActivity.mType == 6){
            Whn_ShopOredrPayActivity.mEaId = "0";
        }
        Whn_ShopOredrPayActivity.mSecond = second;

        UiHelper.open(context, Whn_ShopOredrPayActivity.class);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_shop_order_pay;
    }

    private final int COUNT_DOWN = 100;
    private final int EXTRANET_IP = 101;
    private boolean timeOut = false;
    /**
     * Shared by the countdown and by UserCmd.getNetIp, which is handed this Handler with
     * EXTRANET_IP as the reply code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // Each COUNT_DOWN message carries the remaining seconds in arg1, which is
                    // decremented and re-posted one second later until it reaches zero. Example:
                    // mSecond = 3 gives messages with arg1 3, 2 and 1, and timeOut turns true
                    // about two seconds after the first one.
                    if (--msg.arg1 <= 0) {
                        timeOut = true;
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = msg.arg1;
                        message.what = COUNT_DOWN;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case EXTRANET_IP:
                    // The reply's "ip" value is saved before getNetIP opens the bank payment; a
                    // missing key or malformed body only prints the stack trace, so no payment
                    // page opens.
                    if (msg != null && msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            PrefUtilsNoData.setExtranetiIp(object.getString("ip"));
                            getNetIP();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onInitView() {
        setDefaultTitle("订单支付");
        initViews();
        tv_orderCode.setText(mOrderCode);
        // df is created in initViews, which must run first; "######0.00" gives two decimals and at
        // least one integer digit, e.g. 5.5 shows as ¥5.50 and 0.456 as ¥0.46.
        orderPriceText.setText(String.format("¥%s", df.format(orderPrice)));
        registerReceiver(br, new IntentFilter(FINISHPAGEBR));

        // The countdown starts only for a nonzero second count; otherwise timeOut stays false and
        // submitting is never blocked.
        if(mSecond != 0) {
            Message message = mHandler.obtainMessage();
            message.arg1 = mSecond;
            message.what = COUNT_DOWN;
            mHandler.sendMessage(message);
        }else{
            timeOut = false;
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    private void initViews() {
        Button submitButton = (Button) findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);

        tv_orderCode = (TextView) findViewById(R.id.tv_orderCode);
        orderPriceText = (TextView) findViewById(R.id.orderPriceText);
        yueRadio = (RadioButton) findViewById(R.id.yueRadio);
        yueRadio.setText(Html.fromHtml("余额支付 <font color='#aaaaaa'>(当前账户可用余额：¥11.11)</color>"));

        zhifubaoRadio = (RadioButton) findViewById(R.id.zhifubaoRadio);
        wechatRadio = (RadioButton) findViewById(R.id.wechatRadio);
        hankRadio = (RadioButton) findViewById(R.id.hankRadio);
        image_bank = findViewById(R.id.image_bank);
        hank_left_line = findViewById(R.id.hank_left_line);
        hank_right_line = findViewById(R.id.hank_right_line);
        // Alipay is preselected, so the "choose a payment method" toast in onClick appears only
        // when none of the Alipay, WeChat or bank radios is checked.
        zhifubaoRadio.setChecked(true);
        df = new DecimalFormat("######0.00");

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        ll_image_code = (LinearLayout) findViewById(R.id.ll_image_code);
        ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
        iv_code = findViewById(R.id.iv_code);
        iv_sms = findViewById(R.id.iv_sms);

        line_image_code_left = findViewById(R.id.line_image_code_left);
        line_image_code_right = findViewById(R.id.line_image_code_right);
        line_sms_left = findViewById(R.id.line_sms_left);
        line_sms_right = findViewById(R.id.line_sms_right);
        ll_voucher_left = findViewById(R.id.ll_voucher_left);
        ll_voucher_right = findViewById(R.id.ll_voucher_right);
        if(("6").equals(mType)){
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Once the countdown has run out, submitting only shows a dialog whose button
                // closes the page, and no payment starts.
                if(timeOut) {
                    DialogUtils.showTipsTimeOutDialog(Whn_ShopOredrPayActivity.this,"您的订单已经超时，请重新下单","确认",new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    return;
                }
                // Stored before any branch runs, including the branches that only show a toast.
                PrefUtilsData.putPayType(mType);
                if("0".equals(mEaId)) {
                    if (zhifubaoRadio.isChecked()) {
                        AliPay.getInstance().pay(this, mOrderCode, mServeName,
                                mDocName, orderPrice, mType);
                    } else if (wechatRadio.isChecked()) {
                        WeiXinPay.getInstance(Whn_ShopOredrPayActivity.this)
                                .paySign(Whn_ShopOredrPayActivity.this, orderPrice,
                                        mOrderCode, mServeName, mType);
                    } else if (hankRadio.isChecked()) {
                        // The bank option does not pay here; it requests the external IP, and
                        // payment continues in the Handler's EXTRANET_IP case.
                        UserCmd.INSTANCE.getNetIp(Whn_ShopOredrPayActivity.this, mHandler,
                                EXTRANET_IP);
                    } else {
                        ToastUtils.popUpToast("请选择支付方式!");
                    }
                }else{
                    if (zhifubaoRadio.isChecked()) {
                        // Both wallet choices open PayActivityForSFT with the price turned into a
                        // string and a distinct channel code; the two time arguments come from
                        // separate getCurrentTime calls.
                        PayActivityForSFT.jumpTo(Whn_ShopOredrPayActivity.this, mServeName, mOrderCode, orderPrice
                                + "", "ha", getCurrentTime(), getCurrentTime(), "", PrefUtilsData.getUserId(), "");

                    } else if (wechatRadio.isChecked()) {
                        PayActivityForSFT.jumpTo(Whn_ShopOredrPayActivity.this, mServeName, mOrderCode, orderPrice
                                + "", "hw", getCurrentTime(), getCurrentTime(), "", PrefUtilsData.getUserId(), "");

                    } else if (hankRadio.isChecked()) {
                        UserCmd.INSTANCE.getNetIp(Whn_ShopOredrPayActivity.this, mHandler,
                                EXTRANET_IP);
                    } else {
                        ToastUtils.popUpToast("请选择支付方式!");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Called only from the Handler after the IP has been saved; it makes the same jump as the
     * wallet branches, but with its own channel code.
     */
    private void getNetIP() {
        PayActivityForSFT.jumpTo(Whn_ShopOredrPayActivity.this, mServeName, mOrderCode, orderPrice
                + "", "kj", getCurrentTime(), getCurrentTime(), "", PrefUtilsData.getUserId(), "");
    }

    /**
     * Formats the local time from year down to second with no separators, 14 characters in all; if
     * formatting throws, it returns an empty string.
     */
    private String getCurrentTime() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            return format.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Closes this page when any component broadcasts FINISHPAGEBR.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(FINISHPAGEBR)) {
                finish();
            }
        }
    };

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onInitView.
        unregisterReceiver(br);
    }
}
