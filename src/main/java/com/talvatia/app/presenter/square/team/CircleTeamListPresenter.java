/*
 * Drives a square screen that holds two lists. loadData posts endpoint 211200 for pages of teams
 * and stores a first page's rows in mList. onItemClick reads mList to decide whether to open a
 * team's detail screen. getAcivityInfos posts 211211 for pages of activities and accumulates them
 * in actList, which is cleared on page 1 and passed to the view whole. Both requests carry
 * ignoreLogin "1". The callbacks reach the view through the base presenter's mView and getView()
 * as well as the view field.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleTeamListPresenter extends BasePresenter<CircleTeamListConstract.View> implements CircleTeamListConstract {

    private Activity mActivity;
    /**
     * Assigned only when a reply for page "1" arrives. onItemClick indexes into it, so a team page
     * must have loaded before rows are tapped.
     */
    private List<HomeSquareTeamListBean.RowListBean> mList;

    private int page;
    /**
     * Activity rows from every page loaded so far; the same list instance goes to the view on each
     * success.
     */
    private List<ActionByRelationBean.RowListBean> actList;

     CircleTeamListConstract.View view;

    public CircleTeamListPresenter(CircleTeamListConstract.View view, Activity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
        this.view = view;
        actList = new ArrayList<>();
    }

    /**
     * For a team the current user created, the detail screen always opens. For another user's
     * team, accessRights "2" opens it only when isInTeam is also "2", and any other accessRights
     * opens it. Example: accessRights "2" with isInTeam "1" does nothing.
     */
    @Override
    public void onItemClick(int position) {

        String relationId = mList.get(position).getRelationId();

        String accessRights = mList.get(position).getAccessRights();

        String createUser = mList.get(position).getCreateUser();

        String isInTeam = mList.get(position).getIsInTeam();

        //判断自己创建或者没有需要验证
        if (createUser.equals(PrefUtilsData.getUserId())) {
            SquareTeamDetailActivity.jumpTo(mActivity, relationId);
        } else {
            if (accessRights.equals("2")) {
                if (isInTeam.equals("2")){
                    SquareTeamDetailActivity.jumpTo(mActivity, relationId);
                }
            } else {
                SquareTeamDetailActivity.jumpTo(mActivity, relationId);
            }
        }
    }

    @Override
    public void loadData(String page, String rows) {

        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            // judge "0" and pageMarker "2" are sent fixed with every team request.
            object.put("judge", "0");
            object.put("pageMarker", "2");
            object.put("ignoreLogin","1");// 未登入标识
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211200",
                object.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String responese) {

                        HomeSquareTeamListBean bean = new Gson().fromJson(responese, HomeSquareTeamListBean.class);

                        // Only page "1" replaces mList. For later pages the view gets mList again,
                        // and only the hasMore flag comes from the new reply.
                        if (page.equals("1")) {
                            mList = bean.getRowList();
                            // An empty first page shows the first-no-data state and returns before
                            // gsonSuccess.
                            if (mList == null || mList.size() == 0) {
                                mView.showFirstNoData();
                                return;
                            }
                        }
                        // hasMore is true whenever this reply held at least one row.
                        getView().gsonSuccess(mList, bean.getRowList().size() != 0);
                    }

                    @Override
                    public void onFail() {

                        // The first-no-data state appears only for page 1 with no team list loaded
                        // yet; the error message shows on every failure.
                        if (page.equals("1") && mList == null) {
                            if (mView != null) {
                                mView.showFirstNoData();
                            }
                        }
                        mView.showErrMsg("服务器返回错误");
                    }

                    @Override
                    public void netUnlink() {
                        // The no-network state is shown only for the first page; the error message
                        // shows for any page.
                        if (page.equals("1")) {
                            mView.noNetWork();
                        }
                        getView().showErrMsg("网络异常，请查看网络");
                    }
                });
    }

    @Override
    public void getAcivityInfos(int page) {


        // When offline it returns without any view callback, so the current display stays as it
        // is.
        if (!NetUtils.isNetworkconnected(mActivity))
        {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            // Numbers are sent as strings. Every request asks for 10 rows with relationId "-1" and
            // an empty actionType.
            object.put("page", page + "");
            object.put("rows", 10 + "");
            object.put("relationId", "-1");
            object.put("judge", 0 + "");
            object.put("save_act", "2");
            object.put("actionType","");
            object.put("ignoreLogin","1");// 未登入标识
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211211", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String responese) {
                // Page 1 clears actList before parsing, so a failed first page leaves the list
                // empty.
                if (page == 1) {
                    actList.clear();
                }
                if (responese != null && responese.length() > 0) {
                    JSONObject js_object;
                    try {
                        // A reply that is not JSON throws here. The catch below clears actList and
                        // makes no view call.
                        js_object = new JSONObject(responese);
                        Gson gson = new Gson();
                        ActionByRelationBean actionBeans = gson.fromJson(responese, ActionByRelationBean.class);
                        // An empty page 1 shows switcher child 1 and returns. An empty later page
                        // adds nothing, shows child 0 and reports hasMore false. Example: page 3
                        // with zero rows leads to onSuccess(actList, false).
                        if (page == 1) {
                            if (actionBeans.getRowList().size() <= 0) {
                                view.setDisplayedChildForVSquareFillper(1);
                                return;
                            }
                        }
                        actList.addAll(actionBeans.getRowList());
                        view.setDisplayedChildForVSquareFillper(0);
                        view.onSuccess(actList, actionBeans.getRowList().size() != 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        actList.clear();
                    }
                } else {
                    // A null or empty reply shows switcher child 1, as a failure or a lost
                    // connection does.
                    view.setDisplayedChildForVSquareFillper(1);
                }
            }

            @Override
            public void onFail() {
                view.setDisplayedChildForVSquareFillper(1);
            }

            @Override
            public void netUnlink() {
                view.notNetwork();
                view.setDisplayedChildForVSquareFillper(1);
            }
        });

    }
}
