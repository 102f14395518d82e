/*
 * Handles a reservation screen: it loads details into ReservationInfoBean, submits a registration,
 * and cancels an appointment. Each method posts a JSONObject through RestApi.postElse under its
 * own request code and turns the reply into View calls and toasts. Submit reports every failure
 * through loadDataFail, while load shows only toasts on bad data. After a successful cancel the
 * view gets updateEadUi rather than a reload.
 */
package com.talvatia.app.presenter.mechanism;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.ReservationInfoBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class ReservationInfoPresenter extends BasePresenter<IReservationInfo.View>
        implements IReservationInfo {

    /**
     * The view that receives all results and loading changes.
     */
    private IReservationInfo.View infoView;
    private Context mActivity;

    public ReservationInfoPresenter(@NonNull IReservationInfo.View view, Context activity) {
        attachView(view);
        infoView = view;
        mActivity = activity;
    }

    @Override
    public void loadServer(final String doctorScheduleId, String source, String unitType, String userAppointId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("doctorScheduleId", doctorScheduleId);
            object.put("source", source);
            object.put("unitType", unitType);
            // A null argument leaves its key out of the body, because org.json's put removes a key
            // whose value is null.
            object.put("userAppointId",  userAppointId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660125", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty reply toasts that there is no data yet and makes no view call, so the
                // view keeps whatever it showed before.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.popUpToast("暂无数据");
                    return;
                }
                try {
                    ReservationInfoBean reservationInfoBean = new Gson().fromJson(result, ReservationInfoBean.class);
                    infoView.loadDataSuccess(reservationInfoBean);
                } catch (Exception e) {
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.loadDataFail();
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
            }
        });
    }

    @Override
    public void onSubmit(String certNo, String doctorId, String doctorScheduleId, String mobile, String name, String registerDate, String unitType) {
        // Submit does not call showLoading, yet every callback branch calls hideLoading.
        JSONObject object = new JSONObject();
        try {
            object.put("certNo", certNo);
            object.put("doctorId", doctorId);
            object.put("doctorScheduleId", doctorScheduleId);
            object.put("mobile", mobile);
            object.put("name", name);
            object.put("registerDate",  registerDate);
            object.put("unitType",  unitType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660126", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty reply counts as a failed submit: it toasts and calls loadDataFail.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.popUpToast("提交失败");
                    infoView.loadDataFail();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    // Only an exact "suc" counts as success, as in the cancel flows.
                    if ("suc".equals(state)) {
                        infoView.onSuccess();
                    } else {
                        infoView.loadDataFail();
                        ToastUtils.popUpToast("提交失败");
                    }
                } catch (Exception e) {
                    infoView.loadDataFail();
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            // A request failure toasts that the submit failed and then reports loadDataFail.
            @Override
            public void onFail() {
                ToastUtils.popUpToast("提交失败");
                infoView.hideLoading();
                infoView.loadDataFail();
            }

            // Without a network, loadDataFail is called but no toast is shown.
            @Override
            public void netUnlink() {
                infoView.loadDataFail();
                infoView.hideLoading();
            }
        });
    }

    @Override
    public void cancelMake(String uId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("uId",  uId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660127", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty reply to a cancel returns after hiding loading, with no toast and no
                // view callback.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String state = object.getString("state");
                    // A "suc" state toasts success and calls updateEadUi; any other state toasts
                    // that the cancel failed.
                    if (state.equals("suc")) {
                        ToastUtils.popUpToast("取消成功");
                        infoView.updateEadUi();
                    } else {
                        ToastUtils.popUpToast("取消失败");
                    }
                } catch (Exception e) {
                    // A missing "state" key or an unparsable reply ends here with a data-error
                    // toast.
                    ToastUtils.popUpToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast("取消失败");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast("网络异常");
            }
        });
    }

}
