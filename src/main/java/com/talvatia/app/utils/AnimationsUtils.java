/*
 * Builds a rotation about a view's own centre; the caller starts it.
 */
package com.talvatia.app.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 常用动画
 */
public class AnimationsUtils {

    /** 绕自身中心从fromDegrees转到toDegrees，停在结束位置 */
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // Fill-after holds the view at toDegrees once the rotation ends, instead of snapping back.
        anim.setFillAfter(true);
        return anim;
    }
}
