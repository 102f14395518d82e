/*
 * Drives an order-detail screen: taps are routed to view callbacks or to a follow-up activity, and
 * RestApi requests load, cancel, delete and finish an order or open a video session. getInfo
 * should run first, because it stores the orderId that the cancel and delete requests send, and
 * its response fills the code and state fields that the type-row tap passes on. Each request
 * reports back through the view's successInfo, successOrder or errorInfo, except cancelOrderState,
 * which uses toasts. Successful cancel, delete and finish calls close the host activity.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.RefundActivity;
import com.talvatia.app.activity.healthservice.ServiceFinishActivity;
import com.talvatia.app.activity.healthservice.ServiceInfoElseActivity;
import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.ServiceInfoBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：服务详情
 */

public class ServiceInfoPresenter extends BasePresenter<ServiceInfoConstract.View> implements ServiceInfoConstract {
    /**
     * The same view given to attachView, kept so the request callbacks can report to it directly.
     */
    private ServiceInfoConstract.View infoView;
    /**
     * Host activity, used to start intents, read string resources and finish the screen.
     */
    private Activity mActivity;


    /**
     * Empty until getInfo is called; cancelOrderState, cancelOrder and deleteOrder all send this
     * value.
     */
    private String orderId = "";
    private String orderCode = "";
    /**
     * Only overwritten when the response carries a non-empty hang state, so an empty value there
     * keeps the previous one.
     */
    private String orderStateElse = "";
    /**
     * Stays 0 until a getInfo response parses successfully.
     */
    private int orderState;

    /**
     * Stored by cancelOrderState so its asynchronous callback can read it; a second call before
     * the response arrives overwrites both values.
     */
    private String remark = "";
    private String eaId = "";

    /**
     * Attaches the view through BasePresenter and also keeps its own reference to the view and the
     * activity.
     */
    public ServiceInfoPresenter(@NonNull ServiceInfoConstract.View view, Activity mActivity) {
        this.attachView(view);
        infoView = view;
        this.mActivity = mActivity;
    }

    /**
     * Maps a view id to one action; unknown ids are ignored. Only the type row builds an intent
     * here, and both delete ids lead to deleteOrder.
     */
    @Override
    public void onClick(int what) {
        switch (what) {
            case R.id.service_info_shopaddress_re:
                infoView.callBackElse();
                break;
            case R.id.service_info_type_re:
                // The extras are read at tap time, so a tap before getInfo's response passes empty
                // strings and a state of 0.
                Intent intentType = new Intent(mActivity, ServiceInfoElseActivity.class);
                intentType.putExtra("orderId", orderId);
                intentType.putExtra("orderCode", orderCode);
                intentType.putExtra("orderStateElse", orderStateElse);
                intentType.putExtra("state", orderState);
                mActivity.startActivity(intentType);
                break;
            case R.id.service_info_textname_re:
                infoView.doctorCallBack();
                break;
            case R.id.service_info_describe_re:
                infoView.describeIntent();
                break;
            case R.id.service_info_orders_lin:
                infoView.ordersCallBack();
                break;
            case R.id.service_info_complaint:
                infoView.callBackComplaint();
                break;
            case R.id.service_info_consultation:
                infoView.consultationIntent();
                break;
            case R.id.service_info_info_re:
                infoView.serviceCallBack();
                break;
            case R.id.service_info_cancel:
                infoView.cancelOrder();
                break;
            case R.id.service_info_evaluate:
                infoView.evaluateIntent();
                break;
            case R.id.service_info_again:
                infoView.againCallBack();
                break;
            case R.id.service_info_finish:
                infoView.callBackFinish();
                break;
            case R.id.service_info_pay:
                infoView.payBack();
                break;
            case R.id.service_info_delete:
                infoView.deleteOrder();
                break;
            case R.id.service_info_deleteImg:
                infoView.deleteOrder();
                break;
            case R.id.service_info_refund:
                infoView.refundCallBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void getInfo(String orderId) {
        // Stored before the request is sent, so later calls use this id even if loading fails.
        this.orderId = orderId;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends {"orderId": id} as the request body.
        RestApi.getInstance().postElse("660088", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                try {
                    Gson gson = new Gson();

                    // Gson maps the whole response onto ServiceInfoBean.
                    ServiceInfoBean data = gson.fromJson(mJson, ServiceInfoBean.class);

                    // The view gets the data before the fields below are updated. If parsing the
                    // state then throws, errorInfo fires after successInfo has already been
                    // called.
                    infoView.successInfo(data);

                    orderCode = data.getOrderCode();
                    // The state arrives as a string, for example "3" becomes 3. A null or
                    // non-numeric value throws NumberFormatException, which the catch below
                    // reports.
                    orderState = Integer.parseInt(data.getOrderState());
                    if (!TextUtils.isEmpty(data.getOrderHangState())) {
                        orderStateElse = data.getOrderHangState();
                    }

                } catch (Exception e) {
                    // Any exception raised while parsing or updating the fields is shown as its
                    // message.
                    infoView.errorInfo(e.getMessage());
                }
            }

            @Override
            public void onFail() {
                // A server failure and a lost connection show different resource strings.
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * First step of a cancellation: asks the server for the refund type and amount, then either
     * cancels directly or opens RefundActivity to collect refund details.
     */
    @Override
    public void cancelOrderState(String remark, String eaId) {
        this.remark = remark;
        this.eaId = eaId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660120", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                try {
                    JSONObject object = new JSONObject(mJson);
                    // getString throws if either key is missing, and the catch then shows a toast
                    // instead of cancelling.
                    String refundType = object.getString("refundType");
                    String refundMoney = object.getString("refundMoney");
                    // A direct cancel happens when refundType is "1" or eaId is "0", and it shows
                    // the success message. For example, refundType "2" with eaId "5" opens
                    // RefundActivity with refundMoney as "money".
                    if (refundType.equals("1") || ServiceInfoPresenter.this.eaId.equals("0")) {
                        cancelOrder(ServiceInfoPresenter.this.remark, true);
                    } else {
                        // Hides the loading indicator before leaving for the refund screen.
                        infoView.hideLoading();
                        Intent intent = new Intent(mActivity, RefundActivity.class);
                        intent.putExtra("remark", ServiceInfoPresenter.this.remark);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("money", refundMoney);
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("订单异常");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * Sends orderId and remark and acts on the returned state string. openSuc only controls the
     * success message; a successful cancel closes the screen either way.
     */
    @Override
    public void cancelOrder(String remark, final boolean openSuc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660090", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                try {
                    JSONObject object = new JSONObject(mJson);
                    // A missing "state" key throws and reports a failure, while an empty state
                    // reports nothing at all.
                    if (!StringUtils.isEmpty(object.getString("state"))) {
                        String state = object.getString("state");
                        // Both "suc" and "err_09" are treated as a successful cancel.
                        if (state.equals("suc") || state.equals("err_09")) {
                            if (openSuc) {
                                infoView.successOrder("取消订单成功");
                            }
                            mActivity.finish();
                        } else if (state.equals("err_04")) {
                            infoView.errorInfo("该订单不存在");

                        } else if (state.equals("err_-1")) {
                            infoView.errorInfo("该订单已取消");

                        } else if (state.equals("err_06")) {
                            infoView.errorInfo("订单编号不能为空");

                        } else if (state.equals("err_08")) {
                            infoView.errorInfo("登陆超时，请重新登陆");
                        } else {
                            infoView.errorInfo("取消订单失败");

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo("取消订单失败");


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

    /**
     * Sends orderId with delState "1". Only the state "suc" counts as success and closes the
     * screen.
     */
    @Override
    public void deleteOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("delState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660091", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                try {
                    JSONObject object = new JSONObject(mJson);
                    // An empty state shows no message; a missing key ends up in the catch as a
                    // failure.
                    if (!StringUtils.isEmpty(object.getString("state"))) {
                        if (object.getString("state").equals("suc")) {
                            infoView.successOrder("删除订单成功");
                            mActivity.finish();

                        } else {
                            infoView.errorInfo("删除订单失败");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo("删除订单失败");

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

    /**
     * Uses the order id passed in rather than the stored field, together with meetingSource "2".
     */
    @Override
    public void openVideo(String orderID) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderID);
            jsonObject.put("meetingSource", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660072", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                JSONObject object;
                try {
                    object = new JSONObject(mJson);

                    if (!StringUtils.isEmpty(object.getString("state"))) {
                        // Uses contains, so any state that includes "suc" counts as success.
                        if (object.getString("state").contains("suc")) {
                            Ly_HealthVideoRoom roomItem = new Ly_HealthVideoRoom();
                            // Reads the conference number from the response; a missing key throws
                            // and shows the data-error message.
                            roomItem.setRequestConNo(object.getString("conferenceNumber"));
                            // Passes the room to the view only when the conference number is
                            // non-empty.
                            if (!StringUtils.isEmpty(roomItem.getRequestConNo())) {
                                infoView.videoSuccess(roomItem);
                            } else {
                                infoView.errorInfo("系统异常，请联系客服！");
                            }

                        } else if (object.getString("state").equals("err_01")) {
                            infoView.errorInfo("服务已结束！");
                        } else if (object.getString("state").equals("err_02")) {
                            infoView.errorInfo("会议未开启！");
                        } else if (object.getString("state").equals("err_02")) {
                            infoView.errorInfo("会议失败！请重试！");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    infoView.errorInfo("数据有误！");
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

    /**
     * Takes the loaded bean and sends its own orderId rather than the stored field.
     */
    @Override
    public void finishOrder(final ServiceInfoBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", data.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660092", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
                try {
                    // Called before parsing, so the loading indicator is cleared for a success, a
                    // failure state or a parse exception alike.
                    infoView.hideLoading();

                    JSONObject object = new JSONObject(mJson);
                    if (object.getString("state").equals("suc")) {
                        // On success, opens the finish screen with "Id" set to the service user id
                        // and "costId" set to the order id, then closes this screen.
                        Intent nextIntent = new Intent(mActivity, ServiceFinishActivity.class);
                        nextIntent.putExtra("Id", data.getServiceUserId());
                        nextIntent.putExtra("costId", data.getOrderId());
                        mActivity.startActivity(nextIntent);
                        mActivity.finish();
                    } else {
                        infoView.errorInfo("确认完成失败");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo("确认完成失败");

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
}
