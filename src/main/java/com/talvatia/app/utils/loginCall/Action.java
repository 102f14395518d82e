/*
 * A callback that CallUtil runs once every queued login check has passed.
 */
package com.talvatia.app.utils.loginCall;

/**
 * 需要登录后才执行的动作
 */
public interface Action {
    void call();
}
