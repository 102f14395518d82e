/*
 * Serves a given list of fragments to a ViewPager, one page per entry in list order.
 * FragmentPagerAdapter keeps each fragment once it has been created, so the list decides both page
 * order and page count.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的咨询：咨询中 / 已完成 两页
 */
class ConsultPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    ConsultPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
