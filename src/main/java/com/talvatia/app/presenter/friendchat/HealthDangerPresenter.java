/*
 * Loads the current user's health-danger list. loadData reads the user id from PrefUtilsData and
 * posts it with fixed healData and searchType values. Any successful reply is parsed straight into
 * HealthDangerListBean for the view. Server failure and lost network call view methods instead of
 * toasting.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthDangerPresenter extends BasePresenter<HealthDangerConstract.View> implements HealthDangerConstract {

    private Activity mActivity;
    private List<FamilyMemberListBean.ListInfoBean> mList;

    public HealthDangerPresenter(HealthDangerConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.mActivity = mActivity;
    }


    @Override
    public void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // healData and searchType are sent as the strings "true" and "1", not as a JSON
            // boolean and number.
            obj.put("userId", PrefUtilsData.getUserId());
            obj.put("healData", "true");
            obj.put("searchType", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111620", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                // Unlike the other presenters here, the reply is parsed with no empty or "err"
                // check and no try/catch.
                HealthDangerListBean bean = gson.fromJson(result, HealthDangerListBean.class);
                getView().gsonSuccess(bean);
            }

            @Override
            public void onFail() {
                // showFirstNoData runs only while mList is null and mView is non-null; showErrMsg
                // follows in every case.
                if (mList == null) {
                    if (mView != null) {
                        getView().showFirstNoData();
                    }
                }
                getView().showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                // Network loss calls noNetWork and then showErrMsg, in that order, through
                // getView() with no null check.
                getView().noNetWork();
                getView().showErrMsg("网络异常，请查看网络");
            }
        });
    }


}
