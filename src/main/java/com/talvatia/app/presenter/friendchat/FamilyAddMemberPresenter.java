/*
 * Sends family-member requests, and answers to them, for the current user. loadData posts to
 * endpoint 111321 with the current user as sender and a target userId. agreeData and refuseData
 * post to endpoint 111319 with the other party as sender and the current user as receiver. Each
 * call reads the state field of the reply: suc goes to that method's own success callback. Any
 * other state, a server failure or lost network goes to showErrMsg.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.app.bean.friendchat.FamilyAddSucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAddMemberPresenter extends BasePresenter<FamilyAddMemberConstract.View> implements FamilyAddMemberConstract {

    private List<FamilyAddListBean.ListInfoBean> mList;
    private Activity mActivity;

    public FamilyAddMemberPresenter(FamilyAddMemberConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    @Override
    public void loadData(String userId,String relationCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("relationCode", relationCode);
            // The current user is the sender here; the userId argument names the member being
            // added under relationCode.
            params.put("sendUserId", PrefUtilsData.getUserId());
            params.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111321", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyAddSucBean sucBean = gson.fromJson(result, FamilyAddSucBean.class);
                // err_5 and err_6 have their own messages; unknown states show the generic system
                // error.
                if (sucBean.getState().equals("suc")) {
                    mView.gsonSuccess();
                } else if (sucBean.getState().equals("err_5")) {
                    mView.showErrMsg("称谓错误");
                } else if (sucBean.getState().equals("err_6")) {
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
    public void agreeData(String sendUserId) {
        JSONObject params = new JSONObject();
        try {
            // checkType 2 marks agreement. refuseData sends 3 to the same endpoint with otherwise
            // identical fields.
            params.put("checkType", "2");
            // The roles are the reverse of loadData: sendUserId is the user who sent the request
            // being answered, and userId is the current user.
            params.put("sendUserId", sendUserId);
            params.put("userId", PrefUtilsData.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111319", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyAddSucBean sucBean = gson.fromJson(result, FamilyAddSucBean.class);
                // Only suc counts as success. No specific error states are mapped for this
                // endpoint, so every other state shows the generic message.
                if (sucBean.getState().equals("suc")) {
                    mView.agerrSuccess();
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
    public void refuseData(String sendUserId) {
        JSONObject params = new JSONObject();
        try {
            // Same request as agreeData except for checkType 3, and success goes to refuseSuccess.
            params.put("checkType", "3");
            params.put("sendUserId", sendUserId);
            params.put("userId", PrefUtilsData.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111319", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyAddSucBean sucBean = gson.fromJson(result, FamilyAddSucBean.class);
                if (sucBean.getState().equals("suc")) {
                    mView.refuseSuccess();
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
}
