/*
 * Pages a questionnaire through a ViewPager, one question fragment per page, in the list's order.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvatia.app.base.BaseViewPageFragment;

import java.util.List;

/**
 * 问卷分页：每页一个问题fragment
 */
public class Ly_Health_Question_PagerAdapter extends FragmentPagerAdapter {

    private List<BaseViewPageFragment> fragmentList;

    public Ly_Health_Question_PagerAdapter(FragmentManager fm, List<BaseViewPageFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing; getItem still reads the list
        // directly, and a ViewPager only asks for positions below the count.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
