// Stand-in for the NetEase live player's WorkerThreads (not served): one named background thread
// per name, reached through its Handler.
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public class WorkerThreads {

    private static final WorkerThreads INSTANCE = new WorkerThreads();
    private final Map<String, Handler> handlers = new HashMap<>();

    public static WorkerThreads getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
