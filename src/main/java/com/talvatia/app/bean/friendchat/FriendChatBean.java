package com.talvatia.app.bean.friendchat;

import java.util.List;

/**
 * Names of the two sides of a chat: entry 0 is the friend, entry 1 the logged-in user.
 */
public class FriendChatBean {

    private List<ObjectListBean> objectList;

    /**
     * Index 0 is the friend and 1 the user, so reading both needs at least two entries.
     */
    public List<ObjectListBean> getObjectList() {
        return objectList;
    }

    /**
     * One side of the chat; aliasType "0" shows the real name, otherwise the alias.
     */
    public static class ObjectListBean {
        private String aliasType;
        private String name;
        private String aliasName;
        private String photosmall;

        public String getAliasType() {
            return aliasType;
        }

        public String getName() {
            return name;
        }

        /**
         * Changing name shows only when aliasType is "0"; otherwise the alias is shown.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getPhotosmall() {
            return photosmall;
        }
    }
}
