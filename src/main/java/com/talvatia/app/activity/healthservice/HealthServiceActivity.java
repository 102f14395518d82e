/*
 * Shows service orders in five tabs, each a fragment in a ViewPager, with a row of five labels and
 * a sliding indicator bar under them. A swipe reports the new index through getposition, the
 * callback handed to MyPageChangeListener. A label tap sends the view id to the presenter, which
 * calls back getPosintion with the index and moves the pager. Both paths end in changeView, which
 * recolors the labels and slides the bar from currentIndex to the new index. offset, one fifth of
 * the screen width, is set in onLoadData2Remote and must be set before any changeView call or the
 * bar does not move.
 */
package com.talvatia.app.activity.healthservice;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.MyPageChangeListener;
import com.talvatia.app.adapter.MyPagerFragmentAdapter;
import com.talvatia.app.fragment.healthservice.HealthServiceFragment;
import com.talvatia.app.fragment.healthservice.HealthServiceFragmentFour;
import com.talvatia.app.fragment.healthservice.HealthServiceFragmentOne;
import com.talvatia.app.fragment.healthservice.HealthServiceFragmentThree;
import com.talvatia.app.fragment.healthservice.HealthServiceFragmentTwo;
import com.talvatia.app.presenter.healthservice.HealthServiceConstract;
import com.talvatia.app.presenter.healthservice.HealthServicePresenter;
import com.talvatia.basic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单
 */
public class HealthServiceActivity extends BaseActivity<HealthServicePresenter> implements HealthServiceConstract.View,
        MyPageChangeListener.PagerCallBack, View.OnClickListener, HealthServicePresenter.HealthCallBack {

    private ViewPager viewPager;
    private TextView textAll;
    private TextView textCancel;
    private TextView textFinish;
    private TextView textNoPay;
    private TextView textNoService;
    private ImageView imgMove;

    /**
     * Tab index the indicator bar currently sits on, used as the start of the next slide; 0
     * matches the pager's first page.
     */
    private int currentIndex = 0;
    /**
     * Width in pixels of one tab slot, also the bar's width; stays 0 until onLoadData2Remote runs.
     */
    private int offset;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_healthservice;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("服务订单");
        viewPager = (ViewPager) findViewById(R.id.health_service_viewpager);
        textAll = (TextView) findViewById(R.id.health_service_all);
        textCancel = (TextView) findViewById(R.id.health_service_cancel);
        textFinish = (TextView) findViewById(R.id.health_service_finish);
        textNoPay = (TextView) findViewById(R.id.health_service_nopay);
        textNoService = (TextView) findViewById(R.id.health_service_noservice);
        imgMove = (ImageView) findViewById(R.id.health_service_moveimg);
        textNoPay.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textFinish.setOnClickListener(this);
        textNoService.setOnClickListener(this);
        textAll.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // Lets the presenter call getPosintion after it maps a tapped label to a tab index.
        mPresenter.setCallBack(this);
        //初始化移动框
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //屏幕宽度除以五
        offset = metrics.widthPixels / 5;
        ViewGroup.LayoutParams layoutParams = imgMove.getLayoutParams();
        layoutParams.width = offset;
        // Height is in raw pixels, not dp, so the bar looks thinner on denser screens.
        layoutParams.height = 5;
        imgMove.setLayoutParams(layoutParams);
        initViewPager();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // The order here fixes the index used in changeView: 0 all, 1 unpaid, 2 not yet served, 3
        // finished, 4 cancelled.
        List<Fragment> list = new ArrayList<>();
        list.add(new HealthServiceFragment());
        list.add(new HealthServiceFragmentOne());
        list.add(new HealthServiceFragmentTwo());
        list.add(new HealthServiceFragmentThree());
        list.add(new HealthServiceFragmentFour());
        MyPagerFragmentAdapter pagerFragmentAdapter = new MyPagerFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerFragmentAdapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener(this));
        // ViewPager treats values below 1 as its default of 1, so neighbouring pages are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected HealthServicePresenter onInitLogicImpl() {
        return new HealthServicePresenter(this, this);
    }

    @Override
    public void getposition(int position) {
        changeView(position);
    }

    @Override
    public void onClick(View v) {
        // Only the id is passed; the presenter turns it into a tab index.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void getPosintion(int position) {
        // The pager is moved first, then the labels and bar are updated for the tapped tab.
        viewPager.setCurrentItem(position);
        changeView(position);
    }

    /**
     * 点击或者滑动改变ui
     */
    private void changeView(int position) {
        Animation animation;
        // Indexes outside 0 to 4 leave the label colors unchanged but still slide the bar.
        switch (position) {
            case 0:
                textAll.setTextColor(getResources().getColor(R.color.green_background));
                textNoPay.setTextColor(getResources().getColor(R.color.color_999));
                textNoService.setTextColor(getResources().getColor(R.color.color_999));
                textFinish.setTextColor(getResources().getColor(R.color.color_999));
                textCancel.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case 1:
                textAll.setTextColor(getResources().getColor(R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(R.color.green_background));
                textNoService.setTextColor(getResources().getColor(R.color.color_999));
                textFinish.setTextColor(getResources().getColor(R.color.color_999));
                textCancel.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case 2:
                textAll.setTextColor(getResources().getColor(R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(R.color.color_999));
                textNoService.setTextColor(getResources().getColor(R.color.green_background));
                textFinish.setTextColor(getResources().getColor(R.color.color_999));
                textCancel.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case 3:
                textAll.setTextColor(getResources().getColor(R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(R.color.color_999));
                textNoService.setTextColor(getResources().getColor(R.color.color_999));
                textFinish.setTextColor(getResources().getColor(R.color.green_background));
                textCancel.setTextColor(getResources().getColor(R.color.color_999));
                break;
            case 4:
                textAll.setTextColor(getResources().getColor(R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(R.color.color_999));
                textNoService.setTextColor(getResources().getColor(R.color.color_999));
                textFinish.setTextColor(getResources().getColor(R.color.color_999));
                textCancel.setTextColor(getResources().getColor(R.color.green_background));
                break;
        }

        /**从上一个位置移动到当前位置*/
        animation = new TranslateAnimation(currentIndex * offset, position * offset, 0, 0);
        // currentIndex is updated only after the animation is built from the old value; example:
        // moving from tab 1 to 3 with offset 216 slides x from 216 to 648.
        currentIndex = position;
        /**动画执行完毕后，停留在结束位置*/
        animation.setFillAfter(true);
        /**时间*/
        animation.setDuration(200);
        // The animation only changes where the bar is drawn, not its layout position, so each
        // slide starts from currentIndex * offset as computed here.
        imgMove.startAnimation(animation);
    }

}
