// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which is not served: sign-in and share answer "cancelled".
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Cancels at once. The SDK requests the profile and answers with onComplete or onError.
        listener.onCancel();
    }
}
