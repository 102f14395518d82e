/*
 * Contract for a team search list screen. The presenter side loads, refreshes and pages results
 * and joins a chosen team. The View receives result pages with a clear flag and page count, a join
 * confirmation for the same row, an empty-first-page signal, and errors.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface TeamSearchListConstract {
    void onClick(int viewId);

    void onItemClick(int position);

    void loadData(String pageSize, String pageNum);

    void refreshData();

    void loadMoreData();

    void joinTeam(HomeSquareTeamListBean.RowListBean rowBean);

    interface View extends BaseView {
        void showErrMsg(String s);
        void joinTeamSuccess(HomeSquareTeamListBean.RowListBean rowBean);
        void gsonSuccess(List<HomeSquareTeamListBean.RowListBean> rowList, boolean clearData, String pageCount);
        void showFirstNoData();
    }
}
