/*
 * Shows four pages of Ly_Onlookers_Fragment in a ViewPager, with four clickable header tabs kept
 * in step with the pager. initView looks up the views and builds the four fragments and the
 * adapter. initData then attaches the adapter and a page listener, and highlights tab 0. A tab
 * click and a swipe both end in setTabSelection, which moves the pager and recolours the header,
 * so the coloured tab and the visible page stay matched.
 */
package com.talvatia.app.activity.slidingmenu;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.homepage.Ly_Onlookers_Fragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p class="detail">旁观者</p>
 */
public class Ly_Onlookers_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static, so one value is shared by every instance of this activity; this class only
     * writes it.
     */
    public static boolean isLoadDialog = true;

    /**
     * Pages in pager order. Position p holds the fragment made with argument p + 1, so position 0
     * holds newInstance(1). The adapter reads this list directly, so the list must be filled
     * before the adapter is attached.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager fragment_main_content_item_4_vPager;
    private RelativeLayout fragment_main_content_item_4_rb_tvzu_item1;
    private RelativeLayout fragment_main_content_item_4_rb_tvzu_item2;
    private RelativeLayout fragment_main_content_item_4_rb_tvzu_item3;
    private RelativeLayout fragment_main_content_item_4_rb_tvzu_item4;
    private TextView fragment_main_content_item_4_textview_one;
    private TextView fragment_main_content_item_4_textview_two;
    private TextView fragment_main_content_item_4_textview_three;
    private TextView fragment_main_content_item_4_textview_four;
    private View fragment_main_content_item_4_view_one;
    private View fragment_main_content_item_4_view_two;
    private View fragment_main_content_item_4_view_three;
    private View fragment_main_content_item_4_view_four;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onInitView() {
        setDefaultTitle("健康排名");
        // initView must run before initData, because initData attaches mAdapter and configures the
        // pager, and both are assigned in initView.
        initView();
        initData();
    }

    /**
     * Clears all four tabs, then moves the pager and colours the chosen tab's text and underline
     * view green. Moving to a different page fires onPageSelected, which calls back in with the
     * same index. In that second call setCurrentItem finds the page unchanged, so the round trip
     * stops there. An index outside 0–3 leaves every tab in the reset colours.
     */
    private void setTabSelection(int index) {
        resetTabTextView();
        fragment_main_content_item_4_vPager.setCurrentItem(index);
        switch (index) {
            case 0:
                fragment_main_content_item_4_textview_one.setTextColor(getResources().getColor(R.color.green_background));
                fragment_main_content_item_4_view_one.setBackgroundColor(getResources().getColor(R.color.green_background));
                break;
            case 1:
                fragment_main_content_item_4_textview_two.setTextColor(getResources().getColor(R.color.green_background));
                fragment_main_content_item_4_view_two.setBackgroundColor(getResources().getColor(R.color.green_background));
                break;
            case 2:
                fragment_main_content_item_4_textview_three.setTextColor(getResources().getColor(R.color.green_background));
                fragment_main_content_item_4_view_three.setBackgroundColor(getResources().getColor(R.color.green_background));
                break;
            case 3:
                fragment_main_content_item_4_textview_four.setTextColor(getResources().getColor(R.color.green_background));
                fragment_main_content_item_4_view_four.setBackgroundColor(getResources().getColor(R.color.green_background));
                break;
        }
    }

    /**
     * Puts each tab back to its idle look: a white underline view and text in
     * R.color.doctor_team_big_color. setTabSelection calls this before colouring one tab, so at
     * most one tab is green at a time.
     */
    protected void resetTabTextView() {
        fragment_main_content_item_4_view_one.setBackgroundColor(Color.WHITE);
        fragment_main_content_item_4_textview_one.setTextColor(getResources().getColor(R.color.doctor_team_big_color));

        fragment_main_content_item_4_view_two.setBackgroundColor(Color.WHITE);
        fragment_main_content_item_4_textview_two.setTextColor(getResources().getColor(R.color.doctor_team_big_color));

        fragment_main_content_item_4_view_three.setBackgroundColor(Color.WHITE);
        fragment_main_content_item_4_textview_three.setTextColor(getResources().getColor(R.color.doctor_team_big_color));

        fragment_main_content_item_4_view_four.setBackgroundColor(Color.WHITE);
        fragment_main_content_item_4_textview_four.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
    }

    public void initView() {
        fragment_main_content_item_4_rb_tvzu_item1 = (RelativeLayout) findViewById(R.id.fragment_main_content_item_4_rb_tvzu_item1);
        fragment_main_content_item_4_rb_tvzu_item2 = (RelativeLayout) findViewById(R.id.fragment_main_content_item_4_rb_tvzu_item2);
        fragment_main_content_item_4_rb_tvzu_item3 = (RelativeLayout) findViewById(R.id.fragment_main_content_item_4_rb_tvzu_item3);
        fragment_main_content_item_4_rb_tvzu_item4 = (RelativeLayout) findViewById(R.id.fragment_main_content_item_4_rb_tvzu_item4);
        fragment_main_content_item_4_vPager = (ViewPager) findViewById(R.id.fragment_main_content_item_4_vPager);
        fragment_main_content_item_4_textview_one = (TextView) findViewById(R.id.fragment_main_content_item_4_textview_one);
        fragment_main_content_item_4_textview_two = (TextView) findViewById(R.id.fragment_main_content_item_4_textview_two);
        fragment_main_content_item_4_textview_three = (TextView) findViewById(R.id.fragment_main_content_item_4_textview_three);
        fragment_main_content_item_4_textview_four = (TextView) findViewById(R.id.fragment_main_content_item_4_textview_four);
        fragment_main_content_item_4_view_one = findViewById(R.id.fragment_main_content_item_4_view_one);
        fragment_main_content_item_4_view_two = findViewById(R.id.fragment_main_content_item_4_view_two);
        fragment_main_content_item_4_view_three = findViewById(R.id.fragment_main_content_item_4_view_three);
        fragment_main_content_item_4_view_four = findViewById(R.id.fragment_main_content_item_4_view_four);
        fragment_main_content_item_4_rb_tvzu_item1.setOnClickListener(this);
        fragment_main_content_item_4_rb_tvzu_item2.setOnClickListener(this);
        fragment_main_content_item_4_rb_tvzu_item3.setOnClickListener(this);
        fragment_main_content_item_4_rb_tvzu_item4.setOnClickListener(this);
        mFragments.add(Ly_Onlookers_Fragment.newInstance(1));
        mFragments.add(Ly_Onlookers_Fragment.newInstance(2));
        mFragments.add(Ly_Onlookers_Fragment.newInstance(3));
        mFragments.add(Ly_Onlookers_Fragment.newInstance(4));

        // getItem hands back the prebuilt list entry instead of creating a fragment. getCount
        // follows the list size, which is 4 after the adds above.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
    }

    public void initData() {

        fragment_main_content_item_4_vPager.setAdapter(mAdapter);
        // With 4 pages, a limit of 3 keeps every page alive. From any position the other three are
        // within 3 steps, so no page is torn down while swiping between them.
        fragment_main_content_item_4_vPager.setOffscreenPageLimit(3);
        // Swipes reach setTabSelection through onPageSelected. Scroll offsets and scroll-state
        // changes are ignored.
        fragment_main_content_item_4_vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0–3 map to the same tab index. Any other position falls to default and
                // changes nothing.
                switch (position) {
                    case 0:
                        setTabSelection(0);
                        break;
                    case 1:
                        setTabSelection(1);
                        break;
                    case 2:
                        setTabSelection(2);
                        break;
                    case 3:
                        setTabSelection(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already sits on page 0, so setCurrentItem makes no page change here. This
        // direct call is what colours the first tab at start.
        setTabSelection(0);
    }

    @Override
    public void onClick(View view) {
        // Each header layout's id maps to its tab index. setTabSelection then moves the pager, so
        // a click and a swipe to the same page give the same result.
        switch (view.getId()) {
            case R.id.fragment_main_content_item_4_rb_tvzu_item1:
                setTabSelection(0);
                break;
            case R.id.fragment_main_content_item_4_rb_tvzu_item2:
                setTabSelection(1);
                break;
            case R.id.fragment_main_content_item_4_rb_tvzu_item3:
                setTabSelection(2);
                break;
            case R.id.fragment_main_content_item_4_rb_tvzu_item4:
                setTabSelection(3);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts the shared static flag back to true each time this activity stops.
        isLoadDialog = true;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
    @Override
    public int setLayoutResource() {
        return R.layout.fragmentmaincontent_item4;
    }
}
