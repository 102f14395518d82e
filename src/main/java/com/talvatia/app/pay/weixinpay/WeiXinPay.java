/*
 * Runs a WeChat payment in two server round trips and hands the result to the WeChat SDK. The
 * flows are paySign → pay → sendWeiXinPay for an order and payEncourageSign → payEncourage →
 * sendWeiXinPay for an encouragement payment. The first request returns a signature that onSuccess
 * stores in sign; the second step posts it back, and its reply is turned into a PayReq. The sign
 * step must finish before the order step, because the order step reads the shared sign field. Both
 * steps share one progress dialog, and each step also writes the static payType.
 */
package com.talvatia.app.pay.weixinpay;

import android.app.Dialog;
import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.app.R;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付公共类
 *
 */

public class WeiXinPay {

    /**
     * Created on the first getInstance call and kept in a static field, so every caller shares one
     * IWXAPI, sign and dialog.
     */
    private static WeiXinPay instance;

    /**
     * The same id is given to createWXAPI and to registerApp.
     */
    public static final String APPID = "YOUR_WX_APP_ID";
    /**
     * Used to check whether the WeChat app is installed and to send the final PayReq.
     */
    private IWXAPI api;

    /**
     * Each step replaces this dialog before its request, and every callback dismisses whichever
     * dialog was shown last.
     */
    private Dialog mDialog;

    /**
     * Written by pay only after the install and network checks pass; payEncourage never writes it.
     */
    public static double payMoney;
    /**
     * pay writes the value it is given, which is 1 from paySign; payEncourageSign writes the
     * caller's value, and payEncourage then overwrites it with 5.
     */
    public static int payType;

    /**
     * Set from the "result" field of a sign response and sent as "sign" by the following order
     * request; the last value stays here between payments.
     */
    private String sign;

    private WeiXinPay(Context mContext){
        api = WXAPIFactory.createWXAPI(mContext,APPID);
        api.registerApp(APPID);
    }

    /**
     * The Context is only used when the instance is first built; contexts passed in later calls
     * are ignored.
     */
    public static WeiXinPay getInstance(Context mContext){
        if(instance == null){

            instance = new WeiXinPay(mContext);
        }
        return instance;
    }

    /**
     *  获取微信支付签名
     * @param mContext
     * @param price
     * @param orderCode
     */
    public void paySign(final Context mContext, final double price, final String orderCode, final String serviceName, final int payType){
        // Shown before the request is built and dismissed in onSuccess, onFail and netUnlink
        // alike.
        mDialog = DialogUtils.showRefreshDialog(mContext);
        JSONObject object = new JSONObject();
        try {
            // pay sends the same fields again with "sign" added, so both requests describe one
            // order.
            object.put("WIDout_trade_no", orderCode);
            object.put("WIDsubject", serviceName);
            object.put("WIDtotal_fee", price);
            object.put("systemName", "100003");
            object.put("callBackUrl", HTTPUtils.HTTPUtilsForPay.getWXCallBackUrl());

            JSONObject attachObject = new JSONObject();
            try {
                // attach is serialised to a string before it is put, so the server gets JSON text
                // rather than a nested object.
                attachObject.put("userId", PrefUtilsData.getUserId());
                attachObject.put("payFrom", "61");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("attach", attachObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postPaySign(object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    // If "result" is absent, getString throws, pay is never reached, and the user
                    // sees no message because the dialog is already gone.
                    sign = object.getString("result");
                    // Moves on to the order step with payType 1; the caller's payType argument is
                    // not forwarded.
                    pay(mContext, price, orderCode, serviceName, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    /**
     * 微信支付充值接口
     */
    private void pay(Context context, final double payMoney, final String orderCode, String serviceName, final int payType){
        // The install check runs before the network check, so a missing WeChat app shows the tips
        // dialog even when offline; both return before any dialog or request.
        if(!api.isWXAppInstalled()){
            DialogUtils.showTipsDialog(context, "抱歉!您还未安装微信客户端,不能使用微信支付功能!");
            return ;
        }
        if(!NetUtils.isNetworkconnected(context)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return ;
        }

        // The statics are set before the request, so they hold this order's values even if the
        // request then fails.
        WeiXinPay.payMoney = payMoney;
        WeiXinPay.payType = payType;

        mDialog = DialogUtils.showRefreshDialog(context);
        JSONObject object = new JSONObject();
        try {
            object.put("WIDout_trade_no", orderCode);
            object.put("WIDsubject", serviceName);
            object.put("WIDtotal_fee", payMoney);
            object.put("systemName", "100003");
            object.put("callBackUrl", HTTPUtils.HTTPUtilsForPay.getWXCallBackUrl());
            object.put("sign",sign);

            JSONObject attachObject = new JSONObject();
            try {
                attachObject.put("userId", PrefUtilsData.getUserId());
                attachObject.put("payFrom", "61");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("attach", attachObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is expected to carry the prepay fields that sendWeiXinPay reads.
        RestApi.getInstance().postWx(object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if(mDialog!=null){
                    mDialog.dismiss();
                }

                sendWeiXinPay(response);
            }

            @Override
            public void onFail() {
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    /**
     * 发送微信支付
     * @param response
     */
    private void sendWeiXinPay(String response) {
        JSONObject object;
        try {
            // Any of the seven keys missing makes getString throw; sendReq is then skipped and the
            // failure is only printed.
            object = new JSONObject(response);
            PayReq req = new PayReq();
            req.appId = object.getString("appid");
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");

            // Passes the request to the WeChat app; the payment result does not come back through
            // this method.
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike paySign, price arrives as a String and is put as one. payType is written to the
     * static field at once, before any check.
     */
    public void payEncourageSign(final Context mContext, final String code, final String price, final String mUserId, final String userCode, final int payType){
        this.payType = payType;
        mDialog = DialogUtils.showRefreshDialog(mContext);
        JSONObject object = new JSONObject();
        try {
            // The subject joins the current user's code, "GL" and the receiver's userCode; for
            // user code A1 and userCode B2 it reads "鼓励金-A1GLB2".
            object.put("WIDsubject", "鼓励金-" + PrefUtilsData.getUserCode() + "GL" + userCode);
            object.put("WIDtotal_fee", price);
            object.put("WIDout_trade_no", code);
            object.put("systemName", "100003");
            // Uses the encouragement callback URL instead of the order one.
            object.put("callBackUrl", HTTPUtils.HTTPUtilsForPay.getWXEncourageCallBackUrl());

            JSONObject attachObject = new JSONObject();
            try {
                // attach names the receiving and paying user ids instead of userId and payFrom.
                attachObject.put("toUserId", mUserId);
                attachObject.put("fromUserId", PrefUtilsData.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("attach", attachObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postPaySign(object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    sign = object.getString("result");
                    // Passes type 5, which overwrites the payType stored at the top of
                    // payEncourageSign.
                    payEncourage(mContext, code, price,mUserId,userCode,5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    /**
     * Mirrors pay, with the same check order and reply handling, but leaves payMoney unchanged.
     */
    private void payEncourage(Context context, String code, String price, String mUserId, String userCode, int payType) {
        if(!api.isWXAppInstalled()){
            DialogUtils.showTipsDialog(context, "抱歉!您还未安装微信客户端,不能使用微信支付功能!");
            return ;
        }
        if(!NetUtils.isNetworkconnected(context)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return ;
        }

        WeiXinPay.payType = payType;
        mDialog = DialogUtils.showRefreshDialog(context);
        JSONObject object = new JSONObject();
        try {
            object.put("WIDsubject", "鼓励金-" + PrefUtilsData.getUserCode() + "GL" + userCode);
            object.put("WIDtotal_fee", price);
            object.put("WIDout_trade_no", code);
            object.put("systemName", "100003");
            object.put("callBackUrl", HTTPUtils.HTTPUtilsForPay.getWXEncourageCallBackUrl());
            // This is the signature stored by payEncourageSign's onSuccess just before this call.
            object.put("sign",sign);

            JSONObject attachObject = new JSONObject();
            try {
                attachObject.put("toUserId", mUserId);
                attachObject.put("fromUserId", PrefUtilsData.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("attach", attachObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postWx(object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if(mDialog!=null){
                    mDialog.dismiss();
                }

                sendWeiXinPay(response);
            }

            @Override
            public void onFail() {
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }
}
