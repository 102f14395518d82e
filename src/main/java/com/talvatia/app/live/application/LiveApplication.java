package com.talvatia.app.live.application;

import android.content.Context;

/**
 * Set-up of the live video module, run once by the application. The video player and its servers
 * are not part of this build (the player stands in), so there is nothing to set up.
 */
public class LiveApplication {

    /**
     * Does nothing, so calling it more than once, or in any order, has no effect.
     */
    public void init(Context context) {
    }
}
