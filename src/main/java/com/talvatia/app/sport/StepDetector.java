/*
 * Receives sensor events and forwards each one to every registered StepListener in registration
 * order; a listener only hears events that arrive after it is added with addStepListener.
 */
package com.talvatia.app.sport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talvatia.app.sport.options.StepListener;

import java.util.ArrayList;

public class StepDetector implements SensorEventListener {


    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    public StepDetector() {
        super();
    }

    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);
    }

    // 当传感器的值发生改变时回调该方法
    @Override
    public void onSensorChanged(SensorEvent event) {

        for (StepListener stepListener : mStepListeners) {
            // A three-value event whose first value is 1.0 counts as one step; any other event
            // passes its first value, truncated to int, as a running count.
            if (event.values.length == 3 && event.values[0] == 1.0F) {
                stepListener.onStep();
            } else {
                stepListener.onStep((int) event.values[0]);
            }
        }
    }

    // 当传感器精度改变时回调该方法
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
