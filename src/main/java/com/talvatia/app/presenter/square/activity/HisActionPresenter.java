/*
 * Loads the activities a user has posted and opens an activity's detail screen. getMyIssueAction
 * posts the page, rows, type "all" and a user id, parses the reply into ActionBeans with one
 * shared Gson, and hands it to the view. Empty replies, parse errors and request failures all end
 * in errorInfo with a string resource. onItemClick builds the detail intent from the tapped item.
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HisActionPresenter extends BasePresenter<HisActionConstract.View> implements HisActionConstract {

    private Gson gson;
    private HisActionConstract.View view;
    private Activity mActivity;

    public HisActionPresenter(@NonNull HisActionConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        gson = new Gson();
    }
    @Override
    public void getMyIssueAction(String page,String rows, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("type", "all");
            // A null userId means the logged-in user, whose id is read from stored preferences.
            object.put("userId", null == userId?PrefUtilsData.getUserId():userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211212", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String message) {
                if (message != null && message.length()>0){
                    try {
                        ActionBeans actionBeans = gson.fromJson(message, ActionBeans.class);
                        view.successInfo(actionBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.errorInfo(mActivity.getString(R.string.no_data_serve));
                    }
                }else {
                    view.errorInfo(mActivity.getString(R.string.no_data_serve));
                }
            }

            @Override
            public void onFail() {
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void onItemClick(ActionBeans.ActionListOfMeBean actionList) {
        Intent intent = new Intent(mActivity, ActionDetailsActivity.class);
        intent.putExtra("actionId",actionList.getActionId());
        intent.putExtra("circleName",actionList.getCircleName());
        intent.putExtra("relationId",actionList.getRelationId());
        // The detail screen is always opened with both membership flags set to 1, whatever the
        // tapped item holds.
        intent.putExtra("isCircleMember",1);
        intent.putExtra("isActionMember",1);
        mActivity.startActivity(intent);
    }

    @Override
    public void onClick(int tag) {
    }
}
