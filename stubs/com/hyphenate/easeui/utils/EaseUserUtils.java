// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /** No user profiles are kept without the chat server. */
    public static EaseUser getUserInfo(String username) {
        return null;
    }

    public static void setUserAvatarElse(Context context, ImageView imageView, String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) Glide.with(context).load(avatarUrl).into(imageView);
    }

    public static void setUserNickElse(String username, TextView textView, String nick) {
        textView.setText(TextUtils.isEmpty(nick) ? username : nick);
    }
}
