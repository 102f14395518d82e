/*
 * Presenter for a refund screen that cancels an order and picks the refund channel. View clicks
 * come to onClick, which sets the WeChat/Alipay check state on the view or hands the confirm
 * button to the view. checkInfo checks the two checkboxes and the Alipay account and name fields,
 * stores the chosen channel in payState, then calls cancelOrder. cancelOrder posts a JSON body to
 * service code 660090 through RestApi and turns the returned state code into a toast, closing the
 * Activity on success. payState is shared between checkInfo and cancelOrder, so the channel has to
 * be set before the request is built.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundPrsenter extends BasePresenter<RefundConstract.View> implements RefundConstract {

    private Activity mActivity;
    private RefundConstract.View infoView;
    /**
     * Refund channel sent as refundSource. It starts as "WxPay" and checkInfo overwrites it, so a
     * direct cancelOrder call reuses whichever channel was chosen last.
     */
    private String payState = "WxPay";

    public RefundPrsenter(@NonNull RefundConstract.View view, Activity mActivity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = mActivity;
    }

    @Override
    public void onClick(int id) {
        // Ids other than the three handled here are ignored.
        switch (id) {
            case R.id.checkbox_Wx:
                infoView.checkState(true);
                break;
            case R.id.checkbox_Alipay:
                infoView.checkState(false);
                break;
            case R.id.btn_srue:
                infoView.buttonInfo();
                break;
        }
    }

    /**
     * 获取订单信息
     *
     * @param orderId
     */
    @Override
    public void getOrderInfo(String orderId) {

    }

    /**
     * 取消订单
     *
     * @param cause     取消原因
     * @param orderId   订单ID
     * @param accout    账号
     * @param actualUse 真实姓名
     */
    @Override
    public void cancelOrder(String cause, String orderId, String accout, String actualUse) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("orderId", orderId);
            paramsObject.put("remark", cause);
            paramsObject.put("thirdSource", "az_1");
            // payState is read here, when the request is built, so checkInfo must assign it first.
            paramsObject.put("refundSource", payState);
            paramsObject.put("accoutName", accout);
            paramsObject.put("userName", actualUse);
            /**
             * 1.订单ID
             2.取消原因
             3.用来区分退款方式，微信或者是支付宝
             4.如果是支付宝的话就需要传个支付宝姓名的账号
             5.支付宝的话就需要传个支付宝真实姓名
             */
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent even if a put above failed; a JSONException only prints its trace and
        // keeps the fields added before it.
        RestApi.getInstance().postElse("660090", paramsObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws when state is missing, which lands in the catch below and
                    // shows the generic failure toast rather than the server-error one.
                    if (!StringUtils.isEmpty(object.getString("state"))) {
                        String state = object.getString("state");
                        // Both suc and err_09 count as success here: a success toast, then the
                        // Activity closes.
                        if (state.equals("suc") || state.equals("err_09")) {
                            ToastUtils.popUpToast("取消订单成功！");
                            mActivity.finish();
                        } else if (state.equals("err_04")) {
                            ToastUtils.popUpToast("该订单不存在！");
                        } else if (state.equals("err_-1")) {
                            ToastUtils.popUpToast("该订单已取消！");
                        } else if (state.equals("err_06")) {
                            ToastUtils.popUpToast("订单编号不能为空！");
                        } else if (state.equals("err_08")) {
                            ToastUtils.popUpToast("登陆超时，请重新登陆！");
                        } else if (state.equals("err_09")) {
                            ToastUtils.popUpToast("系统操作异常！");
                        } else if (state.equals("err_checkThird_003")) {
                            ToastUtils.popUpToast("提现需要绑定微信号哦！");
                        } else {
                            ToastUtils.popUpToast("取消订单失败！");
                        }
                    } else {
                        ToastUtils.popUpToast("服务器返回异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("取消订单失败");
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }


    @Override
    public void checkInfo(CheckBox checkBox, CheckBox checkBox2, EditText editText, EditText editText2, String res, String id) {
        // Example: with neither box checked it only shows a toast. With Wx checked, even if Alipay
        // is also checked, it sets WxPay without checking the text fields. With only Alipay
        // checked, account and name must both be non-empty before it sets AliPay.
        if (!checkBox.isChecked() && !checkBox2.isChecked()) {
            ToastUtils.popUpToast("请选择转出方式");
        } else {

            if (checkBox.isChecked()) {
                payState = "WxPay";
            } else if (checkBox2.isChecked()) {
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtils.popUpToast("请输入支付宝账号或手机号");
                    return;
                } else if (TextUtils.isEmpty(editText2.getText())) {
                    ToastUtils.popUpToast("请输入真实姓名");
                    return;
                }
                payState = "AliPay";
            }
            // Both field values are trimmed and sent for either channel, so a WeChat refund still
            // carries whatever the Alipay fields hold.
            cancelOrder(res, id, editText.getText().toString().trim(), editText2.getText().toString().trim());
        }
    }
}
