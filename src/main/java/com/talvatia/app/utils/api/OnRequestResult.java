package com.talvatia.app.utils.api;

/**
 * 请求后返回的结果
 * <p>
 */
public interface OnRequestResult {
    /**
     * 返回 成功后的响应
     *
     * @param response 响应内容
     */
    void onSuccess(String response);

    /**
     * 返回失败
     */
    void onFail();

    /**
     * Called when there is no network connection, instead of onFail.
     */
    void netUnlink();
}
