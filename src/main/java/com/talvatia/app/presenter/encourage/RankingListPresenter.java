/*
 * Drives a paged ranking screen. Page requests go to endpoint 771031, the returned entries are
 * collected in a list across pages, and the list is pushed to the attached view. A second request
 * to the same endpoint, with isMyInfo set to 1, fetches the current user's own entry. refreshData
 * and loadMoreData move a page counter and call loadData, and every successful page response also
 * calls loadMineData. Four like and unlike methods post to endpoint 771027; they differ only in
 * supState and in which view callback reports success.
 */
package com.talvatia.app.presenter.encourage;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.encourage.RankingBean;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingListPresenter extends BasePresenter<RankingListConstract.View> implements RankingListConstract {

    /**
     * Page counter moved by refreshData and loadMoreData. It starts at 0, so a loadMoreData before
     * any refresh moves it to 1 and requests the first page, which replaces the list rather than
     * appending to it.
     */
    private int page;
    /**
     * Entries gathered from all pages since the last page-1 response. Page 1 replaces the list,
     * later pages append to it, and the whole list goes to the view each time.
     */
    private List<RankingBean.ListInfoBean> mList;
    /**
     * The current user's own entry list from the latest loadMineData response.
     */
    private List<RankingBean.ListInfoBean> mMineList;
    private Activity mActivity;

    public RankingListPresenter(RankingListConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    /**
     * The callbacks test the string page argument, not the page field, so each response is judged
     * by the page it asked for even if the field has moved on since.
     */
    @Override
    public void loadData(final String page, final String rows) {
        Calendar c = Calendar.getInstance();
        String userId = PrefUtilsData.getUserId();
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("rows", rows);
            // isMyInfo 0 asks for the general ranking; loadMineData sends 1 to the same endpoint
            // to get the user's own entry.
            params.put("isMyInfo", "0");
            params.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771031", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // The user's own entry is fetched again on each successful page response, before
                // this page is parsed. It arrives through its own callbacks, separate from the
                // list result.
                loadMineData();
                Gson gson = new Gson();
                RankingBean sucBean = gson.fromJson(result, RankingBean.class);
                // Page 1 replaces the whole list, so a refresh drops any pages loaded before it.
                // An empty first page shows the no-data state and skips gsonSuccess.
                if (page.equals("1")) {
                    mList = sucBean.getListInfo();
                    if (mList == null || mList.size() == 0) {
                        mView.showFirstNoData();
                        return;
                    }
                } else {
                    // If no earlier page "1" produced a list, appending starts from an empty one.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (sucBean.getListInfo() != null) {
                        mList.addAll(sucBean.getListInfo());
                    }
                }
                // The last argument tells whether this response held any entries, not the total
                // size. If page 3 returns 0 entries after pages 1 and 2 gave 10 each, the view
                // gets the same 20 entries and false.
                getView().gsonSuccess(mList, page, sucBean.getListInfo() != null && sucBean.getListInfo().size() != 0);

            }

            @Override
            public void onFail() {
                // The no-data state appears only when the first page failed and no list was ever
                // loaded. A failed refresh over an earlier list keeps that list and only shows the
                // error.
                if (page.equals("1") && mList == null) {
                    if (mView != null) {
                        mView.showFirstNoData();
                    }
                }
                if (mView != null) {
                    mView.showErrMsg("服务器返回错误");
                }
            }

            @Override
            public void netUnlink() {
                // Only a first-page request switches the view to its no-network state; later pages
                // just report the error.
                if (page.equals("1")) {
                    mView.noNetWork();
                }
                getView().showErrMsg("1");
            }
        });
    }


    @Override
    public void loadMineData() {

        JSONObject params = new JSONObject();
        String userId = PrefUtilsData.getUserId();
        try {
            // One row from page 1 is enough, because this request wants only the current user's
            // own ranking entry.
            params.put("page", "1");
            params.put("rows", "1");
            params.put("isMyInfo", "1");
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771031", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RankingBean sucBean = gson.fromJson(result, RankingBean.class);

                mMineList = sucBean.getListInfo();

                // A null or empty result is reported through showErrMineMsg, the path used for the
                // user's own entry, not through the list's showErrMsg.
                if (mMineList == null || mMineList.size() == 0) {
                    mView.showErrMineMsg("mine数据错误");
                    return;
                }
                mView.gsonMineSuccess(mMineList);
            }

            @Override
            public void onFail() {
                mView.showErrMineMsg("mine数据错误");
            }

            @Override
            public void netUnlink() {
                mView.showErrMineMsg("mine数据错误");
            }
        });
    }

    @Override
    public void refreshData() {
        // Resets the counter so that the next loadMoreData continues from page 2.
        page = 1;
        loadData(String.valueOf(page), "10");
    }

    @Override
    public void loadMoreData() {
        // The counter moves before the request is sent; each call asks for the next page of 10
        // rows.
        page++;
        loadData(String.valueOf(page), "10");

    }

    @Override
    public void loadZan(String beSupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefUtilsData.getUserId());
            params.put("beSupId", beSupId);
            // supState 1 records a like for beSupId, and loadUnZan sends -1 to remove it. Both use
            // endpoint 771027 and succeed only when state equals suc.
            params.put("supState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SucBean sucBean = gson.fromJson(result, SucBean.class);
                if (sucBean.getState().equals("suc")) {
                    mView.zanSuc();
                } else {
                    mView.showErrMsg("赞失败");
                }
            }

            @Override
            public void onFail() {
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
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefUtilsData.getUserId());
            params.put("beSupId", beSupId);
            params.put("supState", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SucBean sucBean = gson.fromJson(result, SucBean.class);
                if (sucBean.getState().equals("suc")) {
                    mView.unzanSuc();
                } else {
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

    /**
     * Sends the same like request as loadZan. Only the success callback differs, so the view can
     * handle this like apart from one made through loadZan.
     */
    @Override
    public void loadMineZan(String beSupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefUtilsData.getUserId());
            params.put("beSupId", beSupId);
            params.put("supState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SucBean sucBean = gson.fromJson(result, SucBean.class);
                if (sucBean.getState().equals("suc")) {
                    mView.zanMineSuc();
                } else {
                    mView.showErrMsg("赞失败");
                }
            }

            @Override
            public void onFail() {
                mView.showErrMsg("赞失败");
            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络异常");
            }
        });
    }

    /**
     * Mirror of loadUnZan with supState -1, reporting success through unzanMineSuc instead.
     */
    @Override
    public void loadUnMineZan(String beSupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefUtilsData.getUserId());
            params.put("beSupId", beSupId);
            params.put("supState", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771027", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SucBean sucBean = gson.fromJson(result, SucBean.class);
                if (sucBean.getState().equals("suc")) {
                    mView.unzanMineSuc();
                } else {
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
