/*
 * Contract for editing a family member. The presenter loads the member's details, changes the
 * logged-in user's gender and birth date, and deletes the relationship or changes its relation
 * code. The view gets the loaded bean and a success callback for each of the two relationship
 * changes.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.ModifyFamilyDataBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.basic.base.BaseView;

public interface FamilyMemberMessageModifyConstract {
    interface View extends BaseView {

        void gsonSuccess(ModifyFamilyDataBean bean);

        void showErrMsg(String errMsg);

        /*修改成功*/
        void modifyRelationsSuc();
        /*删除成功*/
        void deleteRelationSuc();

        void showFirstNoData();

        void noNetWork();

        void loadFamilyMemberSuc(HomeSquareTeamListBean bean);

        //没有网络
        void notNetwork();
    }

    void loadData(String relationId);

    /*修改性别 和 生日*/
    void modifyBirthday(String loginUserId, String loginUserinfoId, String gender, String birthDate);

    /*删除与家庭成员的关系*/
    void deleteRelations(String frUserId);

    /*修改家庭成员的关系*/
    void modifyRelations(String frUserId, String relationId);
}
