/*
 * A singleton that holds one pending action and an ordered queue of LoginValid checks. Callers set
 * the action, add checks, then call doCall; doCall is called again after a successful login to
 * resume where it stopped.
 */
package com.talvatia.app.utils.loginCall;

import java.util.LinkedList;

/**
 * 登录后回调：先执行校验，都通过后执行动作；登录页面登录成功后再调用 doCall 继续执行
 */
public class CallUtil {
    private static final CallUtil INSTANCE = new CallUtil();
    private Action action;
    private LinkedList<LoginValid> valids = new LinkedList<>();

    public static CallUtil getInstance() {
        return INSTANCE;
    }

    public CallUtil setNewAction(Action action) {
        this.action = action;
        valids.clear();
        return this;
    }

    public CallUtil addValid(LoginValid valid) {
        valids.add(valid);
        return this;
    }

    public void doCall() {
        if (action == null) {
            return;
        }
        while (!valids.isEmpty()) {
            // A failing check stays at the head of the queue and starts its own step, so the next
            // doCall tests it again; only checks that pass are removed.
            LoginValid valid = valids.peek();
            if (!valid.check()) {
                valid.doValid();
                return;
            }
            valids.poll();
        }
        Action current = action;
        // The action is cleared before it runs, so it runs only once, and the action itself may
        // install a new one.
        action = null;
        current.call();
    }
}
