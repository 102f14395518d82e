// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which is not served: sign-in and share answer "cancelled".
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
