/*
 * Loads one page of a user's SecondVaccineBean rows with a JSON POST, request code "500016", and
 * routes the parsed rows to one view callback. The body holds the page number as a string, the
 * page size and the user id. An empty page goes to showFirstNoData on page 1 and to showNoMoreData
 * afterwards, and a short first page also ends the list. Network and server failures both toast
 * and call showErrMsg.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.friendchat.SecondVaccineBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondVaccinationsPresenter extends BasePresenter<SecondVaccinationsConstract.View> implements SecondVaccinationsConstract {
    private List<FamilyMemberListBean.ListInfoBean> mList1;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private Activity mActivity;
    private int page;
    SecondVaccinationsConstract.View view;

    public SecondVaccinationsPresenter(SecondVaccinationsConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
        this.view = view;
    }

    @Override
    public void loadData(String mUserId,int page,String mRows) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page+"");
            jsonObject.put("rows",mRows);
            jsonObject.put("userId",mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500016", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty reply, or one containing "err", only hides loading; no list callback
                // fires.
                if(result.isEmpty()||result.contains("err")){
                    mView.hideLoading();
                    return;
                }
                SecondVaccineBean gsonBean = new Gson().fromJson(result, SecondVaccineBean.class);
                List<SecondVaccineBean.RowsBean> rows1 = gsonBean.getRows();
                // A null rows field is handled like an empty list, so on later pages
                // showNoMoreData may receive null or an empty list.
                if (rows1 == null || rows1.size() == 0) {
                    if (page == 1) {
                        view.showFirstNoData();
                    } else {
                        view.showNoMoreData(rows1);
                    }
                } else {
                    // A first page under 20 rows is treated as the whole list: 12 rows on page 1
                    // go to showNoMoreData, while 20 rows go to gsonSuccess. The 20 is fixed and
                    // does not read mRows, and later pages skip this check.
                    if (page == 1 && rows1.size() < 20) {
                        view.showNoMoreData(rows1);
                        return;
                    }
                    view.gsonSuccess(rows1);
                }
            }
            @Override
            public void onFail() {
                // The same string is toasted and passed to showErrMsg.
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
