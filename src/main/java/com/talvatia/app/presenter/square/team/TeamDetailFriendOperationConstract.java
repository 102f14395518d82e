/*
 * Contract for a screen that sends one request built from a selection string and hears back
 * success or an error message.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.basic.base.BaseView;

public interface TeamDetailFriendOperationConstract {
    void loadData(String chesStr);

    void onClick(int viewId);

    interface View extends BaseView {
        void showErrMsg(String s);
        void gsonSuccess();
    }
}
