/*
 * Keeps the two top radio buttons of Whn_MyConsultationActivity in step with swipes: page 0 checks
 * consultingRadio, and any other page checks completeRadio.
 */
package com.talvatia.app.activity.slidingmenu;

import android.support.v4.view.ViewPager;

/**
 * 滑动翻页时选中对应的顶部按钮
 */
class ConsultPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final Whn_MyConsultationActivity activity;

    ConsultPageChangeListener(Whn_MyConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        (position == 0 ? activity.consultingRadio : activity.completeRadio).setChecked(true);
    }
}
