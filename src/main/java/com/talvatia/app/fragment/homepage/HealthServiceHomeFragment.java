/*
 * Provides a service-order screen with five tabs: a ViewPager of five child fragments under a row
 * of five labels and a sliding indicator image. onInitView binds the views, and onLoadData2Remote
 * then registers the presenter callback, sizes the indicator and builds the pager. Label clicks go
 * to the presenter's onClick with a position. The callbacks getPosintion and getposition both end
 * in changeView, which recolours the labels and slides the indicator; getPosintion also moves the
 * pager. currentIndex and offset are shared between sizing and animation, so offset must be set
 * before the first changeView.
 */
package com.talvatia.app.fragment.homepage;

import android.os.Bundle;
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
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.ArrayList;
import java.util.List;

public class HealthServiceHomeFragment extends BaseFragment<HealthServicePresenter> implements
        HealthServiceConstract.View, MyPageChangeListener.PagerCallBack,HealthServicePresenter.HealthCallBack {
    private ViewPager viewPager;
    private TextView textAll, textCancel, textFinish, textNoPay, textNoService;
    private ImageView imgMove;
    /**
     * Width of one tab in pixels, which is also the indicator's width and step.
     */
    private int offset;//动画图片偏移量
    /**
     * Tab the indicator currently sits on, used as the start point of the next slide.
     */
    private int currentIndex = 0;//当前页的编号



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_healthservice;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        BaseTitleView mTitleView = setDefaultTitle();
        mTitleView.setMiddleTitle("服务订单");
        mTitleView.addStatusBarHeight();
        viewPager = bindView(R.id.health_service_viewpager);
        textAll = bindView(R.id.health_service_all);
        textCancel = bindView(R.id.health_service_cancel);
        textFinish = bindView(R.id.health_service_finish);
        textNoPay = bindView(R.id.health_service_nopay);
        textNoService = bindView(R.id.health_service_noservice);
        imgMove = bindView(R.id.health_service_moveimg);

        textNoPay.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textFinish.setOnClickListener(this);
        textNoService.setOnClickListener(this);
        textAll.setOnClickListener(this);
    }


    @Override
    protected void onLoadData2Remote() {
        // Registers this fragment with the presenter before the pager exists, so presenter
        // callbacks can reach getPosintion.
        mPresenter.setCallBack(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Five equal tabs; for example, a screen 1080 px wide gives an offset of 216.
        offset = dm.widthPixels / 5;
        ViewGroup.LayoutParams lp = imgMove.getLayoutParams();
        lp.width = offset;
        // Indicator height is a fixed 5 px, not dp.
        lp.height = 5;
        imgMove.setLayoutParams(lp);

        initViewPager();
    }

    @Override
    protected HealthServicePresenter onInitLogicImpl() {
        return new HealthServicePresenter(this, getActivity());
    }


    @Override
    public void getPosintion(int poition) {

        // Moves the pager to the page and updates the tab styling for it.
        viewPager.setCurrentItem(poition);
        changeView(poition);
    }

    @Override
    public void getposition(int poition) {
        // Updates only the styling; the pager is not moved.
        changeView(poition);
    }

    @Override
    public void onClick(View v, int position) {
        mPresenter.onClick(position);
    }


    // 切换页面时更新标签颜色和指示条位置
    private void changeView(int index) {

        // Index order is 0 all, 1 no pay, 2 no service, 3 finish, 4 cancel. This matches the
        // fragment order in initViewPager. Any other index changes no colours but still animates.
        switch (index) {
            case 0:
                textAll.setTextColor(getResources().getColor(
                        R.color.green_background));
                textNoPay.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoService.setTextColor(getResources().getColor(
                        R.color.color_999));
                textFinish.setTextColor(getResources().getColor(
                        R.color.color_999));
                textCancel.setTextColor(getResources().getColor(
                        R.color.color_999));
                break;
            case 1:
                textAll.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(
                        R.color.green_background));
                textNoService.setTextColor(getResources().getColor(
                        R.color.color_999));
                textFinish.setTextColor(getResources().getColor(
                        R.color.color_999));
                textCancel.setTextColor(getResources().getColor(
                        R.color.color_999));
                break;
            case 2:
                textAll.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoService.setTextColor(getResources().getColor(
                        R.color.green_background));
                textFinish.setTextColor(getResources().getColor(
                        R.color.color_999));
                textCancel.setTextColor(getResources().getColor(
                        R.color.color_999));
                break;
            case 3:
                textAll.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoService.setTextColor(getResources().getColor(
                        R.color.color_999));
                textFinish.setTextColor(getResources().getColor(
                        R.color.green_background));
                textCancel.setTextColor(getResources().getColor(
                        R.color.color_999));
                break;
            case 4:
                textAll.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoPay.setTextColor(getResources().getColor(
                        R.color.color_999));
                textNoService.setTextColor(getResources().getColor(
                        R.color.color_999));
                textFinish.setTextColor(getResources().getColor(
                        R.color.color_999));
                textCancel.setTextColor(getResources().getColor(
                        R.color.green_background));
                break;
        }

        // 根据textview位置生成动画
        Animation animation = new TranslateAnimation(currentIndex * offset,
                index * offset, 0, 0);
        // Updated before the animation starts so that the next slide begins where this one ends.
        currentIndex = index;
        // The view's layout position never moves, so each animation is measured from the same
        // origin. That is why the start is currentIndex * offset; for example, with an offset of
        // 216, going from tab 1 to tab 3 slides from 216 to 648.
        animation.setFillAfter(true);// true表示图片停在动画结束位置
        animation.setDuration(200);
        imgMove.startAnimation(animation);
    }


    // 初始化viewpager
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HealthServiceFragment());
        fragmentList.add(new HealthServiceFragmentOne());
        fragmentList.add(new HealthServiceFragmentTwo());
        fragmentList.add(new HealthServiceFragmentThree());
        fragmentList.add(new HealthServiceFragmentFour());
        // Uses the child FragmentManager because these pages are nested inside this fragment.
        MyPagerFragmentAdapter adapter = new MyPagerFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener(this));
        viewPager.setOffscreenPageLimit(0);

    }
}
