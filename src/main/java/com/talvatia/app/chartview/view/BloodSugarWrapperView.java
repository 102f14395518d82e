/*
 * Places a BloodSugarView inside a horizontally scrolling strip laid over a
 * BloodSugarBackgroundView, so a wide chart can be scrolled within the card. Title, background and
 * height mode go to the background view and data goes to the inner chart, and each is also stored
 * so clone can rebuild an equivalent wrapper. A click listener set on the wrapper is also set on
 * the inner chart; initView installs one that opens ChartViewShowActivity with this wrapper, and
 * notifyChangeView redraws and jumps to the right end.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.base.TemplateFrameLayout;

import java.util.ArrayList;

/**
 * <p>血糖专用</p>
 */
public class BloodSugarWrapperView extends TemplateFrameLayout implements Cloneable {

    private BloodSugarView mBloodSugarView;
    private BaseChartView mBaseView;
    /**
     * Kept only for clone; the inner chart holds its own copy of the entries.
     */
    private ArrayList<BloodSugarView.Data> mDataArrayList;
    private String mTitle;
    private int mBackground;

    private HorizontalScrollView mHorizontalScrollView;

    /**
     * 血糖的宽度
     */
    private int mBloodSugarWidth = 1500;
    /**
     * scrollView的宽度
     */
    private int mHorizontalScrollViewWidth;


    public BloodSugarWrapperView(@NonNull Context context) {
        super(context);
        initView();
    }


    @Override
    public BloodSugarWrapperView clone() {
        // Builds a new wrapper instead of copying fields, always with setFixHeight(false); the
        // stored list reference is passed on, and the new inner chart copies it.
        BloodSugarWrapperView cloneView = new BloodSugarWrapperView(getContext());
        cloneView.setData(mDataArrayList)
                .setTitle(mTitle)
                .setFixHeight(false)
                .setBackground(mBackground);

        return cloneView;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {

        // Also set on the inner chart, so taps that land on the scrolled chart reach the same
        // listener.
        mBloodSugarView.setOnClickListener(l);

        super.setOnClickListener(l);
    }

    /**
     * 设置数据源
     *
     * @param data 数据源
     * @return this
     */
    public BloodSugarWrapperView setData(ArrayList<BloodSugarView.Data> data) {
        mDataArrayList = data;
        mBloodSugarView.setData(data);
        return this;
    }

    /**
     * 是否采用默认高度
     *
     * @param fixHeight 是否采用默认高度
     * @return this
     */
    public BloodSugarWrapperView setFixHeight(boolean fixHeight) {
        mBaseView.setFixHeight(fixHeight);
        return this;
    }

    protected void initView() {
        mBaseView = new BloodSugarBackgroundView(getContext());
        addView(mBaseView);

        mHorizontalScrollView = new HorizontalScrollView(getContext());
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setClipChildren(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Insets the scroll strip to the background's content area: margin plus left padding on
        // both sides, and margin plus title height plus title border at the top.
        params.setMargins(mBaseView.changeSize(mBaseView.mMargin) + mBaseView.changeSize(mBaseView.mPaddingLeft),
                mBaseView.changeSize(mBaseView.mMargin) + mBaseView.changeSize(mBaseView.mTitleHeight) + mBaseView.changeSize(mBaseView.mTitleBorderWidth),
                mBaseView.changeSize(mBaseView.mMargin) + mBaseView.changeSize(mBaseView.mPaddingLeft),
                mBaseView.changeSize(mBaseView.mMargin)
        );
        mHorizontalScrollView.setLayoutParams(params);

        // Must exist before the setOnClickListener call below, because the overridden method
        // forwards to this view.
        mBloodSugarView = new BloodSugarView(getContext());
        mHorizontalScrollViewWidth = changeSize(mBloodSugarWidth);
        // A fixed, scaled minimum width lets the chart extend past the visible strip so it can
        // scroll.
        mBloodSugarView.setMinimumWidth(mHorizontalScrollViewWidth);
        mHorizontalScrollView.addView(mBloodSugarView);

        addView(mHorizontalScrollView);

        // Goes through the override above, so the inner chart gets the same listener.
        setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ChartViewShowActivity.showView(BloodSugarWrapperView.this);
            }
        });

    }


    /**
     * 设置标题
     *
     * @param title 标题
     * @return this
     */
    public BloodSugarWrapperView setTitle(String title) {
        mTitle = title;
        mBaseView.setTitle(mTitle);
        return this;
    }


    /**
     * 设置背景色
     *
     * @param background 背景色
     * @return this
     */
    public BloodSugarWrapperView setBackground(int background) {
        mBackground = background;
        mBaseView.setBackground(mBackground);
        return this;
    }

    /**
     * 改变视图
     *
     * @return this
     */
    public BloodSugarWrapperView notifyChangeView() {
        invalidate();
        // HorizontalScrollView clamps the scroll position to its maximum, so passing the full
        // chart width scrolls to the right end, where the last entries are.
        mHorizontalScrollView.scrollTo(mHorizontalScrollViewWidth, 0);
        return this;
    }


}
