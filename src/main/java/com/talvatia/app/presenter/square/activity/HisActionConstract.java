/*
 * Contract for listing the activities a user has posted: the presenter loads pages for a user and
 * opens one on tap, and the view gets either the parsed beans or an error message.
 */
package com.talvatia.app.presenter.square.activity;

import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.basic.base.BaseView;

public interface HisActionConstract {
    interface View extends BaseView{
        void successInfo(ActionBeans actionBeans);
        void errorInfo(String errorMsg);
    }
    void getMyIssueAction(String page,String rows, String userId);
    void onItemClick(ActionBeans.ActionListOfMeBean actionList);
    void onClick(int tag);
}
