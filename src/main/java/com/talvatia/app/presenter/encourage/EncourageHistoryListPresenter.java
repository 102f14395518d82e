/*
 * Fetches the history list page by page for one type and keeps every loaded row in one growing
 * list. refreshData resets the page counter to 1 and loadMoreData advances it. Both go through
 * loadData, whose callback replaces the list on page "1" and appends on later pages, then hands
 * the whole list to the view. Server or network failures roll the counter back through
 * rollBackPage.
 */
package com.talvatia.app.presenter.encourage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.encourage.EncourageHistoryBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EncourageHistoryListPresenter extends BasePresenter<EncourageHistoryListConstract.View> implements EncourageHistoryListConstract {
    private Activity mActivity;
    /**
     * Number of the last page requested; it starts at 0, so a loadMoreData before any refresh
     * requests page 1 and is handled as a first load.
     */
    private int page;

    public EncourageHistoryListPresenter(EncourageHistoryListConstract.View view, Activity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
    }

    /**
     * Rows gathered across pages; page "1" results replace it, later pages extend it, and the same
     * list object is passed to the view.
     */
    private List<EncourageHistoryBean.RowsBean> mList;//用个集合存放

    @Override
    public void refreshData(String type) {
        page = 1;
        loadData(String.valueOf(page), "10", type);
    }

    @Override
    public void loadMoreData(String type) {
        // The counter is incremented before the request and rolled back on failure, so a
        // failed page is requested again by the next call.
        page++;
        loadData(String.valueOf(page), "10", type);
    }

    private void rollBackPage(String failedPage) {
        // Decrements the counter only when the failed page is still the current counter and is not
        // "1". With counter 3 and failed "3" it becomes 2, while a late failure for "2" after the
        // counter reached 3 leaves it alone.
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
    public void loadData(final String page, String rows, String type) {
        // The page parameter shadows the field, so the callbacks below compare the requested page
        // string, not the live counter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("rows", rows);
            jsonObject.put("userId", PrefUtilsData.getUserId());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771030", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                EncourageHistoryBean encourageHistoryBean = new Gson().fromJson(response, EncourageHistoryBean.class);
                if (page.equals("1")) {//第一次加载
                    mList = encourageHistoryBean.getRows();//取出第一页数据
                    if (mList == null || mList.size() == 0) {//没有信息提示
                        mView.showFirstNoData();
                        return;
                    }
                } else {
                    if (encourageHistoryBean.getRows() != null) {
                        mList.addAll(encourageHistoryBean.getRows());//保存下全部数据
                    }
                }
                // isHasMore is false when this page returned null or no rows, even though earlier
                // rows are still shown.
                getView().gsonSuccess(mList, page, encourageHistoryBean.getRows() == null || encourageHistoryBean.getRows().size() == 0 ? false : true);//回调界面显示数据
            }

            @Override
            public void onFail() {
                rollBackPage(page);
                // The empty state is shown only when a first load fails before any rows were ever
                // loaded.
                if (page.equals("1") && mList == null && mView != null) {//第一次加载
                    mView.showFirstNoData();
                }
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                rollBackPage(page);
                if (page.equals("1")) {//第一次加载
                    mView.noNetWork();
                }
                getView().showErrMsg("网络异常，请查看网络");
            }
        });
    }
}
