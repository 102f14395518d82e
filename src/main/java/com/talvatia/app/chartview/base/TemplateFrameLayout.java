/*
 * Base FrameLayout that converts sizes from a 720-wide template to screen pixels; the factor is
 * fixed in the constructor, so later changes to mTemplateWidth don't affect it, and clone here
 * returns null.
 */
package com.talvatia.app.chartview.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 按720宽的模板换算尺寸的FrameLayout，可复制一份用于全屏展示
 */
public class TemplateFrameLayout extends FrameLayout {

    protected float mTemplateWidth = 720;
    protected float mBaseMultiple;

    public TemplateFrameLayout(Context context) {
        super(context);
        mBaseMultiple = context.getResources().getDisplayMetrics().widthPixels / mTemplateWidth;
    }

    /**
     * 模板尺寸换算为屏幕像素
     */
    public int changeSize(float old) {
        return (int) (old * mBaseMultiple);
    }

    /**
     * 复制一份视图，全屏展示时使用；不支持复制的视图返回null
     */
    @Override
    public TemplateFrameLayout clone() {
        return null;
    }
}
