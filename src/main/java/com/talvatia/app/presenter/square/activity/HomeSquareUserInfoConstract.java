/*
 * Contract for the square's user home page. The presenter loads a user's profile and dynamics,
 * adds or deletes friends, and fetches a nickname. The view receives each outcome through its own
 * callback, including friend status, enabled or disabled state, add and delete results, and
 * errors.
 */
package com.talvatia.app.presenter.square.activity;

import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.square.HomeSquareUserInfoBean;
import com.talvatia.basic.base.BaseView;

/**
 * 广场-用户主页的接口
 */
public interface HomeSquareUserInfoConstract {
    interface View extends BaseView{
        void onFail();
        void userInfo(String nickName, String iconUrl);

        void onSuccessForGetHomeSquareUserInfoByUserId(HomeSquareUserInfoBean result);

        void onSuccessForGetDynamicByUserId(FriendCricleBean result);

        void isFriend(String id);// 判断是否为好友

        void delSuccess();

        void isEnabled();//被禁用

        void isUnEnabled();//没被禁用
        void isAdd();
        void delFail();

        void errorInfo(int netError);

        void setFrUserId(String id);
    }
    void getHomeSquareUserInfoByUserId(String userId);

    void getDynamicByUserId(String userId);

    void addFriends(int currentPage, String id);

    void delFriend(String nickName, String userId);

    void getNickName(String userId, String frId);
}
