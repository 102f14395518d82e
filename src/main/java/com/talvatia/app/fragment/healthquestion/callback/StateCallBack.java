/*
 * Callback contract that passes a single integer state number back to its caller.
 */
package com.talvatia.app.fragment.healthquestion.callback;

public interface StateCallBack {
    void stateCallBack(int num);
}
