/*
 * Posts the ids in chesStr with role "2" to service 211239 and reports the result to the view. The
 * body holds only these two keys. A response state of "suc" triggers gsonSuccess, while any other
 * state, a network outage or a failure shows an error message. The removal presenter uses the same
 * service with role "3" plus a "delete" value.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailFriendOperationPresenter extends BasePresenter<TeamDetailFriendOperationConstract.View>
        implements TeamDetailFriendOperationConstract{

    private Activity mActivity;

    private String chesStr;
    public TeamDetailFriendOperationPresenter(View view , Activity activity) {
        attachView(view);
        this.mActivity = activity;
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public void loadData(String chesStr) {
        JSONObject object = new JSONObject();
        try {
            object.put("chesStr", chesStr);
            object.put("userRole", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //211239
        RestApi.getInstance().postElse("211239", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean=new Gson().fromJson(response,SucBean.class);
                // Only the literal state "suc" counts as success, and getState must return a
                // non-null value or equals throws.
                if(sucBean.getState().equals("suc")){
                getView().gsonSuccess();
                }else{
                    getView().showErrMsg("失败");
                }
            }

            @Override
            public void netUnlink() {
                getView().showErrMsg("网络异常");
            }

            @Override
            public void onFail() {
                getView().showErrMsg("失败");
            }
        });
    }

    public void setChesStr(String chesStr){
        this.chesStr=chesStr;
    }
}
