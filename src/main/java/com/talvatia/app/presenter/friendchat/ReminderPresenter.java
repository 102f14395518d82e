/*
 * Reads and changes a per-user switch setting on the server through JSON POST calls on the RestApi
 * singleton: request code "111208" reads it and "111207" writes it, each body carrying userId,
 * eaId and sourceType. A read reply is parsed by Gson into a DynamicManagementBean and handed to
 * the view. A write reply is judged by substrings of the raw text and ends in showSwitchSuc or
 * showSwitchFail. The Activity supplies the toast texts.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderPresenter extends BasePresenter<ReminderConstract.View> implements ReminderConstract {
    private List<FamilyMemberListBean.ListInfoBean> mList1;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    /**
     * Used only to look up the no_data_serve and no_data_net strings for toasts, so it must be
     * non-null by the time a request fails.
     */
    private Activity mActivity;
    private int page;
    /**
     * Same object that is handed to attachView; gsonSuccess is called through this field, while
     * the other callbacks go through the inherited mView.
     */
    ReminderConstract.View view;

    public ReminderPresenter(ReminderConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
        this.view = view;
    }

    @Override
    public void getSwitchState(String userid,String eaid,String soutype) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json a null value removes the key, so a null userid, eaid or soutype is
            // left out of the body.
            jsonObject.put("userId", userid);
            jsonObject.put("eaId", eaid);
            jsonObject.put("sourceType", soutype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111208", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty reply, or any reply containing "err", counts as no data: loading is
                // hidden and nothing is parsed or shown.
                if(result.isEmpty()||result.contains("err")){
                    mView.hideLoading();
                    return;
                }
                DynamicManagementBean dataBean = new Gson().fromJson(result, DynamicManagementBean.class);
                view.gsonSuccess(dataBean);
            }

            @Override
            public void onFail() {
                // Transport failures on the read only toast; the view gets no callback.
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void changeSwitchState(String userid,String eaid, String soutype,String keyValue,String isyl1,String keyMark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
            jsonObject.put("eaId", eaid);
            jsonObject.put("sourceType", soutype);
            // keyValue is sent as parentId and isyl1 as remark; keyMark is sent and also passed
            // back to showSwitchSuc, so the view receives the mark it asked for.
            jsonObject.put("parentId", keyValue);
            jsonObject.put("remark", isyl1);
            jsonObject.put("keyMark", keyMark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111207", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if(result.isEmpty()||result.contains("err")){
                    mView.showSwitchFail();
                    return;
                }
                // Success is read from the raw text: any reply containing "SUC" counts. Any other
                // non-empty reply without "err" fails with a fixed toast.
                if (result.contains("SUC")) {
                    mView.showSwitchSuc(keyMark);
                } else {
                    mView.showSwitchFail();
                    ToastUtils.popUpToast("服务器返回错误");
                }
            }
            @Override
            public void onFail() {
                // Every failure path of the write calls showSwitchFail, and all of them except the
                // empty or "err" reply also toast.
                mView.showSwitchFail();
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }



            @Override
            public void netUnlink() {
                mView.showSwitchFail();
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
