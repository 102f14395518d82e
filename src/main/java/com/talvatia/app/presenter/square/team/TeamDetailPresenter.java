/*
 * Drives the team detail screen: it loads the team header and the team's activity list, and
 * handles follow, unfollow, join and disband actions. loadData fills shared fields (role, join
 * type, membership flag, follow flag and several ids) from the first header row. onClick, follow,
 * cancleFollow and joinTeam later read those fields, so the header must have loaded before those
 * actions run. Each action posts a JSON body to a numbered service through RestApi and reports
 * back through the view callbacks.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.SquareDetailFriendActivity;
import com.talvatia.app.activity.homesquare.SquareTeamManageActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailActivityListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailHeadBean;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailPresenter extends BasePresenter<TeamDetailConstract.View>
        implements TeamDetailConstract{

    private Activity mActivity;

    /**
     * Holds the most recent list page returned by loadListData; each response replaces it, and
     * refreshData clears it.
     */
    private List<SquareTeamDetailActivityListBean.RowListBean> rowList;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private SquareTeamDetailHeadBean.RowListBean rowListBean;
    private int page;
    private int userRole;//1 创建者   2管理员   3成员  0/其他 非成员
    /**
     * Join type from the header; "6" blocks joining from this screen, and the value is also sent
     * as joinType in the join request.
     */
    private String joinType;
    private String productId;
    private String p_relationId;
    /**
     * Membership state string from the header: "2" counts as in the team for a role-3 user, and
     * "1" selects the pending-review state.
     */
    private String isInTeam;
    private String relationMemberId;
    /**
     * Whether the current user follows the team. It is set from the header and flipped by a
     * successful follow or unfollow, and it decides which of the two onClick sends.
     */
    private boolean careTeam;

    private String relationId;
    public TeamDetailPresenter(View view , Activity activity) {
        attachView(view);
        this.mActivity = activity;
    }




    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(int viewId) {
        // Every click requires a login; without one the login screen opens and nothing else
        // happens.
        if(!PrefUtilsData.getIsLogin()){
            mActivity.startActivity(new Intent(mActivity, Whn_LoginActivity.class));
            return;
        }
        switch (viewId) {
            case R.id.rl_administration_member://群成员
                SquareDetailFriendActivity.jumpTo(mActivity,relationId,userRole);
                break;

            case R.id.rl_disband_team:       //解散团队
                // Only the creator role may disband, and the request is sent only after the user
                // confirms the dialog.
                if (userRole == 1){
                    DialogUtils.showTipsSelectDialog(mActivity, "您确认解散团队?", "取消", "确定", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            dismissTeam();
                        }
                    }, true);
                }else {
                    getView().showErrMsg("无权限");
                }
                break;


            case R.id.rl_update_message://修改圈子信息
                Intent intent = new Intent(mActivity, SquareTeamManageActivity.class);
                intent.putExtra("relationId", relationId);
                intent.putExtra("type", 0);
                mActivity.startActivity(intent);
                break;
            case R.id.team_detail_add_txt://加入圈子//userRole=1创建成员，2是管理员，3是成员
                // Role 0 means not a member, so the button joins unless joinType "6" stops it with
                // a toast. Roles 1 to 3 open the add-activity flow using the stored header row.
                // Any other role opens that flow only when isInTeam is "2": role 4 with "2" opens
                // it, while role 4 with "1" does nothing.
                if (userRole == 0){ //非团队成员的操作
                    if ("6".equals(joinType)){
                        ToastUtils.popUpToast("该团队仅允许邀请的好友加入");
                        return;
                    }
                    joinTeam();
                }else if (userRole == 1 || userRole == 2 || userRole == 3){
                    getView().addActivity(rowListBean.getRelationId(),rowListBean.getCircleName());
                }else if (isInTeam.equals("2")) {
                    getView().addActivity(rowListBean.getRelationId(),rowListBean.getCircleName());
                }

                break;
            case R.id.team_detail_follow://关注/取关圈子
                // Only non-members toggle follow here; for roles 1 to 3 the click has no effect.
                if (userRole == 0){
                    if (careTeam){
                        cancleFollow();
                    }else{
                        follow();
                    }
                }

                break;
            case R.id.team_detail_num://查看团队成员
                SquareDetailFriendActivity.jumpTo(mActivity,relationId,userRole);
                break;
        }
    }

    /**
     * The relationId argument goes only into this request; the relationId field that the other
     * requests use is not changed here.
     */
    @Override
    public void loadData(String relationId) {
        JSONObject object = new JSONObject();
        try {
            object.put("relationId", relationId);
            object.put("judge", "0");
            object.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //211222
        RestApi.getInstance().postElse("211222", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                getView().hideLoading();
                SquareTeamDetailHeadBean squareTeamDetailHeadBean=new Gson().fromJson(response,SquareTeamDetailHeadBean.class);
                // Only the first row of the header response is used, so an empty row list would
                // throw at get(0).
                rowListBean = squareTeamDetailHeadBean.getRowList().get(0);
                getView().showdata(rowListBean);
                userRole = rowListBean.getUserRole();
                joinType = rowListBean.getJoinType();
                isInTeam = rowListBean.getIsInTeam();

                mView.showCreateView(userRole == 1);

                showAdm(userRole);
                isInTeam(userRole,isInTeam);

                careTeam = rowListBean.isCareTeam();
                isCareTeam(careTeam);

                String careNum=""+rowListBean.getCareNum();
                productId = rowListBean.getProductId();
                p_relationId = rowListBean.getP_relationId();
                relationMemberId = rowListBean.getRelationMemberId();
            }

            @Override
            public void netUnlink() {
                getView().showErrMsg("网络错误");
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    getView().showErrMsg("错误");
                }
            }

        });
    }

    private void isCareTeam(boolean careTeam) {
        if (careTeam) {
            getView().isFollow();
        } else {
            getView().isUnFollow();
        }
    }

    /**
     * Picks exactly one membership callback. Roles 1 and 2 are always in the team, and role 3 only
     * when isInTeam is "2". Otherwise "1" means waiting for review and anything else means out.
     * Example: role 3 with "1" gives isToExamine, and role 0 with "0" gives isOutTeam.
     */
    private void isInTeam(int userRole, String isInTeam) {
        if (userRole == 1 || userRole == 2 || (userRole == 3 && isInTeam.equals("2"))){
            getView().isInTeam();
        }else if (isInTeam.equals("1")){
            getView().isToExamine();
        }else {
            getView().isOutTeam();
        }
    }

    private void showAdm(int userRole) {
        if (userRole == 1 || userRole == 2){
            getView().showAdm(true);
        }else {
            getView().showAdm(false);
        }
    }

    /**
     * pageNum becomes the page key, the row count sent is fixed at 100, and the relation id comes
     * from the field set by setRelationId.
     */
    @Override
    public void loadListData( String pageNum, String pageSize) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", pageNum);
            object.put("rows", "100");
            object.put("relationId", relationId);
            object.put("save_act", "2");
            object.put("actionType", "");
            object.put("judge", "0");
            object.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211211", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SquareTeamDetailActivityListBean myListBaseBean = new Gson().fromJson(response, SquareTeamDetailActivityListBean.class);
                // Each response replaces rowList rather than appending to it, so gsonSuccess
                // receives only the rows of the requested page.
                rowList = myListBaseBean.getRowList();
                getView().gsonSuccess(rowList);
            }

            @Override
            public void netUnlink() {

            }

            @Override
            public void onFail() {

            }
        });
    }
    //关注
    @Override
    public void follow() {
        // Follow uses the same service as joinTeam, 211201, but with joinType "1" and checkType
        // "4". Only a "suc" state changes careTeam; other states and errors produce no callback.
        JSONObject object = new JSONObject();
        try {
            object.put("joinType", "1");
            object.put("productId", productId);
            object.put("checkType", "4");
            object.put("pRelationId", p_relationId);
            object.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211201", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean=new Gson().fromJson(response,SucBean.class);
                if(sucBean.getState().equals("suc")) {
                    careTeam = true;
                    getView().followSuc();
                }
            }

            @Override
            public void netUnlink() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    //取关
    @Override
    public void cancleFollow() {
        // Unfollowing needs relationMemberId from the header. On "suc" the view is told first and
        // careTeam is then cleared.
        JSONObject object = new JSONObject();
        try {
            object.put("relationMemberId", relationMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211238", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean=new Gson().fromJson(response,SucBean.class);
                if(sucBean.getState().equals("suc")) {
                getView().followDisSuc();
                careTeam = false;
                }
            }

            @Override
            public void netUnlink() {

            }

            @Override
            public void onFail() {

            }

        });
    }

    //解散团队
    @Override
    public void dismissTeam() {
        // Sends the relationId field as infoId; onClick reaches this only through the creator's
        // confirmation dialog.
        JSONObject object = new JSONObject();
        try {
            object.put("typeInfo", "disTea");
            object.put("infoId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RestApi.getInstance().postElse("211203", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean=new Gson().fromJson(response,SucBean.class);
                if(sucBean.getState().equals("suc")) {
                    getView().disTeam();
                }else{
                    // One known failure state, "err_disTea_003", gets its own message; every other
                    // non-success state gets the generic disband failure message.
                    switch (sucBean.getState()) {
                        case "err_disTea_003":
                            getView().showErrMsg("团队有正在进行的活动,无法解散");
                            break;
                        default:

                            getView().showErrMsg("团队解散失败");
                            break;
                    }
                }
            }

            @Override
            public void netUnlink() {

            }

            @Override
            public void onFail() {

            }

        });
    }

    //加入团队
    @Override
    public void joinTeam() {
        // The loader ends through the view: showErrMsg hides it on failure.
        getView().showLoading();
        // Sends the team's own joinType with checkType "1", while follow forces joinType "1" and
        // checkType "4".
        JSONObject object = new JSONObject();
        try {
            object.put("joinType", joinType);
            object.put("checkType", "1");
            object.put("productId", productId);
            object.put("pRelationId", p_relationId);
            object.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211201", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                SucBean sucBean=new Gson().fromJson(response,SucBean.class);
                if(sucBean.getState().equals("suc")) {
                    getView().joinTeamSuccess();
                    // After joining, the local role becomes 3, so a later click on the add button
                    // opens the add-activity flow instead of joining again.
                    userRole = 3;
                    // If the team was followed, the view is also sent followDisSuc so it shows the
                    // unfollowed state.
                    if(careTeam){
                        //加入成功 不是管理员或创建者 取消关注
                        getView().followDisSuc();
                    }
                }else{
                    getView().showErrMsg("");
                }
            }

            @Override
            public void netUnlink() {
                getView().showErrMsg("网络错误");
            }

            @Override
            public void onFail() {
                getView().showErrMsg("错误");
            }

        });
    }

    @Override
    public void refreshData() {
        // rowList is the same list object handed to the view in gsonSuccess, so clearing it
        // empties that list for every holder of the reference before page 1 is fetched again.
        if (rowList != null){
            rowList.clear();
        }
        page = 1;
        // Refresh always restarts at page 1: after three loadMoreData calls page is 4, and refresh
        // sends page 1 again.
        loadListData( String.valueOf(page), "10");
    }

    @Override
    public void loadMoreData() {
        // page starts at 0, so loadMoreData before any refresh requests page 1, and the first call
        // after a refresh requests page 2.
        page++;
        loadListData( String.valueOf(page), "10");
    }

    /**
     * Must run before loadListData, follow, joinTeam or dismissTeam.
     */
    public void setRelationId(String relationId) {
        this.relationId=relationId;
    }

}
