/*
 * Loads a paged list of activities for the square screen and drives the view from the result.
 * getAcivityInfos posts a JSON request with a fixed page size of ten rows, and the callback merges
 * each page into actList. That list is kept across calls, so the view always receives every row
 * loaded so far. Page 1 must be requested first because it resets the list, while later pages only
 * append. Each outcome picks a child of the view's flipper: 0 when rows are shown, and 1 for
 * empty, failed or offline results.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表
 */
public class HomeSquareActivityPresenter extends BasePresenter<HomeSquareActivityConstract.View> implements HomeSquareActivityConstract {
    private Activity mActivity;
    HomeSquareActivityConstract.View view;
    /**
     * Holds the rows from every page loaded since the last page-1 request; the view is always
     * handed this whole list, not just the latest page.
     */
    private List<ActionByRelationBean.RowListBean> actList;

    public HomeSquareActivityPresenter(@NonNull HomeSquareActivityConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        actList = new ArrayList<>();
    }

    @Override
    public void getAcivityInfos(final int page, String searchTitle) {
        // Without a connection no request is sent and the flipper goes straight to child 1.
        if (NetUtils.isNetworkconnected(mActivity)) {
            JSONObject object = new JSONObject();
            try {
                object.put("page", page + "");
                object.put("rows", "10");
                object.put("relationId", "-1");
                object.put("judge", "0");
                object.put("save_act","2");
                object.put("actionType", "");
                object.put("ignoreLogin", "1");//是否忽略登录
                // The search key is only sent for a non-empty title, so null and "" both request
                // an unfiltered list.
                if (searchTitle != null && searchTitle.length() > 0)
                    object.put("searchActionTitle", searchTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RestApi.getInstance().postElse("211211", object.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String result) {
                    view.hideLoading();
                    if (page == 1) {
                        actList.clear();
                    }
                    if (result != null && result.length() > 0) {
                        try {
                            // Throws for a body that is not a JSON object, which sends it to the
                            // catch below instead of on to Gson.
                            new JSONObject(result);//校验返回内容是否为JSON
                            Gson gson = new Gson();
                            ActionByRelationBean bean = gson.fromJson(result, ActionByRelationBean.class);
                            // An empty first page shows child 1 and returns before the view gets a
                            // list. An empty later page falls through, appends nothing and reports
                            // no more rows: for example, page 3 with 0 rows keeps the 20 rows
                            // already loaded and passes false.
                            if (page == 1 && bean.getRowList().size() <= 0) {
                                view.setDisplayedChildForVSquareFillper(1);
                                return;
                            }
                            actList.addAll(bean.getRowList());

                            view.setDisplayedChildForVSquareFillper(0);
                            // The flag is true only when this page returned at least one row.
                            view.onSuccess(actList, bean.getRowList().size() == 0 ? false : true);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure drops all loaded rows; hideLoading has already
                            // run, and the view gets no list.
                            actList.clear();
                        }
                    } else {
                        view.setDisplayedChildForVSquareFillper(1);
                    }
                }

                @Override
                public void onFail() {
                    view.hideLoading();
                    view.setDisplayedChildForVSquareFillper(1);
                }

                @Override
                public void netUnlink() {
                    view.hideLoading();
                    view.notNetwork();
                    view.setDisplayedChildForVSquareFillper(1);
                }
            });

        } else {
            view.setDisplayedChildForVSquareFillper(1);
        }
    }
}
