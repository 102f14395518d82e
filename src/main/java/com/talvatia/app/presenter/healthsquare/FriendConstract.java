/*
 * Friend-list contract: the presenter loads a user's friends or deletes one, and the view gets the
 * list with a total, a refresh call or an error text.
 */
package com.talvatia.app.presenter.healthsquare;

import com.talvatia.app.sortlistview.SortModel;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 *
 * 好友
 */

public interface FriendConstract {

    interface View extends BaseView {
        void refeshView();
        void successInfo(List<SortModel> listBean ,int total);
        void errorInfo(String info);
    }


    void getInfo(String userId);

    void deleteFriend(String frUserId ,String userId);

}
