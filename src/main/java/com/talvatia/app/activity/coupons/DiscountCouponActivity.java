/*
 * Hosts three coupon tabs (unused, used, expired) in a ViewPager linked to a TabLayout, with a
 * count label beside each tab. FirstEvent messages on EventBus drive onEventMainThread, which
 * writes a count into the matching label and shifts it right when it has two or more digits.
 * Selecting a page colours its label red and the others grey. The activity registers with EventBus
 * while building its views and unregisters in onDestroy. A new intent to an existing instance
 * tells the first fragment to load its data again.
 */
package com.talvatia.app.activity.coupons;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.coupon.CouponNoUseFragment;
import com.talvatia.app.fragment.coupon.CouponOverTimeFragment;
import com.talvatia.app.fragment.coupon.CouponUseFragment;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscountCouponActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private TextView vCouponNumNoUse,vCouponNumUse,vCouponNumOverTime;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("我的优惠券")
                .addRightTextButton("领券", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), WywDiscountCouponCenterActivity.class));
                    }
                });

        TabLayout tabLayout = bindView(R.id.coupon_tab_layout);
        ViewPager viewPager = bindView(R.id.list_vp);
        vCouponNumNoUse = bindView(R.id.tv_coupon_num_no_use);
        vCouponNumUse = bindView(R.id.tv_coupon_num_use);
        vCouponNumOverTime = bindView(R.id.tv_coupon_num_over);
        ArrayList<Fragment> list = getFraments();
        MyPagerFragmentAdapter adapter=new MyPagerFragmentAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // With three pages this keeps every fragment alive while swiping, so their data stays
        // loaded.
        viewPager.setOffscreenPageLimit(3);
        // The subscriber is not sticky, so events posted before this call are not delivered to the
        // activity.
        EventBus.getDefault().register(this);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    private ArrayList<Fragment> getFraments(){
        // After recreation the fragment manager already holds the restored fragments, so they are
        // reused and the list matches what the pager restores, rather than creating three new
        // ones.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        ArrayList<Fragment> list = new ArrayList<>();
        if (null != fragments && !fragments.isEmpty()){
            list.addAll(fragments);
        } else {
            list.add(new CouponNoUseFragment());
            list.add(new CouponUseFragment());
            list.add(new CouponOverTimeFragment());
        }
        return list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<Fragment> list = getFraments();
        // Runs only when exactly three fragments are found, and treats the first one as the
        // unused-coupons tab.
        if (null != list && list.size() == 3){
            CouponNoUseFragment fragment = (CouponNoUseFragment) list.get(0);
            fragment.onLoadData2Remote();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is unused, 1 used and 2 expired, the same order as the page titles; any other
        // position changes nothing.
        if (position == 0){
            vCouponNumNoUse.setTextColor(getResources().getColor(R.color.encourage_pay_red_txt));
            vCouponNumUse.setTextColor(getResources().getColor(R.color.color_999));
            vCouponNumOverTime.setTextColor(getResources().getColor(R.color.color_999));
        } else if (position == 1){
            vCouponNumNoUse.setTextColor(getResources().getColor(R.color.color_999));
            vCouponNumUse.setTextColor(getResources().getColor(R.color.encourage_pay_red_txt));
            vCouponNumOverTime.setTextColor(getResources().getColor(R.color.color_999));
        } else if (position == 2){
            vCouponNumNoUse.setTextColor(getResources().getColor(R.color.color_999));
            vCouponNumUse.setTextColor(getResources().getColor(R.color.color_999));
            vCouponNumOverTime.setTextColor(getResources().getColor(R.color.encourage_pay_red_txt));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private class MyPagerFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                return "未使用";
                case 1:
                return "使用记录";
                case 2:
                return "已过期";
                default:
                // Positions past the three fixed titles fall back to the base adapter's title.
                return super.getPageTitle(position);
            }
        }
        public MyPagerFragmentAdapter(FragmentManager fm,ArrayList<Fragment> list) {
            super(fm);
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

    @Subscribe
    public void onEventMainThread(FirstEvent event){
        // mark carries the count as text and is parsed as an integer in each branch below.
        String msg = event.getMsg();
        final String mark = event.getMark();
        ViewGroup.MarginLayoutParams noU = (ViewGroup.MarginLayoutParams) vCouponNumNoUse.getLayoutParams();
        ViewGroup.MarginLayoutParams u = (ViewGroup.MarginLayoutParams) vCouponNumUse.getLayoutParams();
        ViewGroup.MarginLayoutParams over = (ViewGroup.MarginLayoutParams) vCouponNumOverTime.getLayoutParams();
        // Example: an unused count of "12" shows "(12)" with a 70dp left margin, while "9" shows
        // "(9)" at 65dp; the used label uses 85 or 80dp and the expired one 75 or 65dp.
        if (msg.equals(EventBusContants.COUPON_NO_USE)){
            vCouponNumNoUse.setText("("+mark+")");
            if (Integer.parseInt(mark) >= 10)
                noU.leftMargin = AppUtils.dp2px(this,70);
            else
                noU.leftMargin = AppUtils.dp2px(this,65);
            // The margin is changed on the view's existing layout params object, so requestLayout
            // is needed for it to take effect.
            vCouponNumNoUse.requestLayout();
        } else if (msg.equals(EventBusContants.COUPON_USE)){
            vCouponNumUse.setText("("+mark+")");
            if (Integer.parseInt(mark) >= 10)
                u.leftMargin = AppUtils.dp2px(this,85);
            else
                u.leftMargin = AppUtils.dp2px(this,80);
            vCouponNumUse.requestLayout();
        } else if (msg.equals(EventBusContants.COUPON_OVER_TIME)){
            vCouponNumOverTime.setText("("+mark+")");
            if (Integer.parseInt(mark) >= 10)
                over.leftMargin = AppUtils.dp2px(this,75);
            else
                over.leftMargin = AppUtils.dp2px(this,65);
            vCouponNumOverTime.requestLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInitView.
        EventBus.getDefault().unregister(this);
    }
}
