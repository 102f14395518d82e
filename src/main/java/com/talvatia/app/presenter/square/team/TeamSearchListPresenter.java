/*
 * Drives a searchable, paged list of teams for a view. refreshData and loadMoreData keep a page
 * counter and call loadData, which posts the search text set by getContent with the page and row
 * count, then parses the reply into team rows. The first page replaces the shared mList and later
 * pages append to it, and the whole list goes to the view with a flag saying whether the latest
 * page had rows. Item taps read mList to decide whether to open the team detail screen, and
 * joinTeam posts a join request and tells the view on success. getContent should be called before
 * loading, because mContent is sent as the search text.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamSearchListPresenter extends BasePresenter<TeamSearchListConstract.View> implements TeamSearchListConstract {
    /**
     * Last requested page number; refreshData sets it to 1, loadMoreData raises it, and a failed
     * later page lowers it again.
     */
    private int page;
    private Activity mActivity;

    /**
     * Rows shown by the view; null until the first successful load, replaced by page 1 and
     * extended by later pages. onItemClick indexes into it, so view positions must match this
     * list.
     */
    private List<HomeSquareTeamListBean.RowListBean> mList;

    /**
     * Search text sent as circleName; it stays null until getContent is called.
     */
    private String mContent;

    public TeamSearchListPresenter(TeamSearchListConstract.View view, Activity activity) {
        this.attachView(view);
        mActivity=activity;

    }

    @Override
    public void onClick(int position) {


    }

    @Override
    public void onItemClick(int position) {
        // The creator always opens the detail screen. For anyone else, a team whose access rights
        // are "2" opens only when isInTeam is "2", and any other access value opens directly; a
        // non-creator tapping a team with accessRights "2" and isInTeam "1" gets no navigation.
        String relationId = mList.get(position).getRelationId();
        String accessRights = mList.get(position).getAccessRights();
        String createUser = mList.get(position).getCreateUser();
        String isInTeam = mList.get(position).getIsInTeam();
        if(createUser.equals(PrefUtilsData.getUserId())){
            SquareTeamDetailActivity.jumpTo(mActivity,relationId);
        }else {
            if(accessRights.equals("2")){
                if(isInTeam.equals("2")){
                    SquareTeamDetailActivity.jumpTo(mActivity,relationId);
                }
            }else{
                SquareTeamDetailActivity.jumpTo(mActivity,relationId);
            }
        }
    }

    @Override
    public void loadData(final String page, String rows) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page)
                    .put("rows", rows)
                    .put("judge","0")
                    .put("pageMarker","2")
                    .put("userId","")
                    .put("create","")
                    .put("circleName",mContent);//搜索内容
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The request runs asynchronously, so mList changes only when a callback fires.
        RestApi.getInstance().postElse("211254", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeSquareTeamListBean teamListBean = gson.fromJson(result, HomeSquareTeamListBean.class);
                // Page "1" replaces the list, so a refresh drops earlier rows; the empty-result
                // message is shown only for the first page.
                if(page.equals("1"))
                {
                    mList = teamListBean.getRowList();
                    if(mList.size() == 0)
                    {
                        getView().showErrMsg("没有搜索数据");
                    }
                }
                else
                {
                    mList.addAll(teamListBean.getRowList());
                }
                // The flag is false when the page just fetched was empty, for example page 3 with
                // no rows, so the view can stop asking for more; the page string lets it tell a
                // refresh from an append.
                getView().gsonSuccess(mList,teamListBean.getRowList().size() != 0,page);
            }

            @Override
            public void onFail() {
                // The no-data state shows only when a first-page load fails with nothing loaded
                // yet; if an earlier search succeeded, its rows stay visible.
                if(page.equals("1") && mList == null)
                {
                    getView().showFirstNoData();
                }
                if(!page.equals("1"))
                {
                    // Undoes the increment made by loadMoreData.
                    TeamSearchListPresenter.this.page--;
                }
                getView().showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                if(page.equals("1") && mList == null)
                {
                    getView().showFirstNoData();
                }
                if(!page.equals("1"))
                {
                    TeamSearchListPresenter.this.page--;
                }
                getView().showErrMsg("网络错误");
            }
        });
    }

    @Override
    public void refreshData() {
        // Resetting to 1 makes the reply replace mList rather than append to it.
        page = 1;
        loadData(String.valueOf(page), "10");
    }

    @Override
    public void loadMoreData() {
        // The page counter moves forward before the request and is rolled back if it fails, so
        // the next load-more asks for the same page again.
        page++;
        loadData(String.valueOf(page), "10");
    }


    @Override
    public void joinTeam(final HomeSquareTeamListBean.RowListBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("joinType",bean.getJoinType())
                    .put("checkType", "1")
                    .put("productId", bean.getProductId())
                    .put("pRelationId", bean.getP_relationId())
                    .put("relationId", bean.getRelationId());
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Each of the three callbacks hides the loader again, on failure and no-network after the
        // CommonRequestResult default handling runs.
        getView().showLoading();
        RestApi.getInstance().postElse("211201",
                object.toString(), new CommonRequestResult() {

                    @Override
                    public void onSuccess(String result) {
                        getView().hideLoading();
                        Gson gson = new Gson();
                        SucBean retrunBean = gson.fromJson(result, SucBean.class);
                        // Only a state of "suc" counts as joined; any other state hides the loader
                        // without notifying the view.
                        if(retrunBean.getState().equals("suc"))
                        {
                            getView().joinTeamSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        getView().hideLoading();
                    }

                    @Override
                    public void netUnlink() {
                        super.netUnlink();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Only stores the search text; a refresh is still needed to send it.
     */
    public void getContent(String content) {
        mContent = content;
    }
}
