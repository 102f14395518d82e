/*
 * Joins the square team-list presenter to its screen. The presenter loads pages of teams and pages
 * of activities and handles taps on team rows. The View receives parsed rows with a has-more flag,
 * empty-state and error signals, and the index to show in a switcher.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface CircleTeamListConstract {



    interface View extends BaseView {


        void showFirstNoData();

        void showErrMsg(String errStr);

        void gsonSuccess(List<HomeSquareTeamListBean.RowListBean>  list, boolean hasMore);



        /**
         * 设置Viewswitch的显示
         */
        void setDisplayedChildForVSquareFillper(int type);

        /**
         * The presenter calls notNetwork from the activity request and noNetWork from the team
         * request.
         */
        void notNetwork();


        void noNetWork();

        void onSuccess(List<ActionByRelationBean.RowListBean> rowList,boolean hasMore);

    }


    void loadData(String page, String rows);

    void onItemClick(int position);

    void getAcivityInfos(int page);

}
