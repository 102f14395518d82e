/*
 * Contract for a screen that sends one removal request and hears back success or an error message.
 */
package com.talvatia.app.presenter.square.team;

import com.talvatia.basic.base.BaseView;

public interface TeamDetailFriendDelConstract {
    void loadData(String chesStr);

    void onClick(int viewId);

    interface View extends BaseView {
        void showErrMsg(String s);
        void gsonSuccess();
    }
}
