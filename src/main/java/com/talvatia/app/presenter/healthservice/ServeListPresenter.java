/*
 * Loads a paged service list 10 rows at a time and passes the accumulated rows to the view along
 * with default-icon states. getServeList sends the page, the size, fixed flags and any non-empty
 * filters to service code 111180, and a non-empty reply goes to parseData. parseData clears
 * serveList on page 1 and otherwise appends to it. It then picks icon state 1 when rows exist, 0
 * when there are none, and 2 for the end of the data.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServeListPresenter extends BasePresenter<ServeListConstract.View> implements ServeListConstract {

    /**
     * Collects rows over successive pages; the view gets this whole list rather than only the
     * newest page.
     */
    private List<ServeListBean.RowList> serveList;

    ServeListConstract.View view;

    private Activity mActivity;
    private Dialog myDialog;

    public ServeListPresenter(@NonNull ServeListConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        serveList = new ArrayList<>();
    }

    @Override
    public void getServeList(final int page, String serviceDict, String sortDict, String orderDict, String sortPrice
            , String adress, String serviceCode, String scopeCode, String couponId, String latitude
            , String longitude,String typeCode) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("page", page);
            // Ten rows per page; the total < 10 check in parseData uses the same number.
            paramsObject.put("rows", 10);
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
                // A null or empty reply skips parsing and shows icon state 0.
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
        // Page 1 starts a fresh list; any other page number appends to the rows already held.
        if (page == 1) {
            serveList.clear();
        }
        try {
            ServeListBean listBean = gson.fromJson(result, ServeListBean.class);
            serveList.addAll(listBean.rows);
            int total = listBean.total;
            // onSuccess is called only when the combined list has rows, so an empty first page
            // shows state 0 and the view's list is not refreshed.
            if (serveList.size() > 0) {//如果你的list大于了0 ，肯定是可以展示了
                view.showDefaultIcon(1);
                view.onSuccess(serveList, listBean.total);
            } else {//如果是空的
                view.showDefaultIcon(0); //展示一个全部无数据
            }

            // Both checks below can show state 2 after the state 1 or 0 set above, and the last
            // call wins. For example, total 4 on page 1 shows state 1, then state 2.
            if (listBean.rows.size() == 0 && page > 1) {
                view.showDefaultIcon(2);
            }
            if (listBean.total < 10) {
                view.showDefaultIcon(2);
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
        } catch (Exception e) {
            // Malformed JSON or a missing rows list ends here with a null list and total 0; the
            // list cleared for page 1 stays empty.
            view.onSuccess(null, 0);
            e.printStackTrace();
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }
}
