/*
 * Fetches a paged list of health service orders and opens a video meeting for a chosen order,
 * reporting each result to the attached view. getInfo posts page, rows, order state and a fixed
 * userType as JSON, maps the reply with Gson to HealthServiceBean for successInfo, and sends any
 * failure to errorInfo. openVideo posts the order id with a fixed meetingSource and checks the
 * reply's state. It then calls videoSuccess with a room carrying the conference number, or
 * errorVideo with a fixed message. The context only resolves the string resources for server and
 * network failures.
 */
package com.talvatia.app.presenter.healthservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthFragmentPresenterTwo extends BasePresenter<HealthFragmentConstract.View> implements HealthFragmentConstract {

    /**
     * The object also passed to attachView, used directly from the callbacks.
     */
    private HealthFragmentConstract.View view;
    private Context mActivity;

    public HealthFragmentPresenterTwo(@NonNull View view, Context activity) {
        attachView(view);
        this.view = view;
        this.mActivity = activity;
    }

    @Override
    public void getInfo(String page, String rows, String orderState) {

        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("orderState", orderState);
            // userType is always "1" regardless of the arguments.
            object.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660086", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Because the catch takes any Exception, a malformed reply and an exception
                    // from successInfo both end up in errorInfo.
                    HealthServiceBean bean = new Gson().fromJson(result, HealthServiceBean.class);
                    view.successInfo(bean);
                } catch (Exception ex) {
                    view.errorInfo(ex.getMessage());
                }

            }

            @Override
            public void onFail() {
                // This callback and netUnlink differ only in the string resource shown.
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void openVideo(String order) {

        JSONObject object = new JSONObject();
        try {
            object.put("orderId", order);
            // meetingSource is the constant "2" on every request.
            object.put("meetingSource", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660072", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing "state" key throws into the catch; an empty state skips every
                    // branch and the view hears nothing.
                    if (!StringUtils.isEmpty(object.getString("state"))) {
                        // This is a substring match, so for example both "suc" and "success" pass,
                        // while the error codes below are compared exactly.
                        if (object.getString("state").contains("suc")) {
                            Ly_HealthVideoRoom roomItem = new Ly_HealthVideoRoom();
                            // A missing conferenceNumber throws into the catch, and an empty one
                            // leads to the fixed system-error message.
                            roomItem.setRequestConNo(object.getString("conferenceNumber"));
                            if (!StringUtils.isEmpty(roomItem.getRequestConNo())) {
                                //开启直播
                                view.videoSuccess(roomItem);
                            } else {
                                view.errorVideo("系统异常，请联系客服！");
                            }
                        } else if (object.getString("state").equals("err_01")) {
                            view.errorVideo("服务已结束！");
                        } else if (object.getString("state").equals("err_02")) {
                            view.errorVideo("会议未开启！");
                        } else if (object.getString("state").equals("err_02")) {
                            view.errorVideo("会议失败！请重试！");
                        } else {
                            // Any other state value falls back to the generic retry message.
                            view.errorVideo("会议失败！请重试！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON and missing keys both end with this fixed data-error
                    // message.
                    view.errorVideo("数据有误！");
                }
            }

            @Override
            public void onFail() {
                view.errorVideo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.errorVideo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
