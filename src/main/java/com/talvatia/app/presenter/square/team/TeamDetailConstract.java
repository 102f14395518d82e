/*
 * Declares the contract between the team detail screen and its presenter. The outer methods are
 * actions the screen triggers: loading the header and activity list, following, joining,
 * disbanding and paging. View lists the callbacks the presenter uses to push back data, membership
 * state, follow state and errors.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailActivityListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailHeadBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface TeamDetailConstract {
    void onClick(int viewId);

    void onItemClick(int position);

    void loadData(String relationId);

    void loadListData( String pageNum, String pageSize);

    void follow();

    void cancleFollow();

    void dismissTeam();

    void joinTeam();

    void refreshData();

    void loadMoreData();

    interface View extends BaseView {
        void showErrMsg(String s);
        void gsonSuccess(List<SquareTeamDetailActivityListBean.RowListBean> rowList);
        void isFollow();
        void isUnFollow();
        void isInTeam();
        void isOutTeam();
        void isToExamine();
        void gsonLoadMoreSuccess(List<HomeSquareTeamListBean.RowListBean> rowList);
        void showdata(SquareTeamDetailHeadBean.RowListBean row);
        void disTeam();
        void joinTeamSuccess();
        void followSuc();
        void followDisSuc();
        void showFirstNoData();
        void showAdm(boolean isAdm);
        void showCreateView(boolean isShow);
        /**
         * The presenter passes the team's relation id and its circle name as the two arguments.
         */
        void addActivity(String relationId,String actionType);
    }
}
