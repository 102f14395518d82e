/*
 * Contract for fetching chat header info: getInfo takes the friend's and the logged-in user's ids,
 * and View receives a success flag with display names and a photo.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.basic.base.BaseView;

public interface FriendChatConstract {
    void getInfo(String userId,String loginUserId);

    interface View extends BaseView {
        void successInfo(boolean isSuc,String frName,String frPhotosmall,String frLoginUserName);
    }
}
