/*
 * Contract for the screen that lists a user's created or joined actions. The presenter pages
 * through them and deletes or leaves one. The nested View lets it clear, append and refresh the
 * list, advance paging, and show empty or offline messages.
 */
package com.talvatia.app.presenter.square.activity;

import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 * 我发布的活动
 */

public interface MyIssueActionConstract {

    void getMyIssueAction(String page, String rows, String typeUserId, String creOrJoinus);

    void delAction(String moduleId);

    void signOutAction(String moduleId);
    interface View extends BaseView{
        void clearArrayList();

        void setPage();

        void addArrayList(List<ActionBeans.ActionListOfMeBean> bean, int row);

        void setNoDataText(String text);

        void notNetwork(String msg);

        void notifyDataSetChanged();

        void onSuccessForDelAction();

    }
}
