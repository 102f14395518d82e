/*
 * Declares the contract for loading a user's life-value data: loadData takes a user id, and View
 * receives the parsed Lcb_LifeValueInfo or error, no-data and network states.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.basic.base.BaseView;

public interface FamilyMemberScoreConstract {
    void loadData(String userId);

    interface View extends BaseView {
        void gsonSuccess(Lcb_LifeValueInfo bean);

        void showErrMsg(String data);

        void showFirstNoData();

        void noNetWork();

        void notNetwork();
    }
}
