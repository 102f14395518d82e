/*
 * Joins the friend-invitation screen to its presenter. The presenter loads the friend list and
 * sends invitations either to an activity or to a team. The View gets friend items, an error text,
 * or inviteSuc when an invitation succeeds.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface SquareTeamFriendInviteConstract {

    interface View extends BaseView {

        void showErrMsg(String errStr);

        void showFirstNoData();

        void gsonSuccess(List<DetailFriendItemBean> mList);

        void inviteSuc();

    }

    void onItemClick(int position);

    void onClick(int position);

    void loadData(String page,String rows);

    void inviteData(String id, String actionId);

    void teamInviteData(String ids,String relationId);
}
