// Stand-in for the Getui push SDK's GTServiceManager, which is not served: only its context field,
// which the SDK fills at start; here it holds the running application.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
