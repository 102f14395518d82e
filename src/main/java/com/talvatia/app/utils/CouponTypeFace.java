/*
 * Loads fonts/impact.ttf from the application's assets into a Typeface for coupon text.
 */
package com.talvatia.app.utils;

import android.graphics.Typeface;

import com.talvatia.app.root.ksdApplication;

public class CouponTypeFace {
    /**
     * 从assets加载impact字体
     * @return Typeface
     */
    public  static Typeface getTypefaceCon() {
        return Typeface.createFromAsset(ksdApplication.getApp().getAssets(), "fonts/impact.ttf");
    }
}
