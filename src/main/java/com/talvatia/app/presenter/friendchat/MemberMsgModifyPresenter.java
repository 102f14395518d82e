/*
 * Sends profile edits for a family member and reports success to the view. modifyBirthday posts
 * gender, birth date, name and login identifiers under one request code and treats any reply
 * containing "up_suc" as success. modifyAliasName posts an alias for a friend, using the user id
 * from PrefUtilsData, and treats a state of "0" as success. Both toast on success, server failure
 * and lost network, using the Activity's string resources for the failures.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberMsgModifyPresenter extends BasePresenter<MemberMsgModifyConstract.View> implements MemberMsgModifyConstract {

    private Activity mActivity;
    private MemberMsgModifyConstract.View view;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private int page;

    public MemberMsgModifyPresenter(MemberMsgModifyConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.mActivity = mActivity;
        this.view = view;
    }


    @Override
    public void modifyBirthday(String loginUserId, String userId, String type, String birthday, String aliasName, String describe, String sex) {

        // JSONObject.put replaces an existing key, so the repeated gender and birthDate puts leave
        // one value each. type is sent as gender, aliasName as name, userId as loginUserinfoId and
        // sex as certType.
        JSONObject obj = new JSONObject();
        try {
            obj.put("gender", "" + type);
            obj.put("birthDate", birthday);
            obj.put("name", aliasName);

            obj.put("gender", "" + type);
            obj.put("birthDate", birthday);
            obj.put("loginUserId", loginUserId);
            obj.put("loginUserinfoId", userId);
            obj.put("certType", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111119", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // Success is a substring match, so any reply text containing up_suc counts; all
                // other replies produce no toast and no view call.
                if (result.contains("up_suc")) {
                    ToastUtils.popUpToast("修改成功");
                    view.gsonSuccess();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });

    }

    /**
     * modifyAliasName is not declared in MemberMsgModifyConstract, so callers need the concrete
     * presenter type.
     */
    public void modifyAliasName(String frUserId, String aliasName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", PrefUtilsData.getUserId());
            obj.put("frUserId", frUserId);
            obj.put("aliasName", aliasName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211260", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // A null reply is ignored without feedback. A reply that is not JSON leaves state
                // empty and shows the failure toast.
                if (result != null) {
                    // Success is a reply whose state is "0".
                    String state = "";
                    try {
                        state = new JSONObject(result).optString("state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("0".equals(state)) {
                        ToastUtils.popUpToast("修改成功");
                        view.aliasNameSuccess();
                    } else {
                        ToastUtils.popUpToast("修改失败");
                    }
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
