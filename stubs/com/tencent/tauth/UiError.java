// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which is not served: sign-in and share answer "cancelled".
package com.tencent.tauth;

/**
 * Has none of the SDK's fields (errorCode, errorMessage, errorDetail).
 */
public class UiError {
}
