/*
 * Hosts the circle-of-friends screen by handing the base activity a new CircleOfFriendsFragment
 * from its replace-fragment hook, so this class holds no state or logic of its own.
 */
package com.talvatia.app.activity.friendsCircle;

import android.support.v4.app.Fragment;

import com.talvatia.app.base.BaseReplaceFragmentActivity;
import com.talvatia.app.fragment.homepage.CircleOfFriendsFragment;

/**
 * 功能描述：朋友圈
 */
public class CircleOfFriendsActivity extends BaseReplaceFragmentActivity {
    @Override
    protected Fragment getReplaceFragment() {
        return new CircleOfFriendsFragment();
    }
}
