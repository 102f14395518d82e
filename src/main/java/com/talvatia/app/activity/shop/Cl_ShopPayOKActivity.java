/*
 * Shows whether a shop payment succeeded, using the extras payStatue, payMoney and payType passed
 * in the launching Intent. Success or failure switches the title, the icon, the tip text and its
 * colour, and which of two layouts is visible. After a successful payment, leaving by the title
 * back button, the back key, the home button or either order button sends the
 * "com.talvatia.app.activity.shop.pay.page.finish" broadcast, which other screens can listen for.
 * A pay type of 6, from the extra or from preferences, hides both order buttons.
 */
package com.talvatia.app.activity.shop;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.MaterialRippleLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.text.DecimalFormat;

/**
 * 商城支付结果界面
 */
public class Cl_ShopPayOKActivity extends BaseActivity implements View.OnClickListener {

    private int payType;//为6时不显示查看订单
    /**
     * Title view returned by setLeftTitle; showViewDatas rewrites its text once the outcome is
     * known.
     */
    private TextView titleText;
    private boolean payStatue;
    private String payWay;
    private double payMoney;
    private LinearLayout llPayFail;
    private RelativeLayout rlPaySuc;
    private ImageView tipsImage;
    private TextView tipsText;
    private TextView payMoneyText;
    private Button backHomeBtn, watchOrderBtn, watchOrderBtn2;
    private int greenColor;
    private int redColor;
    private DecimalFormat df;

    @Override
    public int setLayoutResource() {
        return R.layout.cl_shop_pay_ok_activity;
    }

    @Override
    protected void onInitView() {
        titleText = setDefaultTitle().setLeftTitle("支付结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payStatue) {
                    sendBroadcast(new Intent("com.talvatia.app.activity.shop.pay.page.finish"));
                }
                finish();
            }
        });
        // Missing extras fall back to defaults: payStatue false shows the failure view, and
        // payMoney 0 shows ¥0.00.
        payStatue = getIntent().getBooleanExtra("payStatue", false);
        payWay = getIntent().getStringExtra("payWay");
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        payType = getIntent().getIntExtra("payType",0);

        // initViews must come before showViewDatas, because it binds the views and sets the
        // colours and formatter that showViewDatas uses.
        initViews();
        showViewDatas();
    }

    private void initViews() {
        llPayFail = (LinearLayout) findViewById(R.id.ll_pay_fail);
        rlPaySuc = (RelativeLayout) findViewById(R.id.rl_pay_suc);
        tipsImage = (ImageView) findViewById(R.id.image);
        tipsText = (TextView) findViewById(R.id.tipsText);
        payMoneyText = (TextView) findViewById(R.id.payMoneyText);
        watchOrderBtn = (Button) findViewById(R.id.watchOrderBtn);
        watchOrderBtn2 = (Button) findViewById(R.id.look_btn);
        backHomeBtn = (Button) findViewById(R.id.backHomeBtn);

        watchOrderBtn.setOnClickListener(this);
        backHomeBtn.setOnClickListener(this);
        watchOrderBtn2.setOnClickListener(this);

        // Colours for the tip text: the first for success, the second for failure.
        greenColor = getResources().getColor(R.color.green_background);
        redColor = getResources().getColor(R.color.shop_red_font_color);

        // Always gives two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and
        // 0.456 becomes "0.46".
        df = new DecimalFormat("######0.00");

        MaterialRippleLayout mr_watch_order = (MaterialRippleLayout) findViewById(R.id.mr_watch_order);
        // Hides the order buttons if either the payType extra or the pay type stored in
        // PrefUtilsData equals 6. Otherwise both are shown.
        int payWayType = PrefUtilsData.getPayType(0);
        if (payType == 6 || payWayType == 6) {
            mr_watch_order.setVisibility(View.GONE);
            watchOrderBtn2.setVisibility(View.GONE);
        } else {
            mr_watch_order.setVisibility(View.VISIBLE);
            watchOrderBtn2.setVisibility(View.VISIBLE);
        }
    }

    private void showViewDatas() {

        if (payStatue) {
            rlPaySuc.setVisibility(View.VISIBLE);
            llPayFail.setVisibility(View.GONE);
            titleText.setText("支付成功");
            tipsImage.setImageResource(R.mipmap.shop_pay_ok);
            tipsText.setText("订单支付成功");
            tipsText.setTextColor(greenColor);
        } else {
            rlPaySuc.setVisibility(View.GONE);
            llPayFail.setVisibility(View.VISIBLE);
            titleText.setText("支付失败");
            tipsImage.setImageResource(R.mipmap.shop_pay_err);
            tipsText.setText("订单支付失败");
            tipsText.setTextColor(redColor);
        }

        // The amount is wrapped in an HTML font tag, so only the ¥ figure is drawn in the red
        // #ff5454 after the plain label.
        String moneyText = String.format("¥%s", df.format(payMoney));
        payMoneyText.setText(Html.fromHtml("支付金额 " + "<font color='#ff5454'>" + moneyText + "</color>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes to MainActivity with jumpHomePosition set, and sends the finish broadcast only
            // when the payment succeeded.
            case R.id.backHomeBtn://返回首页
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jumpHomePosition", true);
                startActivity(intent);
                if (payStatue) {
                    sendBroadcast(new Intent("com.talvatia.app.activity.shop.pay.page.finish"));
                }
                break;
            // Both order buttons share this branch and open MainActivity with state "1".
            case R.id.look_btn:
            case R.id.watchOrderBtn://查看订单
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra("state", "1");
                startActivity(intent2);
                if (payStatue) {
                    sendBroadcast(new Intent("com.talvatia.app.activity.shop.pay.page.finish"));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the finish broadcast is sent if the payment
        // succeeded, matching the title back button.
        super.onBackPressed();

        if (payStatue) {
            sendBroadcast(new Intent("com.talvatia.app.activity.shop.pay.page.finish"));
        }
    }

    /**
     * No presenter: this screen only shows data passed in its Intent and makes no remote calls.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
    }
}
