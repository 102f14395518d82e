/*
 * Asks the server whether a phone number is already registered and reports the answer to a
 * FamilyCheckPhoneConstract view. loadData posts the raw number as mobile, parses the reply into
 * FamilyCheckPhoneBean with Gson and branches once on its state.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码是否已经被注册过
* */
public class FamilyCheckPhonePresenter extends BasePresenter<FamilyCheckPhoneConstract.View>
    implements FamilyCheckPhoneConstract{
    private Activity mActivity;

    public FamilyCheckPhonePresenter(FamilyCheckPhoneConstract.View view, Activity activity){
        attachView(view);
        this.mActivity = activity;
    }

    @Override
    public void loadData(String phone) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111312", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyCheckPhoneBean bean = gson.fromJson(result, FamilyCheckPhoneBean.class);
                // Only the exact state "suc" counts as taken and passes the bean to phoneSuccess.
                // Every other state, error or not, goes to noPhoneSuccess, while transport
                // failures show a message instead of either callback.
                if (bean.getState().equals("suc")){
                    //该手机号已经被占用
                    mView.phoneSuccess(bean);
                } else {
                    //失败
                    mView.noPhoneSuccess();
                }
            }

            @Override
            public void onFail() {
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络异常，请查看网络");
            }
        });
    }
}
