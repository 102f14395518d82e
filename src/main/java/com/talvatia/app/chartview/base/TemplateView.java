/*
 * Same template scaling for a plain View: on a 1080-pixel-wide screen the factor is 1.5, so
 * changeSize(13) gives 19, because the cast truncates 19.5.
 */
package com.talvatia.app.chartview.base;

import android.content.Context;
import android.view.View;

/**
 * 按720宽的模板换算尺寸的View
 */
public class TemplateView extends View {

    protected float mTemplateWidth = 720;
    protected float mBaseMultiple;

    public TemplateView(Context context) {
        super(context);
        mBaseMultiple = context.getResources().getDisplayMetrics().widthPixels / mTemplateWidth;
    }

    /**
     * 模板尺寸换算为屏幕像素
     */
    public int changeSize(float old) {
        return (int) (old * mBaseMultiple);
    }
}
