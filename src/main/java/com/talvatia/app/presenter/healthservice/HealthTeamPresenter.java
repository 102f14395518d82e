/*
 * Loads a team list page by page and joins a team on request, pushing results to the view obtained
 * from getView(). refreshData resets to page 1 and loadMoreData advances the page, and both go
 * through getNewData. getNewData posts the page, rows and user id, then uses mPage to decide
 * whether to replace the list, append to it or show the no-data state. joinTeam posts the chosen
 * row's ids and notifies the view only when the reply's state is exactly "suc".
 */
package com.talvatia.app.presenter.healthservice;

import com.google.gson.Gson;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.RestApi;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthTeamPresenter extends HealthTeamConstract<HealthTeamConstract.View> {
    /**
     * Current 1-based page. The callbacks read it when the reply arrives, not when the request is
     * sent, so a second call before the first reply changes how the first reply is handled.
     */
    private int mPage = 1;
    /**
     * Page size sent unchanged with every request.
     */
    private int mRows = 20;

    @Override
    public void refreshData() {
        mPage = 1;
        getNewData();
    }

    @Override
    public void loadMoreData() {
        // The page count goes up before the request and goes back down if the request fails.
        mPage++;
        getNewData();
    }

    private void getNewData() {
        JSONObject object = new JSONObject();
        String api = "211254";
        try {
            object.put("judge", "0");
            object.put("pageMarker", "2");
            object.put("create", "");
            object.put("page", mPage);
            object.put("rows", mRows);
            // The user id is read from stored preferences each time a request is built.
            object.put("userId", PrefUtilsData.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse(api, object.toString(), new CommonRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    HomeSquareTeamListBean bean = new Gson().fromJson(result, HomeSquareTeamListBean.class);
                    // Only an empty first page switches to no-data. For example, page 1 with total
                    // 0 calls setDataOrNoData(false), while page 3 with total 0 still calls
                    // appendData.
                    if (mPage == 1 && bean.getTotal() == 0) {
                        getView().setDataOrNoData(false);
                    } else {

                        if (mPage == 1) {
                            getView().setData(bean.getRowList(), bean.getTotal());
                        } else {
                            getView().appendData(bean.getRowList(), bean.getTotal());
                        }
                    }

                } catch (Exception e) {
                    // Parse errors are only printed, so the view gets no callback and a load-more
                    // page number stays advanced.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // Page 1 has no list to fall back on, so failure shows the no-data state; on later
                // pages the list already shown is left untouched.
                if (mPage == 1) {
                    getView().setDataOrNoData(false);
                } else {
                    mPage--;
                }
            }

            @Override
            public void netUnlink() {
                super.netUnlink();
                // Lost network is handled the same way as a server failure.
                if (mPage == 1) {
                    getView().setDataOrNoData(false);
                } else {
                    mPage--;
                }
            }
        });
    }

    @Override
    public void joinTeam(final HomeSquareTeamListBean.RowListBean bean) {
        String api = "211201";
        JSONObject object = new JSONObject();
        try {
            object.put("joinType", bean.getJoinType());
            object.put("checkType", "1");
            object.put("productId", bean.getProductId());
            object.put("pRelationId", bean.getP_relationId());
            object.put("relationId", bean.getRelationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse(api, object.toString(), new CommonRequestResult() {
            @Override
            public void onSuccess(String result) {
                SucBean sucBean = new Gson().fromJson(result, SucBean.class);
                // Only an exact "suc" state reaches the view; any other state gives no callback.
                if (sucBean.getState().equals("suc")) {
                    getView().joinTeamSuccess(bean);
                }
            }
        });


    }
}
