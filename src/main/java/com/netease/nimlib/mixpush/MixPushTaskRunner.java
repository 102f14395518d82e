/*
 * Runs enable and disable mix-push requests one at a time, in the order enqueueTask receives them.
 * Each enqueue or completion posts a runnable to a handler, and that runnable starts the head of
 * the queue only when no task is current. Enabling first collects a key and secret through a
 * TokenCollector callback and then uploads them in a MixPushRequest; disabling sends a
 * MixPushRequest at once. Each outcome reaches completeTask, which finishes the task's Transaction
 * with a code, clears currentTask and schedules the next task.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.SdkState;
import com.netease.nimlib.mixpush.token.TokenCollector;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.transaction.Transaction;

import java.util.LinkedList;
import java.util.Queue;

// 设置推送-推送任务队列执行器
final class MixPushTaskRunner {
    /**
     * Holder class, so the runner is built on first use of instance.
     */
    final static class InstanceHolder {
        public static final MixPushTaskRunner instance = new MixPushTaskRunner();
    }

    final class PendingTask {
        final boolean enable;
        final Transaction listener;

        public PendingTask(boolean enable, Transaction l) {
            this.enable = enable;
            listener = l;
        }
    }

    /**
     * FIFO of waiting tasks; a task leaves it only when dispatch starts it.
     */
    private Queue<PendingTask> taskQueue = new LinkedList<>();
    /**
     * Non-null from dispatch until completeTask; while set, further dispatch runnables do nothing.
     */
    private PendingTask currentTask;
    /**
     * Obtained lazily on the first scheduleNextTask call.
     */
    private Handler handler;

    private void scheduleNextTask() {
        if (handler == null) {
            handler = com.netease.nimlib.thread.handler.HandlerProvider.getHandler(SdkEnvironment.getContext());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Extra posts are harmless: enqueueing A and B posts twice, the first post starts
                // A, the second sees A current and returns, and A's completion posts again to
                // start B.
                if (currentTask == null && !taskQueue.isEmpty()) {
                    currentTask = taskQueue.poll();
                    // Login state is checked when the task starts, not when it was queued; offline
                    // tasks finish with code 1.
                    if (SdkState.getStatusCode() != StatusCode.LOGINED) {
                        com.netease.nimlib.log.NimLog.pushError((currentTask.enable ? "enable" : "disable") + " mix push failed, reason: offline");
                        completeTask(1);
                        return;
                    }
                    int pushType = MixPushPlatform.getPushType();
                    if (currentTask.enable) {
                        com.netease.nimlib.log.NimLog.pushInfo("enable mix push begin...");
                        // Push type 0 ends an enable request with code 2 before any token work.
                        if (pushType == 0) {
                            com.netease.nimlib.log.NimLog.pushError("enable mix push failed, reason: unsupport");
                            completeTask(2);
                            return;
                        }
                        Context context = SdkEnvironment.getContext();
                        TokenCollector.Callback callback = new TokenCollector.Callback() {
                            @Override
                            public void onTokenCollected(String key, String secret) {
                                // Also reached with nulls by the fail-fast branches below, so all
                                // of them finish with code 2.
                                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
                                    com.netease.nimlib.log.NimLog.pushError("collect push token error");
                                    completeTask(2);
                                    return;
                                }
                                // The token stays empty except for push type 5, which reads the
                                // stored token.
                                String token = "";
                                if (pushType == 5) {
                                    token = MixPushStore.getMiToken();
                                }
                                com.netease.nimlib.log.NimLog.pushInfo("collect push token success, begin upload push token");
                                com.netease.nimlib.mixpush.protocol.MixPushEnableInfo request = new com.netease.nimlib.mixpush.protocol.MixPushEnableInfo(pushType, token, key, secret, 1);
                                com.netease.nimlib.biz.BizDispatcher.getInstance().execute(new com.netease.nimlib.biz.BizTask(new com.netease.nimlib.biz.request.push.MixPushRequest(request)) {
                                    @Override
                                    protected void onResponse(boolean succeed, int code, int last) {
                                        if (succeed) {
                                            com.netease.nimlib.log.NimLog.pushInfo("enable mix push success");
                                        } else {
                                            com.netease.nimlib.log.NimLog.pushError("enable mix push failed, code=" + code);
                                        }
                                        // The server's code is passed on whether or not the
                                        // request succeeded.
                                        completeTask(code);
                                    }
                                });
                            }
                        };
                        if (pushType == 5) {
                            com.netease.nimlib.mixpush.mi.MiRegistration registration = MixPushStore.getMiRegistration(context);
                            // With a valid registration the task completes only when the
                            // registration invokes callback.
                            if (registration.isValid()) {
                                com.netease.nimlib.mixpush.mi.MiPushClient.InstanceHolder.instance.register(context, registration.appId, registration.appKey, callback);
                                return;
                            }
                            com.netease.nimlib.log.NimLog.pushError("register mi push failed, as mi registration is invalid");
                            // fail fast
                            callback.onTokenCollected(null, null);
                            return;
                        } else if (pushType == 13) {
                            com.netease.nimlib.mixpush.vendor.VendorPushClient vendorPushClient = com.netease.nimlib.mixpush.vendor.VendorPushClient.InstanceHolder.instance;
                            // fail fast
                            callback.onTokenCollected(null, null);
                            return;
                        } else {
                            com.netease.nimlib.log.NimLog.pushError("dont support push type " + pushType);
                            // fail fast
                            callback.onTokenCollected(null, null);
                            return;
                        }
                    } else {
                        com.netease.nimlib.log.NimLog.pushInfo("disable mix push begin...");
                        // Push type 5 reads the stored token, 13 leaves it null, and every other
                        // type, including 0, sends an empty token.
                        String token = null;
                        if (pushType == 5) {
                            com.netease.nimlib.mixpush.mi.MiPushClient miPushClient = com.netease.nimlib.mixpush.mi.MiPushClient.InstanceHolder.instance;
                            token = MixPushStore.getMiToken();
                        } else if (pushType == 13) {
                            com.netease.nimlib.mixpush.vendor.VendorPushClient vendorPushClient = com.netease.nimlib.mixpush.vendor.VendorPushClient.InstanceHolder.instance;
                        } else {
                            token = "";
                        }
                        com.netease.nimlib.mixpush.protocol.MixPushDisableInfo request = new com.netease.nimlib.mixpush.protocol.MixPushDisableInfo(pushType, token, "");
                        com.netease.nimlib.biz.BizDispatcher.getInstance().execute(new com.netease.nimlib.biz.BizTask(new com.netease.nimlib.biz.request.push.MixPushRequest(request)) {
                            @Override
                            protected void onResponse(boolean succeed, int code, int last) {
                                if (succeed) {
                                    com.netease.nimlib.log.NimLog.pushInfo("disable mix push success");
                                } else {
                                    com.netease.nimlib.log.NimLog.pushError("disable mix push failed, code=" + code);
                                }
                                completeTask(code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Requires a current task; clearing it before scheduling lets the next dispatch start the
     * following task.
     */
    final void completeTask(int code) {
        currentTask.listener.setResult(code).finish();
        com.netease.nimlib.log.NimLog.pushInfo((currentTask.enable ? "enable" : "disable") + " mix push end");
        currentTask = null;
        scheduleNextTask();
    }

    final void enqueueTask(boolean enable, Transaction l) {
        // Offering alone does not run anything; scheduleNextTask posts the dispatch.
        taskQueue.offer(new PendingTask(enable, l));
        scheduleNextTask();
    }
}
