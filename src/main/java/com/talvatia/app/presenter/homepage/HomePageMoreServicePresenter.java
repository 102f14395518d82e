/*
 * Loads a service list ten rows at a time and accumulates the pages in serveList, which is handed
 * to the view whole after each load. getServiceData sends the request. parseData resets the list
 * on page 1, appends the new rows and picks the default-icon state.
 */
package com.talvatia.app.presenter.homepage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageMoreServicePresenter extends BasePresenter<HomePageMoreServiceConstract.View> implements HomePageMoreServiceConstract {

    private List<HomePageDynamicListBean.RowsBean> mList;
    private List<ServeListBean.RowList> serveList;

    public HomePageMoreServicePresenter(HomePageMoreServiceConstract.View mView, Activity activity) {
        attachView(mView);
        this.mView = mView;
        serveList = new ArrayList<>();
    }

    @Override
    public void getServiceData(final int page, String lat, String lon) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            // The page size is fixed at 10, and parseData compares total against the same number.
            // lat and lon are sent as the caller's strings.
            object.put("rows", 10);
            object.put("platType", "2");
            object.put("ignoreLogin", "1");
            object.put("boutiqueService", "1");
            object.put("lat", lat);
            object.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111180", object.toString(), new OnRequestResult() {

            // Network and server failures report the load-failed state and hide the loading view.
            @Override
            public void onFail() {
                mView.showDefaultIcon(0);
                mView.hideLoading();
            }

            @Override
            public void netUnlink() {
                mView.showDefaultIcon(0);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                // A null or empty body counts as a load failure.
                if (response != null && response.length() > 0) {
                    parseData(response, page);
                } else {
                    mView.showDefaultIcon(0);
                }
            }
        });
    }


    // showDefaultIcon states: 0 = load failed, 1 = loaded, 2 = no more data
    private void parseData(String response, int page) {
        Gson gson = new Gson();
        // Only page 1 clears the list; any later page is appended to the rows already held.
        if (page == 1) {
            serveList.clear();
        }
        try {
            ServeListBean serveListBean = gson.fromJson(response, ServeListBean.class);
            serveList.addAll(serveListBean.rows);
            int totals = serveListBean.total;
            // One load can call showDefaultIcon more than once. For example, total 7 on page 1
            // gives 1 then 2, and an empty page 3 after earlier rows gives 1 then 2.
            if (serveList.size() > 0) {
                mView.showDefaultIcon(1);
                mView.onSuccess(serveList,serveListBean.total);
            } else {
                mView.showDefaultIcon(0);
            }
            if (serveListBean.rows.size() == 0 && page > 1) {
                mView.showDefaultIcon(2);
            }
            // A total below the page size means every row fits on one page, so "no more data" is
            // signalled even when rows arrived.
            if (serveListBean.total < 10) {
                mView.showDefaultIcon(2);
            }
            mView.hideLoading();
        } catch (Exception e) {
            // A parse failure reports a null list with total 0. This includes a missing rows
            // field, which makes addAll throw.
            mView.onSuccess(null,0);
            e.printStackTrace();
            mView.hideLoading();
        }
    }

}
