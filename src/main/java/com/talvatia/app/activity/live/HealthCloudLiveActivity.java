/*
 * Builds a screen with three tabs, each showing a HealthCloudLiveFragment in a ViewPager, and
 * keeps the tab strip and the pager in step. onInitView builds one tab entry per title and
 * attaches the pager adapter. It then wires two listeners, so tapping a tab moves the pager and
 * swiping the pager moves the tab highlight. jumpPage is the static way to start the screen from
 * any Context.
 */
package com.talvatia.app.activity.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talvatia.app.R;
import com.talvatia.app.bean.TabEntity;
import com.talvatia.app.fragment.live.HealthCloudLiveFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

public class HealthCloudLiveActivity extends BaseActivity{

    private CommonTabLayout mTabLayout;
    private ViewPager viewPager;
    /**
     * These titles set the tab count: the icon arrays are read by the same index and getCount
     * returns this length, so all three arrays must stay the same length.
     */
    private static final String[] mTitles = {
            "热门点播", "专家直播", "直播预告"
    };
    /**
     * Filled once in onInitView and handed to the tab layout; it is never cleared, so the screen
     * relies on onInitView running only once per instance.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.mipmap.point_play_normal, R.mipmap.doctor_live_normal,
            R.mipmap.live_trailer_normal};
    private int[] mIconSelectIds = {
            R.mipmap.point_play_focus, R.mipmap.doctor_live_focus,
            R.mipmap.live_trailer_focus};
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    /**
     * Starts the activity without extras; the screen needs no input to build its tabs.
     */
    public static void jumpPage(Context context){
        Intent intent=new Intent(context,HealthCloudLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("健康云播");
        mTabLayout=(CommonTabLayout) findViewById(R.id.mTabLayout);
        // Entry i pairs title i with selected icon i and unselected icon i. A title with no
        // matching icon would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        //ViewPager
        viewPager=(ViewPager)findViewById(R.id.viewPage);
        tabFragmentPagerAdapter=new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // Tapping a tab moves the pager. Reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swiping the pager moves the tab highlight. Together with the tab listener, this keeps
        // both views showing the same position whichever one the user touches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first page, matching the tab layout's initial selection.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // The screen has no presenter, so null is returned; nothing here may use mPresenter.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.health_cloud_live_activity;
    }


    /**
     * Declared static, so it holds no reference to the activity; it can still read mTitles because
     * that field is static too.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            // The zero-based page index becomes a one-based string for the fragment, so page 0
            // gets "1" and page 2 gets "3". FragmentPagerAdapter calls this only when its manager
            // has no fragment for that position yet.
            return HealthCloudLiveFragment.newInstance(String.valueOf(index + 1));
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
