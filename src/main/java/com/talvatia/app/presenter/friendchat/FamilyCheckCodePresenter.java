/*
 * Checks a family member's verification code together with phone, ID number and relation code, and
 * requests such codes for a phone. Each method posts a JSON body through RestApi.postElse, parses
 * the reply into FamilyCheckPhoneBean with Gson and turns its state into one call on the attached
 * view. Server failure and lost network only ever show a fixed error message.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.utils.AESHelper;
import com.talvatia.app.utils.Base64Encoder;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查验证码
* */
public class FamilyCheckCodePresenter extends BasePresenter<FamilyCheckCodeConstract.View>
        implements FamilyCheckCodeConstract{
    private Activity mActivity;

    public FamilyCheckCodePresenter(FamilyCheckCodeConstract.View view, Activity activity){
        attachView(view);
        this.mActivity = activity;
    }


    /**
     * 检查验证码
     * */
    @Override
    public void loadData(String phone, String code, String name, String relation) {
        // The user id is read from PrefUtilsData rather than passed in, and the name argument is
        // sent as certNo and relation as relationCode. A JSONException is only logged, and the
        // request is sent anyway.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", PrefUtilsData.getUserId());
            json.put("mobile", phone);
            json.put("code", code);
            json.put("certNo", name);
            json.put("relationCode", relation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111316", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyCheckPhoneBean bean = gson.fromJson(result, FamilyCheckPhoneBean.class);
                // State suc with isNew "0" hands the bean to manSuccess, suc with "1" calls
                // noManSuccess, and suc with any other isNew value shows nothing. err_1, err_2,
                // err_3 and err_6 become wrong code, expired code, wrong ID number and wrong
                // member details, and any other state shows a system error.
                if (bean.getState().equals("suc")){
                    //成功
                    if ("0".equals(bean.getIsNew())){
                        mView.manSuccess(bean);
                    } else if ("1".equals(bean.getIsNew())){
                        mView.noManSuccess();
                    }
                } else if ("err_1".equals(bean.getState())){
                    mView.showErrMsg("验证码错误");
                } else if ("err_2".equals(bean.getState())){
                    mView.showErrMsg("验证码超时");
                } else if ("err_3".equals(bean.getState())){
                    mView.showErrMsg("身份证错误");
                } else if ("err_6".equals(bean.getState())){
                    mView.showErrMsg("家庭成员信息有误");
                } else {
                    mView.showErrMsg("系统错误");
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

    @Override
    public void getRegistCode(String phone) {
        JSONObject json = new JSONObject();
        try {
            // The phone is AES-encrypted with a fixed key and then Base64-encoded. If this throws,
            // the exception is logged and the request goes out without a mobile field.
            json.put("mobile", Base64Encoder.encode(AESHelper.encrypt(phone, "AES_KEY_PLACEHOLDER")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("222202", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                FamilyCheckPhoneBean bean = new Gson().fromJson(result, FamilyCheckPhoneBean.class);
                String state = bean.getState();
                // The specific states must be tested before the contains("err") catch-all. err-02
                // and err-4085 both mean the five-per-day limit, and err-04 means less than a
                // minute since the last code. An unlisted state such as err-05 gets the generic
                // retry message. A state that is neither suc nor contains err gets no callback.
                if (state.equals("err-01")) {
                    mView.showErrMsg("请输入正确的手机号");
                } else if (state.equals("err-02") || state.equals("err-4085")) {
                    mView.showErrMsg("今天已获取超过五次，不可再次获取!");
                } else if (state.equals("err-03")) {
                    mView.showErrMsg("您的图片验证码输入错误！请重新输入");
                } else if (state.equals("err-04")) {
                    mView.showErrMsg("两条验证码发送间隔不小于一分钟");
                } else if (state.contains("err")) {
                    mView.showErrMsg("获取验证码失败,请稍候重试!");
                } else if (state.equals("suc")) {
                    mView.CodeSuc();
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
