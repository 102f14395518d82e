/*
 * Starts a looping pulse on a view: it grows to three times its size around its centre while
 * fading out, then starts over. Giving several views different startOffset values makes them pulse
 * out of step.
 */
package com.talvatia.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 雷达扩散动画
 */
public class AnimationController {

    /** 从中心放大并淡出，反复播放；startOffset毫秒后开始 */
    public static void scaleOut(View view, long duration, long startOffset) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1f, 3f, 1f, 3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both children repeat forever; repeating only one would let the other stop after its
        // first pass.
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        // Duration set on the set is pushed down to both children, so scale and fade end each
        // cycle together.
        set.setDuration(duration);
        set.setStartOffset(startOffset);
        view.startAnimation(set);
    }
}
