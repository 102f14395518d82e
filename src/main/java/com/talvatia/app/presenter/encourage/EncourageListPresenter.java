/*
 * Pages a list for the current calendar month and sends loadZan or loadUnZan requests for one
 * beSupId. refreshData and loadMoreData move a page counter and call loadData, which builds the
 * request body from the device clock's year and month. Results replace or extend one shared list
 * that is passed whole to the view. loadZan and loadUnZan post the same request code with supState
 * "1" or "-1".
 */
package com.talvatia.app.presenter.encourage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.encourage.EncourageListBean;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EncourageListPresenter extends BasePresenter<EncourageListConstract.View> implements EncourageListConstract {

    private Activity mActivity;
    /**
     * Last page requested; starts at 0 and is set to 1 by refreshData.
     */
    private int page;

    public EncourageListPresenter(EncourageListConstract.View view, Activity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
    }

    /**
     * Rows gathered across pages; page "1" replaces it and later pages append to it.
     */
    private List<EncourageListBean.RowListBean> mList;//用个集合存放

    @Override
    public void refreshData() {
        page = 1;
        loadData(String.valueOf(page), "10");
    }

    @Override
    public void loadMoreData() {
        page++;
        loadData(String.valueOf(page), "10");
    }

    private void rollBackPage(String failedPage) {
        // Only a failure for the page the counter still points at, other than "1", moves it back.
        // With counter 4 and failed "4" it becomes 3, so the next loadMoreData asks for 4 again.
        if (!"1".equals(failedPage) && failedPage.equals(String.valueOf(page))) {
            page--;
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void loadData(final String page, String rows) {
        // Year and month are read from the device clock in the default time zone each time a page
        // is requested.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in March the request sends healthMonth "3".
        int month = c.get(Calendar.MONTH) + 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("rows", rows);
            jsonObject.put("status", "all");
            jsonObject.put("healthYear", year + "");
            jsonObject.put("healthMonth", month + "");
            jsonObject.put("isApp", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771028", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                EncourageListBean activeListBean = new Gson().fromJson(response, EncourageListBean.class);

                // Compares the requested page string, which shadows the counter field.
                if (page.equals("1")) {//第一次加载
                    mList = activeListBean.getRowList();//取出第一页数据
                    if (mList == null || mList.size() == 0) {//没有信息提示
                        mView.showFirstNoData();
                        return;
                    }
                } else {
                    if (activeListBean.getRowList() != null) {
                        mList.addAll(activeListBean.getRowList());//保存下全部数据
                    }
                }
                // isHasMore is true only when this page itself returned rows; an empty later page
                // leaves the list unchanged and reports false.
                getView().gsonSuccess(mList, page, activeListBean.getRowList() != null && activeListBean.getRowList().size() != 0);//回调界面显示数据
            }

            @Override
            public void onFail() {
                rollBackPage(page);
                // A failed refresh after earlier success keeps the old list, because mList is then
                // non-null and no empty state is shown.
                if (page.equals("1") && mList == null && mView != null) {//第一次加载
                    mView.showFirstNoData();
                }
                if (mView != null) {
                    mView.showErrMsg("服务器返回错误");
                }
            }

            @Override
            public void netUnlink() {
                rollBackPage(page);
                // Only a first-page load switches the view to its no-network state; later pages
                // just show the message.
                if (page.equals("1")) {//第一次加载
                    mView.noNetWork();
                }
                getView().showErrMsg("网络异常，请查看网络");
            }
        });

    }

    @Override
    public void loadZan(String beSupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
            jsonObject.put("beSupId", beSupId);
            // supState "1" is the only field that differs from the loadUnZan body, which sends
            // "-1".
            jsonObject.put("supState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean = new Gson().fromJson(response,SucBean.class);
                // Any state other than "suc" is reported to the view as a failure message.
                if (sucBean.getState().equals("suc")){
                    mView.zanSuc();
                }else {
                    mView.showErrMsg("赞失败");
                }
            }

            @Override
            public void onFail() {
                // Failures only show a message and leave the paged list untouched.
                mView.showErrMsg("赞失败");
            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络异常");
            }
        });

    }

    @Override
    public void loadUnZan(String beSupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
            jsonObject.put("beSupId", beSupId);
            jsonObject.put("supState", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean = new Gson().fromJson(response,SucBean.class);
                if (sucBean.getState().equals("suc")){
                    mView.UnzanSuc();
                }else {
                    mView.showErrMsg("取消赞失败");
                }
            }

            @Override
            public void onFail() {
                mView.showErrMsg("取消赞失败");
            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络异常");
            }
        });

    }

}
