/*
 * Loads the current user's family circle, answers a pending join request and fetches a health
 * warning summary for one member. Every method posts a JSON body through RestApi.postElse and
 * parses the reply with Gson. agreeData and refuseData send the same request with different
 * checkType values and wrap it in showLoading and hideLoading, which each of their outcomes
 * closes. mList keeps the last member list so that a later server failure can tell whether
 * anything was loaded.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyAddSucBean;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有新消息以后，也就是圈里的有人操作后，进入家庭圈的成员
* */
public class FamilyMemberListPresenter extends BasePresenter<FamilyMemberListConstract.View>
    implements FamilyMemberListConstract{
    private Activity mActivity;
    /**
     * Member list from the latest loadData reply. It stays null until the first reply arrives, and
     * onFail uses that to decide on the empty state.
     */
    private List<FamilyMemberListBean.ListInfoBean> mList;

    public FamilyMemberListPresenter(FamilyMemberListConstract.View view, Activity activity){
        attachView(view);
        this.mActivity = activity;
    }


    @Override
    public void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111311", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyMemberListBean bean = gson.fromJson(result, FamilyMemberListBean.class);
                // mList is overwritten even when the reply has no list. An empty or missing
                // listInfo shows the first-time empty state and skips the other callbacks.
                // Otherwise the view gets listInfo, then listInfo2, then the whole bean, in that
                // order.
                mList = bean.getListInfo();
                if (mList == null || mList.size() == 0) {
                    mView.showFirstNoData();
                } else {
                    mView.gsonSuccess(mList);
                    mView.loadDataSuc(bean.getListInfo2());
                    mView.gsonSuc(bean);
                }

            }

            @Override
            public void onFail() {
                // The empty state appears only if no reply has ever set mList, so a screen already
                // showing members keeps them and just gets the error message.
                if (mList == null && mView != null) {
                    mView.showFirstNoData();
                }
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.noNetWork();
                mView.showErrMsg("网络异常，请查看网络");
            }
        });
    }

    /**
     * 同意
     * */
    @Override
    public void agreeData(String sendUserId, String userId) {
        // The indicator opened here is closed in all three callbacks, so any new outcome branch
        // must also call hideLoading.
        mView.showLoading();
        JSONObject json = new JSONObject();
        try {
            // checkType "2" accepts, and refuseData sends the same request with "3". The body's
            // userId is read from PrefUtilsData, so the userId argument does not reach it.
            json.put("checkType", "2");
            json.put("sendUserId", sendUserId);
            json.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111319", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mView.hideLoading();
                FamilyAddSucBean bean = gson.fromJson(result, FamilyAddSucBean.class);
                String state = bean.getState();
                // Any state other than suc, including specific error states, shows only the
                // generic system error.
                if (state.equals("suc")) {
                    mView.agreeSuc();
                } else {
                    mView.showErrMsg("系统错误");
                }
            }

            @Override
            public void onFail() {
                mView.hideLoading();
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.hideLoading();
                mView.showErrMsg("网络异常，请查看网络");
            }
        });

    }


    /**
     * 拒绝
     * */
    @Override
    public void refuseData(String sendUserId, String userId) {
        mView.showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("checkType", "3");
            json.put("sendUserId", sendUserId);
            json.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111319", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                mView.hideLoading();
                Gson gson = new Gson();
                FamilyAddSucBean bean = gson.fromJson(result, FamilyAddSucBean.class);
                String state = bean.getState();
                if (state.equals("suc")) {
                    mView.refuseSuc();
                } else {
                    mView.showErrMsg("系统错误");
                }
            }

            @Override
            public void onFail() {
                mView.hideLoading();
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.hideLoading();
                mView.showErrMsg("网络异常，请查看网络");
            }
        });
    }

    @Override
    public void loadDangerData(String userId) {
        JSONObject json = new JSONObject();
        try {
            // Requests warnings for the given member rather than the logged-in user, with healData
            // and searchType sent as fixed strings.
            json.put("userId", userId);
            json.put("healData", "true");
            json.put("searchType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111620", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HealthDangerListBean bean = gson.fromJson(result, HealthDangerListBean.class);
               // No state check is made here, so any parsed reply reaches dangerSuccess as it is.
               mView.dangerSuccess(bean);
            }

            @Override
            public void onFail() {
                // A failed warning request also puts the screen into its empty state, unlike
                // loadData, which keeps an existing list.
                mView.showFirstNoData();
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.noNetWork();
                mView.showErrMsg("网络异常，请查看网络");
            }
        });
    }
}
