/*
 * Shows one coupon in a popup activity and lets the user jump to a service or to a coupon list.
 * jumpTo starts it with a coupon id and a status. onCreate binds the views, then either shows the
 * empty panel at once for status "-1" or posts request 660301 and passes the first returned row to
 * switchStatus. switchStatus styles and fills the card, and stores the status in mCouponsStatus
 * and the row's service id in serviceDictId. onClick later reads both of these to choose the next
 * screen.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.coupons.DiscountCouponActivity;
import com.talvatia.app.activity.coupons.WywDiscountCouponCenterActivity;
import com.talvatia.app.activity.healthservice.AvailableSeverListActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取优惠券弹框
 */
public class PickupCouponDialog extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys written by jumpTo and read back in onCreate.
     */
    private static final String COUPON_ID = "couponId";
    private static final String COUPON_STATUS = "couponStatus";

    /**
     * Defaults the status to "0", so onCreate takes the remote-load path rather than the
     * empty-panel path.
     */
    public static void jumpTo(Context context, String couponId) {
        jumpTo(context, couponId, "0");
    }

    /**
     * A status of "-1" makes onCreate skip the network and show only the no-data panel; any other
     * value loads the coupon remotely.
     */
    public static void jumpTo(Context context, String couponId, String couponStatus) {
        Intent intent = new Intent(context, PickupCouponDialog.class);
        intent.putExtra(COUPON_ID, couponId);
        intent.putExtra(COUPON_STATUS, couponStatus);
        context.startActivity(intent);
    }

    private TextView to_use;
    private TextView tv_coupons;
    private TextView tv_coupons_name;
    private TextView tv_validity;
    private TextView tv_reduction;
    private TextView tv_unit;
    private TextView amount_or_discount;
    private View pickup_coupon_bg;
    private TextView coupon_type;
    private View has_data;
    private View no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_coupon_dialog);

        // Kept for the request body and for the couponId extra passed to the service list in
        // onClick.
        mCouponId = getIntent().getStringExtra(COUPON_ID);
        String couponStatus = getIntent().getStringExtra(COUPON_STATUS);
        // Must run before switchStatus, because it assigns every view field that switchStatus and
        // onClick use.
        initViews();
        if ("-1".equals(couponStatus)) {
            switchStatus(couponStatus, null);
        } else {
            loadRemoteData660301();
        }
    }


    /**
     * Posts request "660301" with serviceType and opType "1" and the stored coupon id. A loading
     * dialog covers the call and is dismissed first in each of the three callbacks.
     */
    private void loadRemoteData660301() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceType", "1");
            jsonObject.put("couponId", mCouponId);
            jsonObject.put("opType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialog = DialogUtils.showRefreshDialog(this);
        RestApi.getInstance().postElse("660301", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // Only the first row is used; its usedState decides how switchStatus styles
                    // the card.
                    CouponCenterBean couponListBean = gson.fromJson(result, CouponCenterBean.class);
                    List<CouponCenterBean.RowsBean> rows = couponListBean.getRows();

                    if (rows != null && rows.size() > 0) {
                        switchStatus(rows.get(0).getUsedState(), rows.get(0));
                    } else {
                        ToastUtils.popUpToast("数据异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                dialog.dismiss();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    private void initViews() {
        ImageView img_close = (ImageView) findViewById(R.id.img_close);
        View look_coupon = findViewById(R.id.look_coupon);
        View to_coupon_center = findViewById(R.id.to_coupon_center);

        img_close.setOnClickListener(this);
        look_coupon.setOnClickListener(this);
        to_coupon_center.setOnClickListener(this);

        has_data = findViewById(R.id.has_data);
        no_data = findViewById(R.id.no_data);

        tv_unit = findViewById(R.id.tv_unit);
        tv_coupons = findViewById(R.id.tv_coupons);
        tv_coupons_name = findViewById(R.id.tv_coupons_name);
        tv_validity = findViewById(R.id.tv_validity);
        tv_reduction = findViewById(R.id.tv_reduction);
        amount_or_discount = findViewById(R.id.amount_or_discount);
        coupon_type = findViewById(R.id.coupon_type);

        pickup_coupon_bg = findViewById(R.id.pickup_coupon_bg);
        to_use = findViewById(R.id.to_use);
        to_use.setOnClickListener(this);
    }

    private String mCouponsStatus;

    /**
     * Shows exactly one of has_data and no_data. The status is stored before the early returns so
     * that onClick can still route the bottom buttons when it is "-1".
     */
    private void switchStatus(String couponsStatus, CouponCenterBean.RowsBean rowsBean) {
        has_data.setVisibility("-1".equals(couponsStatus) ? View.GONE : View.VISIBLE);
        no_data.setVisibility("-1".equals(couponsStatus) ? View.VISIBLE : View.GONE);
        mCouponsStatus = couponsStatus;
        if ("-1".equals(couponsStatus)) {
            return;
        }

        // Without a row, nothing beyond the panel switch is filled.
        if (rowsBean == null) {
            return;
        }

        // "0" gives the bright usable style with an enabled red button, and "1" gives the gray
        // used style with a disabled button. For any other value neither block runs, so colours
        // and button keep their layout defaults, but the name, validity and amount below are still
        // filled.
        if ("0".equals(couponsStatus)) {
            //可使用
            pickup_coupon_bg.setBackgroundResource(R.mipmap.pickup_coupon_bg);
            tv_unit.setTextColor(getResources().getColor(R.color.red_money));
            tv_coupons.setTextColor(getResources().getColor(R.color.red_money));
            amount_or_discount.setTextColor(getResources().getColor(R.color.color_999));
            tv_coupons_name.setTextColor(getResources().getColor(R.color.color_333));
            tv_validity.setTextColor(getResources().getColor(R.color.color_999));
            tv_reduction.setTextColor(getResources().getColor(R.color.red_money));

            // couponEaType "1" gives the blue "康劵" label; every other value gives the red "云劵"
            // label.
            if ("1".equals(rowsBean.getCouponEaType())) {
                coupon_type.setBackgroundResource(R.drawable.oval_blue);
                coupon_type.setText("康劵");
            } else {
                coupon_type.setBackgroundResource(R.drawable.oval_red);
                coupon_type.setText("云劵");
            }
            // A fullCut of "0" hides the threshold line; otherwise it reads, for example,
            // "满100元可用" for fullCut "100".
            if (rowsBean.getFullCut().equals("0")) {
                tv_reduction.setVisibility(View.GONE);
            } else {
                tv_reduction.setVisibility(View.VISIBLE);
                tv_reduction.setText("满" + rowsBean.getFullCut() + "元可用");
            }

            to_use.setBackgroundResource(R.drawable.oval_red);
            to_use.setText("去使用");
            to_use.setEnabled(true);
        } else if ("1".equals(couponsStatus)) {
            //已使用
            pickup_coupon_bg.setBackgroundResource(R.mipmap.pickup_coupon_bg_gray);
            tv_unit.setTextColor(getResources().getColor(R.color.frame_gray));
            tv_coupons.setTextColor(getResources().getColor(R.color.frame_gray));
            amount_or_discount.setTextColor(getResources().getColor(R.color.frame_gray));
            tv_coupons_name.setTextColor(getResources().getColor(R.color.frame_gray));
            tv_validity.setTextColor(getResources().getColor(R.color.frame_gray));
            tv_reduction.setTextColor(getResources().getColor(R.color.frame_gray));

            coupon_type.setBackgroundResource(R.drawable.oval_gary);
            to_use.setBackgroundResource(R.drawable.oval_gary);
            to_use.setText("已使用");
            to_use.setEnabled(false);

            if ("1".equals(rowsBean.getCouponEaType())) {
                coupon_type.setText("康劵");
            } else {
                coupon_type.setText("云劵");
            }
            if (rowsBean.getFullCut().equals("0")) {
                tv_reduction.setVisibility(View.GONE);
            } else {
                tv_reduction.setVisibility(View.VISIBLE);
                tv_reduction.setText("满" + rowsBean.getFullCut() + "元可用");
            }
        }

        // Stored for the to_use click, which routes on this value.
        serviceDictId = rowsBean.getServiceDictId();
        tv_coupons_name.setText(rowsBean.getCouponName());
        //有效期
        if (!TextUtils.isEmpty(rowsBean.getDateValidityS()) && !TextUtils.isEmpty(rowsBean.getDateValidityE())) {
            String startDate = rowsBean.getDateValidityS().split("T")[0].replace("-", ".");
            String endDate = rowsBean.getDateValidityE().split("T")[0].replace("-", ".");
            tv_validity.setText(startDate + "至" + endDate);
        } else {
            tv_validity.setText("有效期：" + rowsBean.getDaysValidity() + "天");
        }
        tv_coupons.setTypeface(ksdApplication.getApp().getCouponsTypeface());

        // couponType "2" is a cash voucher; every other type is shown as a discount.
        if (rowsBean.getCouponType().equals("2")) {
            //代金券
            tv_unit.setText("¥");
            // The amount is truncated toward zero, so 20.9 shows as "20".
            tv_coupons.setText((int) rowsBean.getCouponAmount() + "");
            amount_or_discount.setText("代金券");
        } else {
            //折扣券
            tv_unit.setText("折");
            double couponDiscount = rowsBean.getCouponDiscount();
            // Whole discounts drop the decimal part (8.0 shows "8"), while fractional ones keep it
            // (8.5 shows "8.5").
            if (couponDiscount % 1 == 0) {
                tv_coupons.setText((int) couponDiscount + "");
            } else {
                tv_coupons.setText(couponDiscount + "");
            }
            amount_or_discount.setText("折扣券");
        }
    }

    private String mCouponId;
    private String serviceDictId;  //服务id

    /**
     * Handles the close button, the use button and the two coupon-list links; it depends on
     * switchStatus having set mCouponsStatus and serviceDictId.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.to_use:
                // "1" opens the list of services that accept this coupon, "0" means no service,
                // and any other value is taken as the id of a single service to open.
                if (serviceDictId.equals("1")) {
                    //可选择服务
                    intent = new Intent(PickupCouponDialog.this, AvailableSeverListActivity.class);
                    intent.putExtra("couponId", mCouponId);
                    startActivity(intent);
                } else if (serviceDictId.equals("0")) {
                    ToastUtils.popUpToast("暂无服务");
                } else {
                    //确定服务
                    ServiceDetailsActivity.jumpTo(this, 1, serviceDictId, "", "");
                }
                break;
            case R.id.to_coupon_center:
            case R.id.look_coupon:
                // "-1" opens the coupon center, while "0" or "1" opens the user's own coupon list;
                // any other status does nothing.
                if ("-1".equals(mCouponsStatus)) {
                    intent = new Intent(PickupCouponDialog.this, WywDiscountCouponCenterActivity.class);
                    startActivity(intent);
                } else if ("0".equals(mCouponsStatus) || "1".equals(mCouponsStatus)) {
                    intent = new Intent(PickupCouponDialog.this, DiscountCouponActivity.class);
                    startActivity(intent);
                }
        }
    }


    /**
     * Passing 0 for both animations closes the popup without a transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
