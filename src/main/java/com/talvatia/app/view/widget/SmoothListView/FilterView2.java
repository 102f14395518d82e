/*
 * A dropdown filter bar with four tabs (positions 0 to 3). The zonghe, sort and filter tabs share
 * one ListView inside a sliding panel that sits over a dimming mask. Tapping a tab only records
 * its position and reports it, with the tab's current title, to OnFilterClickListener; the public
 * show(position) is not called from onClick. show opens the panel, swaps in that tab's adapter and
 * rotates the arrows, or closes the panel when the open tab is shown again. Picking a row sets the
 * tab title, notifies that tab's item listener and calls hide. The price tab opens no list: each
 * show toggles index between 1 and 2 and reports it.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;

/**
 * 整合自定义筛选项
 */
public class FilterView2 extends LinearLayout implements View.OnClickListener {
    /**
     * Tab positions used by onClick, show, rotateArrowUp and rotateArrowDown; -1 in the position
     * fields means no tab.
     */
    public static final int POSITION_ZONGHE = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_FILTER = 2;
    public static final int POSITION_PRICE = 3;

    private LeiXingAdapter sortAdapter;//类型
    private FilterOneAdapter filterAdapter;//全部筛选
    private ZongHeAdapter zhAdapter;//综合
    LinearLayout llHeadLayout, llFilter, llSort, llContentListView;
    private ImageView ivSortArrow, iv_zonghe_arrow, ivFilterArrow, iv_price_arrow;
    private TextView tvFilterTitle, tv_zonghe_title, tvSortTitle, tv_price_title;
    ListView lvRight;
    View viewMaskBg;
    /**
     * Tab tapped most recently through onClick; hide resets it to -1.
     */
    private int filterPosition = -1;
    /**
     * Tab whose panel show last opened, or -1 after hide; show compares against it to decide
     * whether a repeat call closes the panel.
     */
    private int lastFilterPosition = -1;
    /**
     * True between show and hide; together with lastFilterPosition it makes a second show of the
     * same tab act as a toggle.
     */
    private boolean isShowing = false;

    private OnItemFilterClickListener onItemFilterClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemZongheClickListener onItemZongheClickListener;
    private OnItemPriceClickListener onItemPriceClickListener;
    private OnFilterClickListener onFilterClickListener;
    /**
     * Panel height measured after layout in show; hide slides the panel up by this amount, so
     * before the first show it is 0 and the hide animation moves nothing.
     */
    private int panelHeight;
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by the zonghe and sort lists: whichever list was clicked last overwrites it.
     */
    private FilterEntity selectedSortEntity;
    private FilterEntity selectedFilterEntity;
    private FilterData filterData;
    private View ll_price, ll_zonghe;

    public FilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        // Inflated with this view as root, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_layout2, this);
        ll_price = view.findViewById(R.id.ll_price);
        ll_zonghe = view.findViewById(R.id.ll_zonghe);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        llFilter = (LinearLayout) view.findViewById(R.id.ll_filter);
        lvRight = (ListView) view.findViewById(R.id.lv_right);
        iv_price_arrow = (ImageView) view.findViewById(R.id.iv_price_arrow);
        tv_price_title = (TextView) view.findViewById(R.id.tv_price_title);
        iv_zonghe_arrow = (ImageView) view.findViewById(R.id.iv_zonghe_arrow);
        tv_zonghe_title = (TextView) view.findViewById(R.id.tv_zonghe_title);
        ivSortArrow = (ImageView) view.findViewById(R.id.iv_sort_arrow);
        tvSortTitle = (TextView) view.findViewById(R.id.tv_sort_title);
        ivFilterArrow = (ImageView) view.findViewById(R.id.iv_filter_arrow);
        tvFilterTitle = (TextView) view.findViewById(R.id.tv_filter_title);
        llHeadLayout = (LinearLayout) view.findViewById(R.id.ll_head_layout);
        llContentListView = (LinearLayout) view.findViewById(R.id.ll_content_list_view);
        viewMaskBg = view.findViewById(R.id.view_mask_bg);


        initView();
        initListener();
    }

    private void initView() {
        // The mask and the panel start hidden; show makes both visible.
        viewMaskBg.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);


    }

    private void initListener() {
        ll_price.setOnClickListener(this);
        ll_zonghe.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);

        // Returning true consumes touches that reach the panel itself, so they are not passed on
        // to views behind it.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Tab taps only record filterPosition and report it with the tab's current title text, or
        // an empty string for price; opening the panel is left to whoever calls show. A tap on the
        // mask closes the panel.
        switch (v.getId()) {
            case R.id.ll_price:
                filterPosition = POSITION_PRICE;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(filterPosition, "");
                }
                break;
            case R.id.ll_sort:
                filterPosition = POSITION_SORT;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(filterPosition, tvSortTitle.getText().toString());
                }
                break;
            case R.id.ll_zonghe:
                filterPosition = POSITION_ZONGHE;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(filterPosition, tv_zonghe_title.getText().toString());
                }
                break;
            case R.id.ll_filter:
                filterPosition = POSITION_FILTER;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(filterPosition, tvFilterTitle.getText().toString());
                }
                break;
            case R.id.view_mask_bg:
                hide();
                break;
        }
    }

    /**
     * Puts the sort, price and filter arrows back to the spread image; the zonghe arrow is not
     * touched here.
     */
    public void resetViewStatus() {
        ivSortArrow.setImageResource(R.mipmap.arrow_spread);
        iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
        ivFilterArrow.setImageResource(R.mipmap.arrow_spread);
    }

    /**
     * 重置所有
     */
    public void resetAllStatus() {
        resetViewStatus();
        hide();
    }

    /**
     * 切换为综合
     */
    private void setZongHeadAdapter() {
        lvRight.setVisibility(View.VISIBLE);
        // A new adapter is built from filterData on each show, so setFilterData must have been
        // called first.
        zhAdapter = new ZongHeAdapter(mContext, filterData.getZonghe());
        lvRight.setAdapter(zhAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked entry's key to a short tab title using the first substring that
                // matches, checked in this order. If none match, the title passed to setText stays
                // null.
                selectedSortEntity = filterData.getZonghe().get(position);
                String titile = null;
                if (selectedSortEntity.getKey().contains("销量")) {
                    titile = "销量";
                } else if (selectedSortEntity.getKey().contains("最近")) {
                    titile = "距离";
                } else if (selectedSortEntity.getKey().contains("综合")) {
                    titile = "综合";
                } else if (selectedSortEntity.getKey().contains("评价")) {
                    titile = "评价";
                }
                tv_zonghe_title.setText(titile);
                if (null != onItemZongheClickListener) {
                    onItemZongheClickListener.onItemZonheClick(selectedSortEntity, position);
                }
                // The panel closes after the listener is notified; hide also clears both position
                // fields.
                hide();
            }
        });
    }

    /**
     * 切换为类型
     */
    private void setSortAdapter() {
        lvRight.setVisibility(View.VISIBLE);
        sortAdapter = new LeiXingAdapter(mContext, filterData.getSorts());
        lvRight.setAdapter(sortAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSortEntity = filterData.getSorts().get(position);
                String titile = null;
                // Same kind of substring mapping, here for the sort keys, and order matters: a key
                // containing both 全 and 门诊 becomes 全部, while a key containing only 上门 gives 上门.
                if (selectedSortEntity.getKey().contains("全")) {
                    titile = "全部";
                } else if (selectedSortEntity.getKey().contains("门诊")) {
                    titile = "门诊(店)";
                } else if (selectedSortEntity.getKey().contains("上门")) {
                    titile = "上门";
                } else if (selectedSortEntity.getKey().contains("图文")) {
                    titile = "图文";
                }
                tvSortTitle.setText(titile);
                if (null != onItemSortClickListener) {
                    onItemSortClickListener.onItemSortClick(selectedSortEntity, position);
                }
                hide();
            }
        });
    }

    /**
     * 切换为全部筛选
     */
    private void setFilterAdapter() {
        lvRight.setVisibility(View.VISIBLE);
        filterAdapter = new FilterOneAdapter(mContext, filterData.getFilters());
        lvRight.setAdapter(filterAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFilterEntity = filterData.getFilters().get(position);
                // Unlike the other two lists, the tab title is the entry's full key.
                tvFilterTitle.setText(selectedFilterEntity.getKey());
                if (null != onItemFilterClickListener) {
                    onItemFilterClickListener.onItemFilterClick(selectedFilterEntity, position);
                }
                hide();

            }
        });
    }

    /**
     * @param currentFilterPosition 当前选中的位置
     */
    public void show(final int currentFilterPosition) {
        //如果listview正在显示,并且用户又点击了之前的筛选选项，则隐藏
        if (isShowing && lastFilterPosition == currentFilterPosition) {
            hide();
            return;
        }
        //如果当前没有显示，则直接显示
        if (!isShowing) {
            viewMaskBg.setVisibility(View.VISIBLE);
            llContentListView.setVisibility(View.VISIBLE);
            //动画实现下拉
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                  @Override
                                                                                  public void onGlobalLayout() {
                                                                                      // The listener is removed first so that later layout
                                                                                      // passes do not restart the slide.
                                                                                      llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                                                      panelHeight = llContentListView.getHeight();
                                                                                      ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
                                                                                  }
                                                                              }
            );
        }
        // All arrows except zonghe are reset, the new tab's arrow rotates up and the previously
        // open tab's arrow rotates down. On the first open, lastFilterPosition is -1, which
        // matches no case, so nothing rotates down.
        isShowing = true;
        resetViewStatus();
        rotateArrowUp(currentFilterPosition);
        rotateArrowDown(lastFilterPosition);
        // Recorded before the switch so the next show can detect a repeat call for this tab.
        lastFilterPosition = currentFilterPosition;
        switch (currentFilterPosition) {
            case POSITION_ZONGHE:
                iv_zonghe_arrow.setImageResource(R.mipmap.arrow_spread);
                setZongHeadAdapter();
                break;
            case POSITION_SORT:
                ivSortArrow.setImageResource(R.mipmap.arrow_spread);
                setSortAdapter();

                break;
            case POSITION_FILTER:
                ivFilterArrow.setImageResource(R.mipmap.arrow_spread);
                setFilterAdapter();

                break;
            case POSITION_PRICE:
                // Price shows no list: the ListView is hidden and index flips on each call (1
                // becomes 2 on the first price show, 2 becomes 1 on the next). The new value is
                // reported, and then the panel closes at once.
                lvRight.setVisibility(View.GONE);
                if (index == 1) {
                    index = 2;
                } else {
                    index = 1;
                }
                iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
                if (onItemPriceClickListener != null) {
                    onItemPriceClickListener.onItemPriceClick(index);
                }
                hide();
                break;
        }
    }

    /**
     * Price order state, 1 or 2; show flips it for POSITION_PRICE and hide reads it to pick the
     * price arrow image.
     */
    private int index = 1;

    public void hide() {
        // Rotates down the arrows of both the tapped tab and the open tab, then clears both fields
        // to -1 so the next show starts from the closed state.
        isShowing = false;
        resetViewStatus();
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);
        filterPosition = -1;
        lastFilterPosition = -1;
        viewMaskBg.setVisibility(View.GONE);
        //动画实现收缩
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
        // Index 1 shows arrow_close and 2 shows arrow_spread, replacing the image set by the reset
        // above.
        if (index == 1) {
            iv_price_arrow.setImageResource(R.mipmap.arrow_close);
        } else {
            iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
        }
    }

    /**
     * Must be called before show opens a list tab, because the adapters and item clicks read
     * filterData; the activity is stored but not read anywhere else in this class.
     */
    public void setFilterData(Activity activity, FilterData filterData) {
        this.mActivity = activity;
        this.filterData = filterData;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    /**
     * 旋转箭头，变为显示状态
     */
    private void rotateArrowUp(int position) {
        // Positions outside 0 to 3, such as -1, match no case and do nothing; rotateArrowDown
        // behaves the same way.
        switch (position) {
            case POSITION_ZONGHE:
                rotateArrowUpAnimation(iv_zonghe_arrow);
                break;
            case POSITION_SORT:
                rotateArrowUpAnimation(ivSortArrow);
                break;
            case POSITION_FILTER:
                rotateArrowUpAnimation(ivFilterArrow);
                break;
            case POSITION_PRICE:
                rotateArrowUpAnimation(iv_price_arrow);
                break;
        }
    }

    /**
     * 旋转箭头，变为隐藏状态
     */
    private void rotateArrowDown(int position) {
        switch (position) {
            case POSITION_ZONGHE:
                rotateArrowDownAnimation(iv_zonghe_arrow);
                break;
            case POSITION_SORT:
                rotateArrowDownAnimation(ivSortArrow);
                break;
            case POSITION_FILTER:
                rotateArrowDownAnimation(ivFilterArrow);
                break;
            case POSITION_PRICE:
                rotateArrowDownAnimation(iv_price_arrow);
                break;
        }
    }

    /**
     * 向上旋转180度动画
     */
    public static void rotateArrowUpAnimation(ImageView arrowView) {
        if (arrowView == null) return;
        // Pivots at the view's centre (0.5 of its own width and height); fillAfter keeps the arrow
        // at its final angle once the 200 ms animation ends.
        RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * 向下旋转180度动画
     */
    public static void rotateArrowDownAnimation(ImageView arrowView) {
        if (arrowView == null) return;
        RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * Sets the zonghe title and highlights it green while graying the other three titles;
     * setLxName and setQbName do the same for their own tabs.
     */
    public void setZongheName(String name) {
        tv_zonghe_title.setText(name);
        tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.green_background));
        tv_price_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
    }

    /**
     * Highlights the price title and sets its arrow: "1" gives arrow_close and any other value
     * gives arrow_spread, the same mapping hide uses for index. state must not be null, since
     * equals is called on it.
     */
    public void setPriecArrow(String state) {
        tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tv_price_title.setTextColor(mContext.getResources().getColor(R.color.green_background));
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        if (state.equals("1")) {
            iv_price_arrow.setImageResource(R.mipmap.arrow_close);
        } else {
            iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
        }
    }

    public void setLxName(String name) {
        tvSortTitle.setText(name);
        tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tv_price_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.green_background));
    }

    public void setQbName(String name) {
        tvFilterTitle.setText(name);
        tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tv_price_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.green_background));
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
    }

    /**
     * Each setter stores one listener; passing null switches that callback off, because every call
     * site checks for null.
     */
    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemZongheClickListener(OnItemZongheClickListener onItemZongheClickListener) {
        this.onItemZongheClickListener = onItemZongheClickListener;
    }

    public void setOnItemPriceClickListener(OnItemPriceClickListener onItemPriceClickListener) {
        this.onItemPriceClickListener = onItemPriceClickListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }

    public interface OnItemZongheClickListener {
        void onItemZonheClick(FilterEntity filterEntity, int position);
    }

    public interface OnItemPriceClickListener {
        /**
         * priceState is the index value, 1 or 2.
         */
        void onItemPriceClick(int priceState);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity sortEntity, int position);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity filterEntity, int position);
    }

    public interface OnFilterClickListener {
        /**
         * content is the tab's title text at tap time, or an empty string for the price tab.
         */
        void onFilterClick(int filterPosition, String content);
    }
}
