/*
 * Wraps EaseUser, lowercasing the username first; a null name throws.
 */
package com.talvatia.app.bean.friendchat;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
