package com.talvatia.basic.application;

import android.app.Application;

/**
 * Keeps the running application reachable through getApp() from onCreate on.
 */
public class BaseApplication extends Application {

    private static BaseApplication sApp;

    public static BaseApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        // sApp is set before super.onCreate, so code it triggers can already call getApp().
        // getApp() is null before onCreate.
        sApp = this;
        super.onCreate();
    }

    /**
     * Called with the hot-fix patch's load status code; the app overrides it.
     */
    protected void onPatchLoadStatus(int mode) {
    }
}
