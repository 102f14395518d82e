/*
 * Launches the activity of a given class from a context, optionally waiting for its result.
 */
package com.talvatia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UiHelper {

    public static void open(Context mContext, Class<?> clazz) {
        mContext.startActivity(new Intent(mContext, clazz));
    }

    /**
     * The context must be an Activity for this cast to work; the result comes back with request
     * code 1.
     */
    public static void openForResult(Context mContext, Class<?> clazz) {
        ((Activity) mContext).startActivityForResult(new Intent(mContext, clazz), 1);
    }

}
