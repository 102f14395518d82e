/*
 * Callback that ignores success, failure and lost network alike, for callers that need no
 * response.
 */
package com.talvatia.app.utils.api;

/**
 * 空实现 可根据实际需求定义方法
 * <p>
 */
public class EmptyRequestResult implements OnRequestResult {

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void netUnlink() {

    }
}
