/*
 * Contract for sending a family-member request and for agreeing to or refusing one from another
 * user, each with its own view success callback.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.basic.base.BaseView;

public interface FamilyAddMemberConstract {

    void loadData(String userId,String relationCode);

    void agreeData(String sendUserId);

    void refuseData(String sendUserId);

    interface View extends BaseView{

        void showErrMsg(String msg);

        void gsonSuccess();

        void agerrSuccess();

        void refuseSuccess();


    }
}
