/*
 * Loads the user's friends and sends invitations to them. loadData posts 211205 and passes the
 * parsed rows to the view. inviteData posts 211229 to invite ids to an activity, and
 * teamInviteData posts 211286 to invite them to a team. The two invite calls judge success
 * differently: the activity invite checks that the reply's state is "suc", the team invite checks
 * that its message is "1". Both report through inviteSuc or the same failure text.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvatia.app.bean.homesquare.DetailFriendBean;
import com.talvatia.app.bean.homesquare.MsgBean;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareTeamFriendInvitePresenter extends BasePresenter<SquareTeamFriendInviteConstract.View> implements SquareTeamFriendInviteConstract {

    private Activity mActivity;
    /**
     * Kept alongside the base presenter's attached view; loadData's callbacks use this field,
     * while the invite callbacks use getView().
     */
    private SquareTeamFriendInviteConstract.View view;

    public SquareTeamFriendInvitePresenter(SquareTeamFriendInviteConstract.View view, Activity mActivity) {
        this.view = view;
        attachView(view);
        this.mActivity = mActivity;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void loadData(String page, String rows) {

        // The request is for the current month. Calendar.MONTH counts from zero, hence the +1: in
        // the third month of the year it returns 2, so healthMonth is sent as "3".
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        JSONObject object = new JSONObject();
        try {
            // Asks for a single page of up to 5000 friends with status "all", so the whole list
            // arrives in one reply.
            object.put("page", "1");
            object.put("rows", "5000");
            object.put("status", "all");
            object.put("isApp", "app");
            object.put("healthYear", year + "");
            object.put("healthMonth", month + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211205",
                object.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String responese) {
                        try {
                            // Only the reply's state marks an error; "err" inside the data, such as
                            // a friend's name, does not.
                            if (TextUtils.isEmpty(responese) || new JSONObject(responese).optString("state").contains("err")) {
                                view.showErrMsg("服务器返回错误");
                                return;
                            }
                            // The rows go to the view only after the state check passes.
                            DetailFriendBean bean=new Gson().fromJson(responese,DetailFriendBean.class);

                            getView().gsonSuccess(bean.getRowList());

                        } catch (JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            view.showErrMsg("服务器返回错误");
                        }
                    }

                    @Override
                    public void onFail() {
                        view.showErrMsg("服务器返回错误");
                    }

                    @Override
                    public void netUnlink() {
                        view.showErrMsg("网络异常");
                    }
                });

    }


    /**
     * 邀请好友
     */

    @Override
    public void inviteData(String id, String actionId) {
        JSONObject object = new JSONObject();
        try {
            // ids is passed on exactly as the caller gives it, together with the activity id and
            // str "2".
            object.put("ids", id);
            object.put("actionId", actionId);
            object.put("str", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211229",
                object.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String responese) {
                        SucBean bean=new Gson().fromJson(responese,SucBean.class);

                        // Success requires the state to equal "suc"; any other state, a failure or
                        // a lost connection shows the same invite-failed text.
                        if (bean.getState().equals("suc")){
                            getView().inviteSuc();
                        }else{
                            getView().showErrMsg("邀请失败");
                        }

                    }

                    @Override
                    public void onFail() {
                        getView().showErrMsg("邀请失败");
                    }

                    @Override
                    public void netUnlink() {
                        getView().showErrMsg("邀请失败");
                    }
                });
    }


    /**
     * 邀请好友
     */

    @Override
    public void teamInviteData(String ids, String relationId) {
        JSONObject object = new JSONObject();
        try {
            object.put("ids", ids);
            object.put("relationId", relationId);
            // A team invitation sends state "2" along with the ids and relationId.
            object.put("state", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211286",
                object.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String responese) {
                        MsgBean bean=new Gson().fromJson(responese,MsgBean.class);

                        // A team invitation counts as successful only when the reply's message is
                        // "1"; any other value shows the failure text.
                        if (bean.getMessage().equals("1")){

                            getView().inviteSuc();
                        }else{
                            getView().showErrMsg("邀请失败");
                        }


                    }

                    @Override
                    public void onFail() {
                        getView().showErrMsg("邀请失败");
                    }

                    @Override
                    public void netUnlink() {
                        getView().showErrMsg("邀请失败");
                    }
                });
    }

}
