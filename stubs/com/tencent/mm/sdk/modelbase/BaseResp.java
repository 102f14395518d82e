// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is never installed, nothing is sent.
package com.tencent.mm.sdk.modelbase;

/**
 * Keeps only errCode and getType; the WeChat SDK class also has errStr, transaction and openId
 * fields.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    public abstract int getType();
}
