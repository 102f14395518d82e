/*
 * Reports trim start, the resulting Uri, cancellation and error messages.
 */
package com.talvatia.app.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
