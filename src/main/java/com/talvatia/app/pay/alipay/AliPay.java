/*
 * Drives an Alipay payment in three hops: a sign request to the service, an order request that
 * returns the order string, and the Alipay SDK call. Each network hop shows a refresh dialog that
 * its callbacks dismiss. pay and payEncourage build the signing JSON, add the returned sign to
 * that same object and hand it to the private pay, whose reply goes to sendAliPay on a new thread;
 * onPayComplete then runs on the UI thread. The activity, price and type kept in fields are read
 * only at that last step, and getInstance returns a new object each time, so these fields belong
 * to one payment.
 */
package com.talvatia.app.pay.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talvatia.app.activity.shop.Cl_ShopPayOKActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:支付宝支付
 */
public class AliPay {
    /**
     * Set by both entry points and used later on the payment thread to build PayTask and to post
     * back to the UI thread.
     */
    private Activity mActivity;
    private double mPrice;
    /**
     * Set only by the public pay; payEncourage leaves it at its default, which the type-5 path
     * never reads.
     */
    private int mType;

    public static AliPay getInstance() {
        return new AliPay();
    }

    private AliPay() {

    }

    /**
     * Fields are set first because the SDK result arrives much later and is routed through them;
     * subject and body both read [itemName]payOrderName, so item Shoes with order name Order12
     * gives [Shoes]Order12.
     */
    public void pay(final Activity activity, String orderCode, String itemName, String payOrderName,
                    final double payMoney, final int payType) {
        this.mActivity = activity;
        this.mPrice = payMoney;
        this.mType = payType;
        final JSONObject signJsonObject = new JSONObject();
        try {
            signJsonObject.put("mobile_type", "ANDROID");
            signJsonObject.put("out_trade_no", orderCode);
            signJsonObject.put("subject", "[" + itemName + "]" + payOrderName);
            signJsonObject.put("body", "[" + itemName + "]" + payOrderName);
            signJsonObject.put("total_fee", StringUtils.formatDouble(payMoney));
            signJsonObject.put("notify_url", HTTPUtils.HTTPUtilsForPay.getAliPayUrl());
            JSONObject extraJsonObject = new JSONObject();
            // A failure inside this block still lets the outer code attach whatever extra fields
            // were added before it.
            try {
                extraJsonObject.put("userId", PrefUtilsData.getUserId());
                extraJsonObject.put("payFrom", "1");
                extraJsonObject.put("call_back_url", HTTPUtils.HTTPUtilsForPay.getALiCallBackUrl());
                extraJsonObject.put("system_name", "100003");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signJsonObject.put("extra_common_param", extraJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final Dialog dialog = DialogUtils.showRefreshDialog(activity);
        // signJsonObject is final so this callback can add the sign to it; the object passed on
        // thus carries every field built above plus sign.
        RestApi.getInstance().postPaySign(signJsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String signResult = jsonObject.getString("result");
                    signJsonObject.put("sign", signResult);
                    pay(activity, signJsonObject, payType);
                } catch (JSONException e) {
                    // A reply without a result field stops here with only a stack trace; the
                    // dialog is already gone and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    //打赏
    public void payEncourage(final Activity activity, final String fromUserId, String fromUserName, final String toUserId, String glCode, String orderId, final double payMoney) {
        this.mActivity = activity;
        this.mPrice = payMoney;
        final JSONObject signJsonObject = new JSONObject();
        try {
            signJsonObject.put("mobile_type", "ANDROID");
            signJsonObject.put("out_trade_no", orderId);
            signJsonObject.put("subject", "鼓励金-" + fromUserName + "GL" + glCode);
            signJsonObject.put("body", "打赏");
            signJsonObject.put("total_fee", StringUtils.formatDouble(payMoney));
            // Both the notify URL and call_back_url come from the encouragement getters, not the
            // shop ones used by pay.
            signJsonObject.put("notify_url", HTTPUtils.HTTPUtilsForPay.getALiEncourageCallBackUrl());
            JSONObject extraJsonObject = new JSONObject();
            try {
                extraJsonObject.put("toUserId", toUserId);
                extraJsonObject.put("fromUserId", fromUserId);
                extraJsonObject.put("call_back_url", HTTPUtils.HTTPUtilsForPay.getALiEncourageCallBack());
                extraJsonObject.put("system_name", "100003");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signJsonObject.put("extra_common_param", extraJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final Dialog dialog = DialogUtils.showRefreshDialog(activity);
        RestApi.getInstance().postPaySign(signJsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String signResult = jsonObject.getString("result");
                    signJsonObject.put("sign", signResult);
                    pay(activity, signJsonObject, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    /**
     * Takes a Context only for the dialog; the whole response string goes to sendAliPay, which
     * reads its result field.
     */
    private void pay(final Context context, JSONObject jsonObject, final int payType) {
        final Dialog dialog = DialogUtils.showRefreshDialog(context);
        RestApi.getInstance().postAli(jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                sendAliPay(result, payType);
            }

            @Override
            public void onFail() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("服务器请求错误!");
            }

            @Override
            public void netUnlink() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.popUpToast("网络异常!");
            }
        });
    }

    /**
     * PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread, and
     * the outcome is posted back with runOnUiThread because the next steps start activities and
     * show dialogs.
     */
    private void sendAliPay(final String json, final int payType) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final String orderInfo = jsonObject.getString("result");

                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(mActivity);
                    // 调用支付接口，获取支付结果
                    final String result = alipay.pay(orderInfo, true);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPayComplete(result, payType);
                        }
                    });
                } catch (JSONException e) {
                    // A response without a result field ends here: no result page or dialog
                    // appears.
                    e.printStackTrace();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Routing by status and type: with type 5, 9000 shows the success dialog and every other
     * status, 8000 included, shows the failure dialog; with other types, 9000 toasts and opens the
     * result page as a success.
     */
    private void onPayComplete(String json, int payType) {
        PayResult payResult = new PayResult(json);
        String resultStatus = payResult.getResultStatus();

        // resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            if (payType == 5) {
                //打赏支付
                jumpPayEncourageActivity(true);
            } else {
                ToastUtils.popUpToast("支付成功");
                jumpPayResultActivity(true);
            }
        } else {
            if (payType == 5) {
                //打赏支付
                jumpPayEncourageActivity(false);
            } else {
                // For other types, 8000 also opens the page as a success, but without the toast;
                // any other status opens it as a failure.
                if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单的支付结果可能还处于确认中，具体状态需要以异步通知的结果为准
                    jumpPayResultActivity(true);
                } else {
                    jumpPayResultActivity(false);
                }
            }
        }
    }

    /**
     * Price and type come from the fields set in pay, so the page shows the amount and type of the
     * payment this instance started.
     */
    private void jumpPayResultActivity(boolean isSuccess) {
        Intent intent = new Intent(mActivity, Cl_ShopPayOKActivity.class);
        intent.putExtra("payStatue", isSuccess);
        intent.putExtra("payWay", "支付宝");
        intent.putExtra("payMoney", mPrice);
        intent.putExtra("payType", mType);
        mActivity.startActivity(intent);
    }

    /**
     * finish only requests closing, so the FirstEvent with 1 is posted on the default EventBus
     * while mActivity may still exist.
     */
    private void jumpPayEncourageActivity(boolean isSuccess) {
        String title;
        if (isSuccess) {
            title = "鼓励金支付成功";
        } else {
            title = "鼓励金支付失败";
        }
        DialogUtils.showTipsDialog2(mActivity, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
                //发送event
                EventBus.getDefault().post(new FirstEvent("1"));
            }
        }, false);
    }
}
