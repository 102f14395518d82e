// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: sign-in answers "cancelled".
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
