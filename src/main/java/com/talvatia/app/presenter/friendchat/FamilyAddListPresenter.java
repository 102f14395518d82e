/*
 * Fetches the family-add list from endpoint 111314 using the dictCode and gender passed to
 * loadData. It stores the parsed entries and hands them to the attached view. Empty, failed and
 * offline outcomes go to the matching view callbacks.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAddListPresenter extends BasePresenter<FamilyAddListConstract.View> implements FamilyAddListConstract {

    /**
     * Entries from the latest successful response. The field stays null until one arrives, and
     * onFail uses that to decide whether to show the empty state.
     */
    private List<FamilyAddListBean.ListInfoBean> mList;
    private Activity mActivity;

    public FamilyAddListPresenter(FamilyAddListConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    @Override
    public void loadData(String dictCode,String gender) {
        JSONObject params = new JSONObject();
        try {
            params.put("dictCode", dictCode);
            params.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111314", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FamilyAddListBean sucBean = gson.fromJson(result, FamilyAddListBean.class);
                mList = sucBean.getListInfo();
                // A null or empty list shows the empty state instead of calling gsonSuccess.
                if (mList == null || mList.size() == 0) {
                    mView.showFirstNoData();
                    return;
                }
                getView().gsonSuccess(mList);
            }

            @Override
            public void onFail() {
                if (mList == null) {
                    if (mView != null) {
                        mView.showFirstNoData();
                    }

                }
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                // Unlike onFail, the offline path shows the no-network state whether or not a list
                // was loaded before, then shows a message.
                mView.noNetWork();
                getView().showErrMsg("网络异常，请查看网络");
            }
        });
    }
}
