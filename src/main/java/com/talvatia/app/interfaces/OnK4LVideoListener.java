package com.talvatia.app.interfaces;

/**
 * Callback listener for video prepared event.
 *
 */
public interface OnK4LVideoListener {
    /**
     * Called once the video has been prepared and can be played.
     */
    void onVideoPrepared();
}
