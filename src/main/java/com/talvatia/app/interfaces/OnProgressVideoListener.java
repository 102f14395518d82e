/*
 * Receives playback progress as a time, a maximum and a scale.
 */
package com.talvatia.app.interfaces;

public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
