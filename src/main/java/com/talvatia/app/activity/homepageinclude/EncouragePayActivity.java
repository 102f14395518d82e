/*
 * Lets the user enter an encouragement amount for another user and pay it through WeChat or
 * Alipay. `jumpTo` stores the recipient's data in static fields, and `onInitView` reads them to
 * show the name and avatar. `onLoadData2Remote` asks the presenter for a code, which `gsonSuccess`
 * keeps in `Code`; the pay button passes it to whichever payment call `payStyle` selects.
 * `setListener` registers this screen with `WXPayEntryActivity`, whose callback reaches
 * `onClick()` and finishes the screen.
 */
package com.talvatia.app.activity.homepageinclude;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.pay.alipay.AliPay;
import com.talvatia.app.pay.weixinpay.WeiXinPay;
import com.talvatia.app.presenter.encourage.EncouragePayConstract;
import com.talvatia.app.presenter.encourage.EncouragePayPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.wxapi.WXPayEntryActivity;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class EncouragePayActivity extends BaseActivity<EncouragePayPresenter> implements WXPayEntryActivity.SetWXOnclick, EncouragePayConstract.View, View.OnClickListener {
    private EditText moneyEdt;
    /**
     * The two checkboxes act as a single choice: `onClick` checks one, unchecks the other and sets
     * `payStyle` to match.
     */
    private CheckBox aliCheckB;
    private CheckBox wechatB;
    private String payStyle = "1";  //1为微信支付,2为支付宝
    /**
     * The caller's context and the recipient's data are kept in static fields so that the new
     * instance can read them in `onInitView`.
     */
    private static Context mContext;
    private static String mUserId;
    private static String mUserName;
    private static String mPhotoUrl;
    private static String mUserCode;
    /**
     * Code returned by the presenter through `gsonSuccess` and passed to both payment calls; it is
     * null until that reply arrives.
     */
    private String Code;

    public static void jumpTo(Context context, String userId, String userName, String photoUrl, String userCode) {
        UiHelper.open(context, EncouragePayActivity.class);
        mContext = context;
        mUserId = userId;
        mUserName = userName;
        mPhotoUrl = photoUrl;
        mUserCode = userCode;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("鼓励金");
        moneyEdt = (EditText) bindView(R.id.encourage_pay_money_edit);
        AppUtils.setPricePoint(moneyEdt, 2);
        ((Button) bindView(R.id.encourage_pay_btn)).setOnClickListener(this);
        RoundedImageView icon = (RoundedImageView) bindView(R.id.encourage_pay_icon);
        ((TextView) bindView(R.id.encourage_pay_name)).setText("我要鼓励" + mUserName);
        checkBox();
        // Uses the caller's context stored by `jumpTo`; the same image serves as placeholder and
        // as error fallback.
        Picasso.with(mContext).load(mPhotoUrl).fit().placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(icon);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registers this screen as the `SetWXOnclick` callback, which reaches the no-argument
        // `onClick` below.
        WXPayEntryActivity.onClickLinstener(this);
    }

    private void checkBox() {
        aliCheckB = (CheckBox) bindView(R.id.encourage_ali_cb);
        wechatB = (CheckBox) bindView(R.id.encourage_wechat_cb);
        // WeChat starts checked, matching the default `payStyle` of "1".
        wechatB.setChecked(true);
        aliCheckB.setOnClickListener(this);
        wechatB.setOnClickListener(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_encourage_pay;
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadData();
    }

    @Override
    protected EncouragePayPresenter onInitLogicImpl() {
        return new EncouragePayPresenter(this, this);
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.encourage_ali_cb:
                // Both boxes are set by hand, so exactly one stays checked even when the user taps
                // the one already checked.
                aliCheckB.setChecked(true);
                wechatB.setChecked(false);
                payStyle = "2";
                break;
            case R.id.encourage_wechat_cb:
                aliCheckB.setChecked(false);
                wechatB.setChecked(true);
                payStyle = "1";
                break;
            case R.id.encourage_pay_btn:
                String money = moneyEdt.getText().toString().trim();
                // Limit check for a non-empty amount. For example, "250" parses to 250.0, which is
                // above 200, so a toast appears and nothing is paid; "200" passes. The empty-input
                // check follows separately.
                if (!StringUtils.isEmpty(money)) {
                    if (Double.parseDouble(money) > 200) {
                        ToastUtils.popUpToast("鼓励要淡定，每次限额200元。");
                        return;
                    }
                }
                if (StringUtils.isEmpty(money)) {
                    ToastUtils.popUpToast("请输入鼓励金");
                    return;
                }
                // With WeChat, the amount goes through as text along with the recipient ids and
                // the fixed argument 5. With Alipay, the payer's ids come from `PrefUtilsData` and
                // the amount is parsed to a double.
                if (payStyle.equals("1")) {
                    WeiXinPay.getInstance(this).payEncourageSign(this, Code, money, mUserId, mUserCode, 5);
                } else {
                    AliPay.getInstance().payEncourage(this, PrefUtilsData.getUserId(), PrefUtilsData.getUserCode(), mUserId, mUserCode, Code, Double.parseDouble(money));
                }
                break;
        }
    }

    @Override
    public void gsonSuccess(String code) {
        Code = code;
    }

    /**
     * Called back through `WXPayEntryActivity`; it closes this payment screen.
     */
    @Override
    public void onClick() {
        finish();
    }
}
