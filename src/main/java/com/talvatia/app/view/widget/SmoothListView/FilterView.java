/*
 * A dropdown filter bar with four tabs (zonghe, sort, filter, price), a dimming mask, and a
 * sliding panel that holds three ListViews, one shown per tab. onClick only records the pressed
 * tab in filterPosition and reports it to OnFilterClickListener. Opening happens through
 * show(position), which highlights the tab title, animates the arrows, swaps in that tab's list
 * and slides the panel down once its height is known. Picking a list item updates the tab title,
 * marks the adapter selection, reports through the matching item listener and calls hide, which
 * slides the panel up and clears both position fields. setFilterData must run before show, because
 * show reads colors through mActivity and the adapters are built from filterData.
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
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;

/**
 * 筛选控件
 */

public class FilterView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Tab ids shared by onClick, show and the arrow helpers; the value -1 in the fields below
     * means no tab.
     */
    public static final int POSITION_ZONGHE = 0;   // 综合
    public static final int POSITION_PRICE = 3;   // 价格
    public static final int POSITION_SORT = 1;     // 类型
    public static final int POSITION_FILTER = 2;   // 筛选

    /**
     * Tab last pressed in onClick; hide resets it to -1.
     */
    private int filterPosition = -1;
    /**
     * Tab whose panel show last opened; show compares against it to close on a repeated tab and
     * rotates its arrow down when another tab takes over.
     */
    private int lastFilterPosition = -1;

    LinearLayout llHeadLayout;
    LinearLayout llContentListView;
    View viewMaskBg;
    private View ll_zonghe, ll_price;
    LinearLayout llSort, llFilter;
    ListView lvRight, lvRight1, lvRight2;
    private ImageView iv_zonghe_arrow;
    private TextView tv_zonghe_title;

    private ImageView iv_price_arrow;
    private TextView tv_price_title;

    private ImageView ivSortArrow;
    private TextView tvSortTitle;

    private ImageView ivFilterArrow;
    private TextView tvFilterTitle;

    /**
     * True between show and hide; together with lastFilterPosition it decides whether show opens
     * the panel, switches lists or closes.
     */
    private boolean isShowing = false;

    private int index = 1; // 价格排序状态,每次点击价格在 1 和 2 之间切换

    private FilterData filterData;

    private ZongHeAdapter zhAdapter;
    private LeiXingAdapter sortAdapter;
    private FilterOneAdapter filterAdapter;

    private FilterEntity selectedSortEntity;

    private FilterEntity selectedFilterEntity;

    /**
     * Panel height from the latest layout pass; hide slides the panel up by this amount, so before
     * any measurement it is 0 and the slide moves nothing.
     */
    private int panelHeight;
    /**
     * In milliseconds; shared by the panel slide and both arrow rotations.
     */
    private static int durationTime = 200; // 动画持续时间

    private OnFilterClickListener onFilterClickListener;

    private OnItemZongheClickListener onItemZongheClickListener;

    private OnItemPriceClickListener onItemPriceClickListener;

    private OnItemSortClickListener onItemSortClickListener;

    private OnItemFilterClickListener onItemFilterClickListener;

    /**
     * Set only by setFilterData; show reads title colors through it.
     */
    private Activity mActivity;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout and
        // returns this view, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_layout, this);

        ll_price = view.findViewById(R.id.ll_price);
        ll_zonghe = view.findViewById(R.id.ll_zonghe);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        llFilter = (LinearLayout) view.findViewById(R.id.ll_filter);
        lvRight = (ListView) view.findViewById(R.id.lv_right);
        lvRight1 = (ListView) view.findViewById(R.id.lv_right1);
        lvRight2 = (ListView) view.findViewById(R.id.lv_right2);
        iv_price_arrow = (ImageView) view.findViewById(R.id.iv_price_arrow);
        tv_price_title= (TextView) view.findViewById(R.id.tv_price_title);
        iv_zonghe_arrow = (ImageView) view.findViewById(R.id.iv_zonghe_arrow);
        tv_zonghe_title= (TextView) view.findViewById(R.id.tv_zonghe_title);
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
        // Both start hidden; show makes them visible, while hide later hides only the mask.
        viewMaskBg.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
    }

    private void initListener() {
        ll_price.setOnClickListener(this);
        ll_zonghe.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Touches that no child list handles are consumed here, so they do not fall through to
        // views beneath the panel.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only records the tab and reports it; opening the panel is left to whoever calls show.
        switch (v.getId()) {
            case R.id.ll_zonghe:
                filterPosition = POSITION_ZONGHE;
                if (onFilterClickListener != null) {
                    // Reports the current title, which holds the label of the last chosen item.
                    onFilterClickListener.onFilterClick(filterPosition, tv_zonghe_title.getText().toString());
                }
                break;
            case R.id.ll_price:
                filterPosition = POSITION_PRICE;
                if (onFilterClickListener != null) {
                    // The price tab has no list, so it reports an empty title and closes any open
                    // panel right away.
                    onFilterClickListener.onFilterClick(filterPosition, "");
                }
                hide();
                break;
            case R.id.ll_sort:
                filterPosition = POSITION_SORT;
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(filterPosition, tvSortTitle.getText().toString());
                }
                break;

            case R.id.ll_filter:
                filterPosition = POSITION_FILTER;
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(filterPosition, tvFilterTitle.getText().toString());
                }
                break;

            case R.id.view_mask_bg:
                // Tapping the dimmed area outside the panel closes it.
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * 重置顶部控件状态至默认状态
     */
    public void resetViewStatus() {
        // Swaps images only; no rotation is started here.
        ivSortArrow.setImageResource(R.mipmap.arrow_spread);
        iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
        ivFilterArrow.setImageResource(R.mipmap.arrow_spread);
    }

    /**
     * 重置内容控件状态至默认状态,并隐藏
     */
    public void resetAllStatus() {
        // hide also calls resetViewStatus, so the arrows are reset twice before hide rotates them
        // down.
        resetViewStatus();
        hide();
    }

    /**
     * 综合
     */
    private void setZongHeadAdapter() {
        // Only one of the three lists is visible at a time.
        lvRight.setVisibility(View.VISIBLE);
        lvRight1.setVisibility(View.GONE);
        lvRight2.setVisibility(View.GONE);
        // The adapter is built on first open from filterData.getZonghe(); later opens only call
        // notifyDataSetChanged.
        if (zhAdapter != null) {
            zhAdapter.notifyDataSetChanged();
        } else {
            zhAdapter = new ZongHeAdapter(mContext, filterData.getZonghe());
            lvRight.setAdapter(zhAdapter);
        }
        // Showing a different list can change the panel's height, so a one-shot listener re-reads
        // it after the next layout and removes itself so it fires once.
        llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight =  llContentListView.getHeight(); // 动态获取内容区域高度
            }
        });
        // Replaces the handler from an earlier open, so one handler stays attached.
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same getZonghe() list the adapter was built from.
                selectedSortEntity = filterData.getZonghe().get(position);

                String currentSelectedValue = null;
                // First matching substring wins in this order: a key containing both 销量 and 评价
                // gets 销量. If none matches, the title is set to null, which a TextView shows as
                // empty.
                if (selectedSortEntity.getKey().contains("销量")){
                    currentSelectedValue = "销量";
                }else if (selectedSortEntity.getKey().contains("最近")){
                    currentSelectedValue = "距离";
                }else if (selectedSortEntity.getKey().contains("综合")){
                    currentSelectedValue = "综合";
                }else if (selectedSortEntity.getKey().contains("评价")){
                    currentSelectedValue = "评价";
                }

                tv_zonghe_title.setText(currentSelectedValue);
                // Title, adapter selection, callback, then hide: the listener runs while the panel
                // is still open.
                zhAdapter.setSelectedEntity(position);
                if(onItemZongheClickListener != null){
                    onItemZongheClickListener.onItemZonheClick(selectedSortEntity, position);
                }
                hide();
            }
        });
    }

    /**
     * 类型
     */
    private void setSortAdapter() {
        // Same pattern as setZongHeadAdapter, using lvRight1 and filterData.getSorts().
        lvRight.setVisibility(View.GONE);
        lvRight1.setVisibility(View.VISIBLE);
        lvRight2.setVisibility(View.GONE);

        if(sortAdapter == null){
            sortAdapter = new LeiXingAdapter(mContext, filterData.getSorts());
            lvRight1.setAdapter(sortAdapter);
        }else{
            sortAdapter.notifyDataSetChanged();
        }


        llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = llContentListView.getHeight(); // 动态获取内容区域高度
            }
        });
        lvRight1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSortEntity = filterData.getSorts().get(position);

                String currentSelectedValue = null;
                // Unlike the zonghe chain, these checks are independent, so the last match wins: a
                // key containing both 图文 and 全 ends as 全部.
                if (selectedSortEntity.getKey().contains("图文")){
                    currentSelectedValue = "图文";
                }
                if (selectedSortEntity.getKey().contains("上门")){
                    currentSelectedValue = "上门";
                }
                if (selectedSortEntity.getKey().contains("门诊")){
                    currentSelectedValue = "门诊(店)";
                }
                if (selectedSortEntity.getKey().contains("全")){
                    currentSelectedValue = "全部";
                }
                tvSortTitle.setText(currentSelectedValue);
                sortAdapter.setSelectedEntity(position);
                if(onItemSortClickListener != null){
                    onItemSortClickListener.onItemSortClick(selectedSortEntity, position);
                }
                hide();
            }
        });
    }

    /**
     * 筛选
     */
    private void setFilterAdapter() {
        // Same pattern again with lvRight2 and filterData.getFilters().
        lvRight.setVisibility(View.GONE);
        lvRight1.setVisibility(View.GONE);
        lvRight2.setVisibility(View.VISIBLE);

        if(filterAdapter == null){
            filterAdapter = new FilterOneAdapter(mContext, filterData.getFilters());
            lvRight2.setAdapter(filterAdapter);
        }else{
            filterAdapter.notifyDataSetChanged();
        }

        llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = llContentListView.getHeight(); // 动态获取内容区域高度
            }
        });
        lvRight2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFilterEntity = filterData.getFilters().get(position);
                // The filter title takes the item's key as is, with no mapping.
                tvFilterTitle.setText(selectedFilterEntity.getKey());
                filterAdapter.setSelectedEntity(position);
                if(onItemFilterClickListener != null){
                    onItemFilterClickListener.onItemFilterClick(selectedFilterEntity, position);
                }
                hide();
            }
        });
    }

    /**
     * 显示下拉控件
     *
     * @param position 选中位置
     */
    public void show(int position) {
        // 如果正在显示,并且点击是同一个,则隐藏
        if(isShowing && lastFilterPosition == position){
            // hide also sets lastFilterPosition to -1, so the next show of this tab opens it
            // again.
            hide();
            return;
        }

        // Mask, visibility and slide-in run only when opening from closed; switching tabs while
        // open keeps the panel in place and only swaps the list.
        if(!isShowing){
            viewMaskBg.setVisibility(View.VISIBLE);
            llContentListView.setVisibility(View.VISIBLE);
            // The height is 0 until the panel is laid out, so the slide starts from a layout
            // listener; a 600 px panel moves from translationY -600 to 0 over 200 ms.
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight =  llContentListView.getHeight(); // 动态获取内容区域高度
                    // 获得动画
                    ObjectAnimator.ofFloat(llContentListView,  "translationY", -panelHeight, 0).setDuration(durationTime).start();
                }
            });
        }
        isShowing = true;
        resetViewStatus();
        // The new tab's arrow rotates up, then the previous one rotates down, then
        // lastFilterPosition moves on; on first open it is -1, which rotateArrowDown ignores.
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);
        lastFilterPosition = position;
        switch (position) {
            case POSITION_ZONGHE:
                // Colors here come through mActivity, so setFilterData must have run first.
                tv_zonghe_title.setTextColor(mActivity.getResources().getColor(R.color.green_background));
                tv_price_title.setTextColor(mActivity.getResources().getColor(R.color.gray_text_color));
                tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                iv_zonghe_arrow.setImageResource(R.mipmap.arrow_spread);
                setZongHeadAdapter();
                break;
            case POSITION_SORT:
                tvSortTitle.setTextColor(mActivity.getResources().getColor(R.color.green_background));
                tv_price_title.setTextColor(mActivity.getResources().getColor(R.color.gray_text_color));
                tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                ivSortArrow.setImageResource(R.mipmap.arrow_spread);
                setSortAdapter();
                break;
            case POSITION_FILTER:
                tvFilterTitle.setTextColor(mActivity.getResources().getColor(R.color.green_background));
                tvSortTitle.setTextColor(mActivity.getResources().getColor(R.color.gray_text_color));
                tv_price_title.setTextColor(mActivity.getResources().getColor(R.color.gray_text_color));
                tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                ivFilterArrow.setImageResource(R.mipmap.arrow_spread);
                setFilterAdapter();
                break;

            case POSITION_PRICE:


                // Price has no list, so all three are hidden.
                lvRight.setVisibility(View.GONE);
                lvRight1.setVisibility(View.GONE);
                lvRight2.setVisibility(View.GONE);

                // 每次点击价格在 1 和 2 之间切换
                if (index == 1) {
                    index = 2;
                } else {
                    index = 1;
                }
                tv_price_title.setTextColor(mActivity.getResources().getColor(R.color.green_background));
                tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
                if (onItemPriceClickListener!=null){
                    onItemPriceClickListener.onItemPriceClick(index);
                }
                // Closes at once; hide then shows arrow_close when index is 2 and arrow_spread
                // when it is 1.
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * 关闭下拉控件
     */
    public void hide() {
        // Also called when nothing is open: rotateArrowDown ignores -1, and a zero panelHeight
        // gives no movement.
        isShowing = false;
        resetViewStatus();
        // Both fields are rotated down because onClick sets one and show the other; when they name
        // the same tab, the second startAnimation replaces the first.
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);
        filterPosition = -1;
        lastFilterPosition = -1;
        // Only the mask goes GONE; the panel stays VISIBLE and is moved up by translationY from 0
        // to -panelHeight.
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(llContentListView,  "translationY", 0, -panelHeight).setDuration(durationTime).start();
        // Runs after resetViewStatus, so the price arrow ends showing the current price order
        // rather than the default image.
        if (index==1){
            iv_price_arrow.setImageResource(R.mipmap.arrow_spread);
        }else{
            iv_price_arrow.setImageResource(R.mipmap.arrow_close);
        }

    }

    /**
     * Must be called before show or setQbName: show reads colors through mActivity, and each
     * adapter is built from filterData when first needed.
     */
    public void setFilterData(Activity Activity, FilterData filterData){

        this.mActivity = Activity;
        this.filterData = filterData;
    }

    /**
     * 是否正在显示
     * @return
     */
    public boolean isShowing(){
        // Flips to true in show and back to false in hide.
        return isShowing;
    }

    /**
     * 获取要筛选的位置
     * @return
     */
    public int getFilterPosition() {
        // Tab last pressed in onClick, or -1 after hide.
        return filterPosition;
    }

    /**
     * 旋转箭头朝上
     * @param position
     */
    private void rotateArrowUp(int position){
        // Maps a position to its arrow; -1 or any other unknown value does nothing.
        switch(position){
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
            default:
                break;
        }
    }

    /**
     * 旋转箭头朝下
     * @param position
     */
    private void rotateArrowDown(int position){
        switch(position){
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
            default:
                break;
        }
    }

    /**
     * 旋转至朝上
     * @param iv
     */
    public static void rotateArrowUpAnimation(ImageView iv) {
        if(iv == null) return;
        // Turns 0 to 180 degrees about the image centre (0.5 of its own width and height);
        // fillAfter keeps it at 180 after the 200 ms end, so the arrow stays flipped.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(durationTime);
        mRotateAnimation.setFillAfter(true);
        iv.startAnimation(mRotateAnimation);
    }

    /**
     * 旋转至朝下
     * @param iv
     */
    public static void rotateArrowDownAnimation(ImageView iv) {
        if(iv == null) return;
        // Always starts at 180 whatever the current angle, so an arrow not yet rotated up is first
        // drawn at 180 and then turns back to 0.
        RotateAnimation mRotateAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(durationTime);
        mRotateAnimation.setFillAfter(true);
        iv.startAnimation(mRotateAnimation);
    }

    /**
     * Sets the title only; adapter selection and colors are left as they are.
     */
    public void setZongheName(String name) {
        tv_zonghe_title.setText(name);
    }

    /**
     * Sets the sort title only, without touching the sort adapter.
     */
    public void setLxName(String name) {
        tvSortTitle.setText(name);
    }

    /**
     * Preselects a filter item without opening the panel: highlights the filter title, builds the
     * filter adapter early if needed and marks selectedPosition; building it needs filterData.
     */
    public void setQbName(String name, int selectedPosition) {
        tvFilterTitle.setText(name);
        tv_zonghe_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tv_price_title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.green_background));
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        if(filterAdapter == null){
            filterAdapter = new FilterOneAdapter(mContext, filterData.getFilters());
            lvRight2.setAdapter(filterAdapter);
        }else{
            filterAdapter.notifyDataSetChanged();
        }
        filterAdapter.setSelectedEntity(selectedPosition);
    }

    /**
     * Each setter keeps one listener and replaces any earlier one; every call site checks for
     * null, so a null listener just skips the callback.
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

    /**
     * Called from onClick with the tab position and its current title text, which is empty for
     * price.
     */
    public interface OnFilterClickListener{
        void onFilterClick(int position, String filterContent);
    }

    public interface OnItemZongheClickListener{
        /**
         * Receives the chosen entity and its index in getZonghe().
         */
        void onItemZonheClick(FilterEntity sortEntity, int selectedPosition);
    }

    public interface OnItemPriceClickListener{
        /**
         * index is 1 or 2, toggled on each price show.
         */
        void onItemPriceClick(int index);
    }

    public interface OnItemSortClickListener{
        /**
         * Receives the chosen entity and its index in getSorts().
         */
        void onItemSortClick(FilterEntity sortEntity, int selectedPosition);
    }

    public interface OnItemFilterClickListener{
        /**
         * Receives the chosen entity and its index in getFilters().
         */
        void onItemFilterClick(FilterEntity filterEntity, int selectedPosition);
    }

}
