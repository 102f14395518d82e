/*
 * Joins the screen that lists the user's own teams to its presenter. The presenter loads all rows
 * in one call and handles taps. The View gets the rows, an error text or a first-no-data signal.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.MySquareTeamListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface MySquareTeamListConstract {



    interface View extends BaseView {


        void showFirstNoData();

        void showErrMsg(String errStr);

        void gsonSuccess(List<MySquareTeamListBean.ListRowStrBean> list);

    }


    void loadData();

    void onItemClick(int position);


}
