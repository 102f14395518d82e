/*
 * Callbacks through which a step source reports single steps or cumulative counts.
 */
package com.talvatia.app.sport.options;

/**
 * 计步接口
 */
public interface StepListener {

    public void onStep();

    public void onStep(int val);

    public void passValue();
}
