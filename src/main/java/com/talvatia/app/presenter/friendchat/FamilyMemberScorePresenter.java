/*
 * Sends a user id to the server and hands the parsed Lcb_LifeValueInfo to the view. loadData
 * builds a JSON body and posts it through RestApi.getInstance().postElse with a request code. The
 * OnRequestResult callback then decides the outcome: an empty reply or one containing "err" only
 * hides loading, and a reply Gson can map goes to gsonSuccess. Server failure and lost network
 * show toasts built from the Activity's string resources.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberScorePresenter extends BasePresenter<FamilyMemberScoreConstract.View> implements FamilyMemberScoreConstract {

    FamilyMemberScoreConstract.View view;
    private Activity mActivity;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private List<FamilyMemberListBean.ListInfoBean> mList1;

    /**
     * The same view is both attached to the base presenter, which getView() reads, and stored in
     * view, which the success path calls directly.
     */
    public FamilyMemberScorePresenter(FamilyMemberScoreConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.mActivity = mActivity;
        this.view = view;
    }

    private int page;

    @Override
    public void loadData(String userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771034", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // The check is a substring match, so a reply with "err" anywhere in its text takes
                // this early return, exactly like an empty string.
                if (result.isEmpty() || result.contains("err")) {
                    getView().hideLoading();
                    return;
                }

                Gson gson = new Gson();
                try {
                    Lcb_LifeValueInfo bean = gson.fromJson(result, Lcb_LifeValueInfo.class);
                    view.gsonSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Server failure and network loss only toast; no view method is called, so loading
                // is not hidden here.
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
