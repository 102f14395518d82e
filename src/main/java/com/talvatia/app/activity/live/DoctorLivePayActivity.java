/*
 * Confirmation screen for buying one paid live stream: it rebuilds the row from the "beanJson"
 * extra, shows the doctor, title and price, and on pay posts the stream id to order service
 * "660085". Only a "suc" state goes further: the screen closes and passes the order code and
 * returned pay money to Whn_ShopOredrPayActivity. "err_12", any other state and any parse error
 * show a toast and keep the screen open. Opening and closing both run with no transition
 * animation.
 */
package com.talvatia.app.activity.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.app.bean.LiveOrderPayBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DoctorLivePayActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView iv_head;

    private TextView tvName, tvOccupation, tvHospitalAddress, tvTitle, tvMoney;

    private HealthCloudLiveBean.RowsBean rowsBean;

    /**
     * Formats the price with at least one integer digit and exactly two decimals.
     */
    private DecimalFormat df;

    private Button cancelBut, payBut;

    @Override
    protected void onInitView() {
        // The zero transitions here and in finish make the screen open and close without
        // animation.
        overridePendingTransition(0, 0);
        df = new DecimalFormat("##0.00");

        // The row is rebuilt from the JSON string DoctorLiveActivity puts under "beanJson".
        rowsBean = new Gson().fromJson(getIntent().getStringExtra("beanJson"), HealthCloudLiveBean.RowsBean.class);
        iv_head = (CircleImageView) bindView(R.id.iv_head);
        tvName = (TextView) bindView(R.id.tvName);
        tvOccupation = (TextView) bindView(R.id.tvOccupation);
        tvHospitalAddress = (TextView) bindView(R.id.tvHospitalAddress);
        tvTitle = (TextView) bindView(R.id.tvTitle);
        tvMoney = (TextView) bindView(R.id.tvMoney);
        cancelBut = (Button) bindView(R.id.cancelBut);
        payBut = (Button) bindView(R.id.payBut);
        tvName.setText(rowsBean.getName());
        // Builds the occupation line as department, "/" and department info, then two spaces and
        // the professional title, leaving out separators next to empty parts; "A", "B" and "C"
        // give "A/B  C", and two empty department fields give just "C".
        String departmentStr = rowsBean.getDepartment();
        String department = rowsBean.getDepartmentInfo();
        String departmentInfo ="";
        if (!TextUtils.isEmpty(departmentStr))
            departmentInfo += departmentStr;
        if (!TextUtils.isEmpty(department)){
            if (!TextUtils.isEmpty(departmentInfo)){
                departmentInfo += "/"+department;
            }else {
                departmentInfo += department;
            }
        }
        if (!TextUtils.isEmpty(departmentInfo))
            departmentInfo += "  "+rowsBean.getProTitle();
        else
            departmentInfo += rowsBean.getProTitle();
        tvOccupation.setText(departmentInfo);
        tvHospitalAddress.setText(rowsBean.getEaName());

        Picasso.with(this).load(rowsBean.getPhotosmall())
                .placeholder(R.mipmap.serve_no_img_circle)
                .error(R.mipmap.serve_no_img_circle)
                .into(iv_head);
        tvTitle.setText(rowsBean.getLiveStreamingName());

        // A non-empty cost is parsed as a double and formatted, so "5" shows as "¥ 5.00/人";
        // otherwise the default 0 is concatenated without formatting and shows as "¥ 0.0/人".
        if (!StringUtils.isEmpty(rowsBean.getLiveStreamingCost())) {
            mMoneyValue = new Double(rowsBean.getLiveStreamingCost());
            tvMoney.setText("¥ " + df.format(mMoneyValue) + "/人");
        } else {
            tvMoney.setText("¥ " + mMoneyValue + "/人");
        }

        cancelBut.setOnClickListener(this);
        payBut.setOnClickListener(this);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBut:
                finish();
                break;
            case R.id.payBut:
                payOrder();
                break;
        }
    }

    /**
     * 下单
     */
    private void payOrder() {
        //        入参：
//        liveStreamingId 直播ID

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveStreamingId", rowsBean.getLiveStreamingId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts only the stream id; the response decides whether to go on to payment.
        RestApi.getInstance().postElse("660085", jsonObject.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // An empty body ends the callback without any toast.
                if (TextUtils.isEmpty(result)) return;
                // Parsing and dispatch share one try block, so a null state, an unparsable
                // payMoney or any other exception ends in the data-error toast.
                try {
                    LiveOrderPayBean liveOrderPayBean = new Gson().fromJson(result, LiveOrderPayBean.class);
                    if (liveOrderPayBean == null) {
                        ToastUtils.popUpToast("数据异常");
                        return;
                    }
                    // "err_12" means the stream was cancelled; any state other than "suc" after
                    // that is treated as a data error.
                    if (liveOrderPayBean.getState().equals("err_12")) {
                        ToastUtils.popUpToast("直播已取消，无法购买");
                        return;
                    }

                    if (!liveOrderPayBean.getState().equals("suc")) {
                        ToastUtils.popUpToast("数据异常");
                        return;
                    }

                    // This screen finishes first and then starts the payment screen with the
                    // stream name, doctor name, order code, 6, the pay money parsed as a double,
                    // eaId and 300.
                    DoctorLivePayActivity.this.finish();
                    Whn_ShopOredrPayActivity.jumpTo(DoctorLivePayActivity.this, rowsBean.getLiveStreamingName(), rowsBean.getName(), liveOrderPayBean.getOrderCode(), 6, Double.parseDouble(liveOrderPayBean.getPayMoney()), rowsBean.getEaId(), 300);
                } catch (Exception e) {
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast("请求失败");
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast("网络异常");
            }
        });
    }

    @Override
    public void finish() {
        // Overriding finish keeps the no-animation exit on every close path, including the cancel
        // button and a successful order.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.doctor_live_pay_activity;
    }

    /**
     * Stays 0 when the row has no cost; the field initialiser runs when the object is built,
     * before onInitView reads it.
     */
    private double mMoneyValue = 0;                               //定义如果拿不到费用可以设置默认值
}
