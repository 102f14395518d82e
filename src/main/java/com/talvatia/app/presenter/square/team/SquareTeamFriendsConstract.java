/*
 * Joins a friends-list screen to its presenter. The presenter loads friends by page, rows and
 * status and handles taps, receiving the current list with each item tap. The View gets the items,
 * an error text or a first-no-data signal.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface SquareTeamFriendsConstract {

    interface View extends BaseView {

        void showErrMsg(String errStr);

        void showFirstNoData();

        void gsonSuccess(List<DetailFriendItemBean> mList);

    }

    void onItemClick(int position, List<DetailFriendItemBean> mList);

    void onClick(int position);

    void loadData(String page,String rows,String status);

}
