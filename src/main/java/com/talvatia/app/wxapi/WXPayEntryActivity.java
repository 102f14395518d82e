/*
 * Receives WeChat payment results. For responses of type 5, it maps OK, communication error and
 * user cancel to 0, -1 and -2. When WeiXinPay.payType is 5, it shows a tips dialog. For any other
 * payType, it opens Cl_ShopPayOKActivity with the status and the amount and type read from
 * WeiXinPay's static fields. The dialog's button calls a single static listener, which must be
 * registered through onClickLinstener before the button is pressed.
 */
package com.talvatia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.app.activity.shop.Cl_ShopPayOKActivity;
import com.talvatia.app.pay.weixinpay.WeiXinPay;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static, so it is shared by every instance of this activity and outlives each one. It is
     * overwritten by each onClickLinstener call.
     */
    private static WXPayEntryActivity.SetWXOnclick mOnClick;

    public interface SetWXOnclick {
        void onClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("!!!", "onPayFinish, errCode = " + resp.errCode);
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            int errCode = -1;
            // Error codes other than these three match no case. In that case no result screen or
            // dialog appears and the activity is not finished.
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    errCode = 0;
                    jumpPayResultActivity(true, errCode);
                    break;

                case BaseResp.ErrCode.ERR_COMM:
                    errCode = -1;
                    jumpPayResultActivity(false, errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errCode = -2;
                    jumpPayResultActivity(false, errCode);


                    break;

            }

        }
    }

    /**
     * 跳转到支付结果页面
     *
     * @param payStatue 支付状态，true支付成功 false支付失败;errCode -1：普通错误类型 -2：用户点击取消并返回
     */
    private void jumpPayResultActivity(boolean payStatue, int errCode) {
        // 5: 鼓励金支付
        if (WeiXinPay.payType == 5) {
            // 弹框
            DialogUtils.showTipsDialog2(this, errCode == 0 ? "鼓励金支付成功" : "鼓励金支付失败", new View.OnClickListener() {
                // Order on press: notify the registered listener, post FirstEvent("1"), then close
                // this activity.
                @Override
                public void onClick(View v) {
                    mOnClick.onClick();
                    EventBus.getDefault().post(new FirstEvent("1"));
                    finish();
                }
            }, false);
        } else {
            // 跳转
            Intent intent = new Intent(this, Cl_ShopPayOKActivity.class);
            // The amount and type sent to the result screen come from WeiXinPay's static fields,
            // not from the SDK response.
            intent.putExtra("payStatue", payStatue);
            intent.putExtra("payWay", "微信");
            intent.putExtra("payMoney", WeiXinPay.payMoney);
            intent.putExtra("payType", WeiXinPay.payType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Keeps only the most recent listener. A previously registered one is replaced.
     */
    public static void onClickLinstener(WXPayEntryActivity.SetWXOnclick onClick) {
        mOnClick = onClick;
    }
}
