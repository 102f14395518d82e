/*
 * Loads a paged list of services for a fragment and gives the accumulated rows to the view.
 * getServeList builds a JSON request for 20 rows per page with fixed platform and login flags,
 * adding only the filters that are non-empty. It posts this to service code 111180 and, on a
 * non-empty reply, calls parseData. parseData keeps serveList across calls and clears it only for
 * page 1, so later pages append, and the view gets the whole list each time together with the
 * server total. Failures and empty replies are reported as showDefaultIcon(0).
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServeListFragmentPresenter extends BasePresenter<ServeListConstract.View> implements ServeListConstract {

    /**
     * Rows of every page loaded so far; reset only when page 1 arrives.
     */
    private List<ServeListBean.RowList> serveList;

    ServeListConstract.View view;

    private Activity mActivity;
    private Dialog myDialog;
    private boolean firstCome = true;

    public ServeListFragmentPresenter(@NonNull ServeListConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        serveList = new ArrayList<>();
    }

    @Override
    public void getServeList(final int page, String serviceDict, String sortDict, String orderDict, String sortPrice
            , String adress, String serviceCode, String scopeCode, String couponId, String latitude
            , String longitude, String typeCode) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("page", page);
            // Page size; parseData compares the server total against this same 20.
            paramsObject.put("rows", 20);
            paramsObject.put("platType", "2");
            paramsObject.put("ignoreLogin", "1");
            if (!StringUtils.isEmpty(serviceDict)) {
                paramsObject.put("serviceDictType", serviceDict);
            }
            if (!StringUtils.isEmpty(sortDict)) {
                paramsObject.put("serviceDictWay", sortDict);
            }
            if (!StringUtils.isEmpty(orderDict)) {
                paramsObject.put("sortDictType", orderDict);
            }
            if (!StringUtils.isEmpty(adress)) {
                paramsObject.put("searchValue", adress);
            }
            if (!StringUtils.isEmpty(serviceCode)) {
                paramsObject.put("d.serviceDictScopeCode", serviceCode);
            }
            if (!StringUtils.isEmpty(scopeCode)) {
                paramsObject.put("serviceDictScopeLevel", scopeCode);
            }
            if (!StringUtils.isEmpty(sortPrice)) {
                paramsObject.put("sortDictMoney", sortPrice);
            }
            if (!StringUtils.isEmpty(couponId)) {
                paramsObject.put("couponId", couponId);
            }
            if (!StringUtils.isEmpty(latitude)) {
                paramsObject.put("lat", latitude);
            }
            if (!StringUtils.isEmpty(longitude)) {
                paramsObject.put("lon", longitude);
            }
            if (!StringUtils.isEmpty(typeCode)) {
                paramsObject.put("typeCode", typeCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111180", paramsObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // A null or empty result is handled like a failure and never reaches parseData.
                if (result != null && result.length() > 0) {
                    parseData(result, page);
                } else {
                    view.showDefaultIcon(0);
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                view.showDefaultIcon(0);
            }

            @Override
            public void netUnlink() {
                view.showDefaultIcon(0);
            }
        });
    }

    private void parseData(String result, int page) {
        Gson gson = new Gson();
        // The clear happens before parsing, so a failed page-1 parse leaves the list empty.
        if (page == 1) {
            serveList.clear();
        }
        try {
            ServeListBean listBean = gson.fromJson(result, ServeListBean.class);
            // Stores false under the "isFoot" preference on every successful parse, before the
            // rows are appended.
            PrefUtils.putBoolean(mActivity, "isFoot", false);
            serveList.addAll(listBean.rows);
            if (serveList.size() >= 0) {
                view.onSuccess(serveList, listBean.total);
            }

            // total is the server's count across all pages, and under 20 means all rows fit in one
            // page, so icon state 3 is shown; for example, total 7 after page 1.
            if (listBean.total < 20) {
                view.showDefaultIcon(3);
            }
            // An empty page after the first signals the end of the data with icon state 2; an
            // empty first page gets no icon from this check.
            if (listBean.rows.size() == 0 && page > 1) {
                view.showDefaultIcon(2);
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
        } catch (Exception e) {
            // Any parse failure, including a null rows list passed to addAll, gives the view a
            // null list and total 0.
            view.onSuccess(null, 0);
            e.printStackTrace();
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }
}
