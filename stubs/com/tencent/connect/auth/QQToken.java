// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which is not served: sign-in and share answer "cancelled".
package com.tencent.connect.auth;

public class QQToken {
    String openId, accessToken, expiresIn;

    public QQToken(String openId, String accessToken, String expiresIn) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
