// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: sign-in answers "cancelled".
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
