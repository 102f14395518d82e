/*
 * Presenter for the family-doctor signing screen that sends three JSON requests through
 * RestApi.postElse and turns each reply into View callbacks or toasts. Each request is keyed by a
 * numeric code string. startSign posts the signing details under 660201, isAuthentication posts
 * the stored user id under 111140, and loadData posts name, certificate number and address under
 * 660208. Every request is handled by an OnRequestResult: onSuccess matches the server's state
 * string, while onFail and netUnlink report server and network failures. No call order between the
 * three requests is enforced.
 */
package com.talvatia.app.presenter.healthexpert;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.Ly_IsAuthentication;
import com.talvatia.app.bean.expert.DoctorSignBean;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 家医签约
 */

public class DoctorSignPresenter extends BasePresenter<DoctorSignConstract.View> implements DoctorSignConstract{
    /**
     * Message code that mHandler checks; only a message whose what equals 0x17 triggers the
     * submitted-signing toast.
     */
    private final int request_picture_what = 0x17;
    private DoctorSignConstract.View infoView;
    private Context mActivity;
    private Dialog myDialog;
    /**
     * Registers the view with the base presenter through attachView and also keeps a direct
     * reference in infoView. startSign and isAuthentication report only through infoView, while
     * loadData mixes infoView and getView().
     */
    public DoctorSignPresenter(@NonNull DoctorSignConstract.View view, Context ctx){
        attachView(view);
        this.infoView = view;
        this.mActivity = ctx;
    }

    @Override
    public void startSign(String signDate, String orderId, String teamId, String doctorId, String proId, String cityId, String address, String lat, String lon) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            // The arguments are stored under server field names that differ from the parameter
            // names: orderId goes under familyContractTeamId, teamId under eaId and proId under
            // proFkId. A JSONException is only printed, so the request still goes out with
            // whatever fields were already put.
            object.put("signatureOfPartyBDate", signDate);
            object.put("familyContractTeamId",orderId);
            object.put("flag","user");
            object.put("eaId", teamId);
            object.put("doctorId", doctorId);
            object.put("proFkId", proId);
            object.put("adCode", cityId);
            object.put("address", address);
            object.put("lat", lat);
            object.put("lon", lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660201", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty body counts as a failed signing. Otherwise the reply is parsed into
                // DoctorSignBean, and only add_suc and add_err are acted on, so any other state
                // leaves the screen with loading hidden and no message.
                if(result.isEmpty()){
                    ToastUtils.popUpToast("签约失败");
                }else {
                    try {
                        DoctorSignBean bean = new Gson().fromJson(result, DoctorSignBean.class);
                        if (bean!=null){
                            String state = bean.getState();
                            if(state.equals("add_suc")) {
                                // The server's contractTeamProtocolId, not the orderId argument,
                                // is what reaches signSuc.
                                String orderId = bean.getContractTeamProtocolId();
                                infoView.signSuc(orderId);
                            }else if(state.equals("add_err")) {
                                ToastUtils.popUpToast("签约失败");
                            }
                        }
                    } catch (Exception e){
                        //不能保证返回的一定是结构清晰的json串，一旦不合理就会出现解析异常
                    }
                }
            }

            @Override
            public void onFail() {
                // Both failure callbacks hide the loading indicator first so it does not stay on
                // screen, then toast a string resource.
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void isAuthentication() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111140", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {

                if (json.isEmpty()) {
                    ToastUtils.popUpToast("数据异常");
                } else {
                    try {
                        // Parsing into a JSONObject first makes malformed text throw
                        // JSONException, which the catch below prints before Gson is ever reached.
                        JSONObject jsonResult = new JSONObject(json);

                        Ly_IsAuthentication bean = new Gson().fromJson(jsonResult.toString(), Ly_IsAuthentication.class);

                        // Four state values are handled. "suc" hands the return map to
                        // loadDataSuc, the three error codes each toast a message, and an empty or
                        // unrecognised state does nothing.
                        String state = bean.getReturnMap().getState();
                        if (!StringUtils.isEmpty(state)) {
                            if (state.equals("suc")) {
                                //  已经认证了的
                                Ly_IsAuthentication.ReturnMap returnMap = bean.getReturnMap();
                                infoView.loadDataSuc(returnMap);
                            } else if (state.equals("err_cerAuth_001")) {
                                ToastUtils.popUpToast("系统异常");
                            } else if (state.equals("rr_cerAuth_002")) {
                                ToastUtils.popUpToast("参数校验失败");
                            } else if (state.equals("err_cerAuth_003")) {
                                ToastUtils.popUpToast("未查询到信息");
                                //  未认证
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {
                // Unlike the callbacks in startSign, these resolve the string through the context
                // held by GTServiceManager before toasting it.
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void loadData(String userId, String reamName, String certNo, String address) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("name", reamName);
            object.put("certNo", certNo);
            object.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660208", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {
                // The reply is parsed without an emptiness check. Each state is tested with its
                // own if, so a state matching none of the four gives no feedback, while a null
                // bean shows the generic submit failure.
                infoView.hideLoading();
                SucBean gsonBean = new Gson().fromJson(json, SucBean.class);
                if (gsonBean != null) {
                    if (gsonBean.getState().equals("certficationd_suc")) {
                        infoView.gsonSuccess();
                    }
                    if (gsonBean.getState().equals("certficationd_illegal")) {
                        getView().showErrMsg("身份证输入不合法");
                    }
                    if (gsonBean.getState().equals("certficationd_repeat")) {
                        getView().showErrMsg("身份证已存在");
                    }
                    if (gsonBean.getState().equals("certficationd_err")) {
                        getView().showErrMsg("认证失败");
                    }
                } else {
                    infoView.showErrMsg("提交失败");
                }
            }

            @Override
            public void onFail() {
                // Server failure and lost network go through showErrMsg on the view rather than a
                // toast, so the screen decides how to display them.
                infoView.showErrMsg("提交失败");
            }

            @Override
            public void netUnlink() {
                getView().showErrMsg("网络错误");
            }
        });
    }

    /**
     * The callback always returns false, so the Handler's own handleMessage still runs after it.
     * If showing the toast throws, the dialog in myDialog is dismissed when one is set.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == request_picture_what){
                try {
                    ToastUtils.popUpToast("已提交签约申请");
                }catch (Exception e){
                    e.printStackTrace();
                    if(myDialog != null){
                        myDialog.dismiss();
                    }
                }
            }
            return false;
        }
    });

}
