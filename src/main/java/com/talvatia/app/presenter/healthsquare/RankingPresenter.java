/*
 * Loads one page of the health ranking for a year and month from service "211205" and gives its
 * rows and total to the view. Connectivity is checked first. With no network, and on every failure
 * path, the view is asked to show flipper child 1 instead of data. The loading dialog appears only
 * once a request is really sent, and each callback dismisses it.
 */
package com.talvatia.app.presenter.healthsquare;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.RowListEntity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingPresenter extends BasePresenter<RankingConstract.View> implements RankingConstract{

    private RankingConstract.View thisView;
    private Activity mActivity;

    public RankingPresenter(@NonNull RankingConstract.View view ,Activity activity) {
        attachView(view);
        this.thisView = view;
        this.mActivity = activity;
    }

    @Override
    public void onLoadRankfill(int page, int rows, String healthYear, String healthMonth) {


        // Checked before the dialog is created, so no dialog shows for a request that cannot be
        // sent.
        if (!NetUtils.isNetworkconnected(mActivity)) {
            thisView.setDisplayedChildForVSquareFillper(1);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            // rows goes out as a string while page stays a number; status and isApp are fixed
            // values.
            json.put("rows", rows +"");
            json.put("healthYear" ,healthYear);
            json.put("healthMonth" ,healthMonth);
            json.put("status" ,"all");
            json.put("isApp", "app");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("211205", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {




                    myDialog.dismiss();


                try {
                    Gson gson = new Gson();
                    RowListEntity bean = gson.fromJson(result, RowListEntity.class);

                    // Gson gives null for an empty reply; that case shows child 1 instead of
                    // reaching initDataView.
                    if (bean==null){
                        thisView.setDisplayedChildForVSquareFillper(1);
                        return;
                    }

                    // If the reply has no rowList, this is null and is passed to the view as is.
                    List<RowListEntity.RowListBean> list = bean.getRowList();
                    thisView.initDataView(list ,bean.getTotal());
                } catch (Exception e1) {
                    thisView.setDisplayedChildForVSquareFillper(1);
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
                thisView.setDisplayedChildForVSquareFillper(1);
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
                thisView.setDisplayedChildForVSquareFillper(1);
            }
        });




    }
}
