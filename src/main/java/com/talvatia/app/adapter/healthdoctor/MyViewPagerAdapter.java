/*
 * Shows prebuilt views as ViewPager pages: a page's view is added to the container when the pager
 * instantiates it and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View为页的ViewPager适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public MyViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
