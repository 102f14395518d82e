/*
 * A login check for CallUtil: it passes when the stored login flag is set, and otherwise opens the
 * login screen.
 */
package com.talvatia.app.utils.loginCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.utils.PrefUtilsData;

/**
 * 登录校验：未登录时打开登录页面
 */
public class LoginValid {
    private Context context;

    public LoginValid(Context context) {
        this.context = context;
    }

    public boolean check() {
        return PrefUtilsData.getIsLogin();
    }

    public void doValid() {
        Intent intent = new Intent(context, Whn_LoginActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
