/*
 * Handles the certified-identity screen. loadData posts name, certificate number and address to
 * the same service code as RealNamePresenter and checks the same four states. delData posts a
 * cancellation for a user and ends in showDelData or an error message. The two calls are
 * independent and share only the view field set in the constructor.
 */
package com.talvatia.app.presenter.homepage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameSucPresenter extends BasePresenter<RealNameSucConstract.View> implements RealNameSucConstract {
    private int page;
    private Activity mActivity;
    private String mContent;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private RealNameSucConstract.View view;

    public RealNameSucPresenter(RealNameSucConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }

    @Override
    public void loadData(String userId, String name, String certNo, String address) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("name",name);
            object.put("certNo",certNo);
            object.put("address",address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660208",object.toString(),  new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // The parse and the state checks sit inside one broad catch. A reply whose state
                // is missing therefore throws on getState and shows the submission failure message
                // instead of matching no branch.
                try {
                    SucBean bean = new Gson().fromJson(result, SucBean.class);
                    if (bean != null){
                        // A non-null state that matches none of the four values leaves the view
                        // with no callback.
                        if (bean.getState().equals("certficationd_suc")){
                            view.gsonSuccess();
                        }else if (bean.getState().equals("certficationd_illegal")){
                            view.showErrMsg("身份证输入不合法");
                        }else if (bean.getState().equals("certficationd_repeat")){
                            view.showErrMsg("身份证已存在");
                        }else if (bean.getState().equals("certficationd_err")){
                            view.showErrMsg("认证失败");
                        }
                    }else {
                        view.showErrMsg("提交失败");
                    }
                } catch (Exception e) {
                    view.showErrMsg("提交失败");
                }
            }

            @Override
            public void onFail() {
                view.showErrMsg("提交失败");
            }

            @Override
            public void netUnlink() {
                // loadData reports no network through getView() with a network error message,
                // unlike delData below.
                getView().showErrMsg("网络错误");
            }
        });
    }

    @Override
    public void delData(String userId) {
        JSONObject object = new JSONObject();
        try {
            // A null userId leaves the key out of the body, since put with a null value stores
            // nothing.
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like the submission call, this one catches parse errors, so every failure path ends in
        // "注销失败" except an unknown state, which shows nothing.
        RestApi.getInstance().postElse("111142",object.toString(),  new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // For an empty or null body Gson returns null, which reaches the else branch
                    // and its cancellation failure message.
                    SucBean bean = new Gson().fromJson(result, SucBean.class);
                    if (bean != null){
                        // suc leads to showDelData, and the two err_cancel states each map to
                        // their own message. Any other non-null state shows nothing.
                        if (bean.getState().equals("suc")){
                            view.showDelData();
                        }else if (bean.getState().equals("err_cancel_001")){
                            view.showErrMsg("参数异常");
                        }else if (bean.getState().equals("err_cancel_002")){
                            view.showErrMsg("更新异常");
                        }
                    }else {
                        view.showErrMsg("注销失败");
                    }
                } catch (Exception e) {
                    view.showErrMsg("注销失败");
                }
            }

            @Override
            public void onFail() {
                view.showErrMsg("注销失败");
            }

            @Override
            public void netUnlink() {
                // No network shows the same text as onFail here, while loadData uses a separate
                // network message.
                view.showErrMsg("注销失败");
            }
        });
    }
}
