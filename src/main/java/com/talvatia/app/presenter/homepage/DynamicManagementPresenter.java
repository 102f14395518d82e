/*
 * Sends the two DynamicManagement requests as JSON posts through RestApi and reports the replies
 * to the view that the constructor stores in mView. getData parses its reply with Gson into a
 * DynamicManagementBean for showDataSuc. btn posts an action and answers with showCheckSuc or
 * showCheckErr.
 */
package com.talvatia.app.presenter.homepage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicManagementPresenter extends BasePresenter<DynamicManagementConstract.View> implements DynamicManagementConstract {

    private Activity mActivity;
    private DynamicManagementConstract.View view;
    private Gson gson;

    public DynamicManagementPresenter(DynamicManagementConstract.View mView, Activity mActivity) {
        gson = new Gson();
        attachView(mView);
        this.mView = mView;
        this.mActivity = mActivity;
    }

    @Override
    public void getData(String userId, String eaId, String sourceType) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("eaId", eaId);
            object.put("sourceType", sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a reply that parses reaches the view. A server failure, a lost network or a parse
        // exception produces no view callback at all.
        RestApi.getInstance().postElse("111208", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    DynamicManagementBean dynamicManagementBean = new Gson().fromJson(response, DynamicManagementBean.class);
                    mView.showDataSuc(dynamicManagementBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void netUnlink() {
            }
        });
    }

    @Override
    public void btn(String userId, String eaId, final String sourceType, String keyMark) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyMark", keyMark);
            object.put("userId", userId);
            object.put("eaId", eaId);
            object.put("sourceType", sourceType);
            // parentId is always "0" and remark is always empty; only keyMark, userId, eaId and
            // sourceType vary between calls.
            object.put("parentId", "0");
            object.put("remark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111207", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Success is a case-sensitive substring test, so any reply containing SUC
                    // anywhere counts. Every other reply, as well as a server failure or a lost
                    // network, calls showCheckErr.
                    if (response.contains("SUC")) {
                        mView.showCheckSuc(sourceType);
                    } else {
                        mView.showCheckErr();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showCheckErr();
                }
            }

            @Override
            public void onFail() {
                mView.showCheckErr();
            }

            @Override
            public void netUnlink() {
                mView.showCheckErr();
            }
        });
    }
}
