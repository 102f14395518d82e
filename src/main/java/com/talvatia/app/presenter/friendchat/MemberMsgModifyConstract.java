/*
 * Contract for editing a family member's profile: modifyBirthday sends the member's fields, and
 * View learns of a finished edit through gsonSuccess or aliasNameSuccess, plus member list,
 * no-data and network callbacks.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.basic.base.BaseView;

public interface MemberMsgModifyConstract {
    void modifyBirthday(String loginUserId, String userId, String type, String birthday, String aliasName, String describe, String sex);


    interface View extends BaseView {
        void gsonSuccess();

        void showErrMsg(String data);

        void notNetwork();

        void loadFamilyMemberSuc(HomeSquareTeamListBean bean);

        void aliasNameSuccess();

        void showFirstNoData();

        void noNetWork();
    }
}
