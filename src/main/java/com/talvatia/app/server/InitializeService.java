/*
 * Runs deferred start-up work on an IntentService thread. start sends an intent tagged with a
 * private action. onHandleIntent runs init only for that action, and init sets up the global image
 * loader with default settings unless it is already set up.
 */
package com.talvatia.app.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Runs the start-up work that need not hold up the first screen, off the main thread.
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "com.talvatia.app.server.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and intents with any other action are ignored.
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            init(getApplicationContext());
        }
    }

    static void init(Context context) {
        // The isInited check turns repeated starts, or an earlier init from elsewhere in the
        // package, into a no-op instead of a second setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
