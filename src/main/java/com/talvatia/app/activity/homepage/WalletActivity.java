/*
 * Shows the wallet summary. onResume fetches the red-packet balance and the health-bean count each
 * time the screen becomes visible. Both replies come back on one handler and are told apart by the
 * message codes request_what and request. Three rows open the balance, health-bean and red-packet
 * balance screens. When offline, each figure is set to zero and a network toast is shown.
 */
package com.talvatia.app.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.slidingmenu.Whn_HealthBeansActivity;
import com.talvatia.app.bean.personalcenter.Whn_HealthDouEntity;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_balance_yuan, text_coupon;
    private TextView text_redbalance_yuan, text_health_wbeans;
    /**
     * Page and page size sent to getMyBean; handler reads only the first row of the reply.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * request_what (0) is the code for the balance reply and request (1) for the bean reply; both
     * must stay distinct because they share handler.
     */
    private final int request_what = 0;
    private final int request = 1;
    /**
     * Last red-packet balance text from the server; it stays "0" until a successful reply.
     */
    private String totalMoney = "0";

    @Override
    protected void onInitView() {
        setDefaultTitle("钱包");
        RelativeLayout re_balance = (RelativeLayout) findViewById(R.id.re_balance);
        RelativeLayout re_redbalance = (RelativeLayout) findViewById(R.id.re_redbalance);
        RelativeLayout re_healthbeans = (RelativeLayout) findViewById(R.id.re_healthbeans);
        RelativeLayout re_coupon = (RelativeLayout) findViewById(R.id.re_coupon);

        text_balance_yuan = (TextView) findViewById(R.id.text_balance_yuan);
        text_redbalance_yuan = (TextView) findViewById(R.id.text_redbalance_yuan);
        text_health_wbeans = (TextView) findViewById(R.id.text_health_wbeans);
        text_coupon = (TextView) findViewById(R.id.text_coupon);

        re_balance.setOnClickListener(this);
        re_redbalance.setOnClickListener(this);
        re_healthbeans.setOnClickListener(this);
        re_coupon.setOnClickListener(this);

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.re_balance: {//余额
                jumpActivity(AccountBalance.class);
            }
            break;

            case R.id.re_healthbeans: {//健康豆
                startActivity(new Intent(getContext(), Whn_HealthBeansActivity.class));
            }
            break;

            // The last case, so no break is needed.
            case R.id.re_redbalance: {//红包余额
                jumpActivity(BalanceActivity.class);
            }


        }

    }

    private Gson gson = new Gson();

    /**
     * Runs on the thread that created the activity, so the replies can update the TextViews
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_what:
                    try {
                        if (msg.obj != null) {
                            JSONObject jobjs = new JSONObject(msg.obj.toString());
                            String istatus = jobjs.getString("state");
                            // Any state other than "suc" leaves the previous balance text on
                            // screen.
                            if (TextUtils.equals(istatus, "suc")) {
                                totalMoney = jobjs.getString("totalMoney");
                                // "0" and "0.0" become "0.00", so a zero balance shows two
                                // decimals as in the offline case; other values are shown as
                                // returned, e.g. "12.5" stays "12.5".
                                if (TextUtils.equals(totalMoney, "0") || TextUtils.equals(totalMoney, "0.0")) {
                                    totalMoney = "0.00";
                                }
                                text_redbalance_yuan.setText(totalMoney);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case request:
                    try {
                        if (msg.obj != null) {
                            JSONObject jobjs = new JSONObject(msg.obj.toString());
                            // getJSONArray throws JSONException when "rows" is missing or not an
                            // array, and the catch below then shows 0.
                            JSONArray array = jobjs.getJSONArray("rows");

                            // An empty row list means no beans: it shows 0 and stops.
                            if (array != null && array.toString().equals("[]")) {
                                text_health_wbeans.setText("0");
                                return;
                            }
                            if (array.length() > 0) {
                                JSONObject temp = array.getJSONObject(0);
                                // Gson maps only the first row to Whn_HealthDouEntity.
                                Whn_HealthDouEntity entity = gson.fromJson(temp.toString(), Whn_HealthDouEntity.class);
                                // The bean count is shown as an integer string, with 0 shown as
                                // "0".
                                if (entity.getUserBeans() == 0) {
                                    text_health_wbeans.setText("0");
                                } else
                                    text_health_wbeans.setText(entity.getUserBeans() + "");
                            }

                        }
                    } catch (JSONException e) {
                        // Any parse failure in the bean reply shows 0 instead of the previous
                        // value.
                        e.printStackTrace();
                        text_health_wbeans.setText("0");
                    }
                    break;
            }
        }
    };

    /**
     * Both figures are fetched again on every return to this screen, so changes made on the
     * screens it opens are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyBalance();

        getMyBeans();
    }

    /**
     * 启动具体页面
     */
    private void jumpActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }


    /**
     * 钱包余额
     */
    private void getMyBalance() {
        if (NetUtils.isNetworkconnected(this)) {
            UserCmd.INSTANCE.getMyBalance(PrefUtilsData.getUserId(), this, handler, request_what);

        } else {
            ToastUtils.popUpToast("网络异常");
            // Offline, the red-packet balance shows 0.00 instead of the last value.
            text_redbalance_yuan.setText("0.00");
        }
    }

    /**
     * 获取我的健康豆数量
     */
    private void getMyBeans() {
        if (NetUtils.isNetworkconnected(this)) {
            UserCmd.INSTANCE.getMyBean(page, rows, this, handler, request);
        } else {
            ToastUtils.popUpToast("网络异常");
            // Offline, the bean count shows 0.
            text_health_wbeans.setText("0");

        }
    }

}
