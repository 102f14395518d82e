/*
 * Reports a RangeSeekBarView thumb, identified by index, with its value, at creation and at each
 * stage of a seek.
 */
package com.talvatia.app.interfaces;

import com.talvatia.app.view.vidioview.RangeSeekBarView;

public interface OnRangeSeekBarListener {

    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
