package com.talvatia.app.adapter;

import android.support.v4.view.ViewPager;

/**
 * Hands each page the pager settles on to the screen, which restyles its tabs.
 */
public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

    public interface PagerCallBack {
        void getposition(int position);
    }

    private final PagerCallBack callBack;

    public MyPageChangeListener(PagerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // callBack must not be null; it is called unchecked.
        callBack.getposition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
