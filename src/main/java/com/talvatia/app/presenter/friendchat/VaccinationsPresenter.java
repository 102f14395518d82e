/*
 * Loads one page of a user's FirstVaccineBean rows with a JSON POST, request code "500014",
 * sending userId, the page as a string and the page size. Every non-empty page goes to gsonSuccess
 * whatever its length, so the end of the list is signalled only by a later empty page through
 * showNoMoreData. An empty page 1 calls showFirstNoData instead. Failures toast and call
 * showErrMsg with the same text.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.friendchat.FirstVaccineBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VaccinationsPresenter extends BasePresenter<VaccinationsConstract.View> implements VaccinationsConstract {
    private List<FamilyMemberListBean.ListInfoBean> mList1;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private Activity mActivity;
    private int page;
    VaccinationsConstract.View view;

    public VaccinationsPresenter(VaccinationsConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
        this.view = view;
    }

    @Override
    public void loadData(String userId,int page,String rows) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            // The page goes out as a string, so page 2 is sent as "2".
            jsonObject.put("page",page+"");
            jsonObject.put("rows",rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500014", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Empty or "err" replies only hide loading.
                if(result.isEmpty()||result.contains("err")){
                    mView.hideLoading();
                    return;
                }
                FirstVaccineBean gsonBean = new Gson().fromJson(result, FirstVaccineBean.class);
                List<FirstVaccineBean.RowsBean> rows = gsonBean.getRows();
                // Null and empty rows are handled alike; for example, page 3 with no rows calls
                // showNoMoreData without arguments.
                if(rows == null || rows.size() == 0){
                    if(page == 1){
                        view.showFirstNoData();
                    }else {
                        view.showNoMoreData();
                    }
                }else {
                    // No short-page check happens here: 5 rows on page 1 still go to gsonSuccess.
                    view.gsonSuccess(rows);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
                view.showErrMsg(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
                view.showErrMsg(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
