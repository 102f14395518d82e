/*
 * Callback contract that reports a click with an integer sort value.
 */
package com.talvatia.app.fragment.healthquestion.callback;

public interface RadioCallBack {
    void onClick(int sort);
}
