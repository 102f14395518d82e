/*
 * Shows a paged list of health services with pull-to-refresh, load-more paging, a channel header
 * and a filter header inside the list. The filter fields serviceDictType, serviceDictWay,
 * sortDictType, sortDictMoney, strserch and typeCode, together with page, are shared state: each
 * channel, filter or search callback sets some of them, resets page to 1 and calls updateData.
 * updateData sends all of them to the presenter, which answers through onSuccess or
 * showDefaultIcon. A scroll listener shows the overlay filter bar realFilterView whenever the
 * in-list filter header scrolls above the title height, and hides it when the header is back in
 * view. onInitView must run before onLoadData2Remote, because the latter uses the list and refresh
 * views that onInitView binds.
 */
package com.talvatia.app.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.adapter.healthservice.HomeServeListAdapter;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.custom.swipemenurefreshlistview.ServeListLoadMoreViewFooter;
import com.talvatia.app.presenter.healthservice.ServeListConstract;
import com.talvatia.app.presenter.healthservice.ServeListFragmentPresenter;
import com.talvatia.app.utils.AppConstants;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.widget.SmoothListView.FilterData;
import com.talvatia.app.view.widget.SmoothListView.FilterEntity;
import com.talvatia.app.view.widget.SmoothListView.FilterView;
import com.talvatia.app.view.widget.SmoothListView.FilterView2;
import com.talvatia.app.view.widget.SmoothListView.HeaderChannelView;
import com.talvatia.app.view.widget.SmoothListView.HeaderFilterView;
import com.talvatia.app.view.widget.SmoothListView.ModelUtil;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务列表Fragment
 */
public class SeverListfragment extends BaseServiceFragmentMVP<ServeListFragmentPresenter> implements ServeListConstract.View,
        AdapterView.OnItemClickListener,  OnLoadMoreListener {

    /**
     * Pull-to-refresh container around the list; its load-more flag is switched off and on to
     * control paging.
     */
    private CommonPullToRefresh mCommonPullToRefresh;
    private HomeServeListAdapter myAdapter;//列表展示的Adapter
    /**
     * Overlay copy of the filter bar that is shown once the in-list filter header scrolls out of
     * view; it opens the dropdowns and raises every filter callback.
     */
    private FilterView realFilterView;//筛选的View
    private ListView smoothListView;
    /**
     * Most recent list passed to onSuccess; onItemClick reads items from it at the click position
     * minus 2.
     */
    private List<ServeListBean.RowList> serveList;//搜索的结果集

    //分页数据
    private int page = 1;
    /**
     * Stays null until the type dropdown sets it; it is sent as-is with every request, together
     * with serviceDictWay.
     */
    private String serviceDictType; //运营类型
    private String serviceDictWay;  //服务方式
    /**
     * Filled only by the price callback, with "1" or "2"; the other sort choices clear it back to
     * "".
     */
    private String sortDictMoney = "";
    /**
     * The sort dropdown sets "1", "2", "4" or "5", and the price callback sets "3".
     */
    private String sortDictType = "1";  //  1、综合排序，2、销量排序（服务的交易量），3、价格排序，4、距离排序，5、评价排序
    private String strserch;    //搜索内容

    /**
     * Stays null until the channel header or the filter dropdown sets it.
     */
    private String typeCode;    //服务的类型
    /**
     * Makes the loading overlay appear only on the first onLoadData2Remote.
     */
    private boolean isStart = true;
    /**
     * Distance in dp from the top of the list to the in-list filter header; onScroll compares it
     * with titleViewHeight.
     */
    private int filterViewTopMargin;
    /**
     * Cached child view of the filter header. It is fetched only while it is still null, so the
     * first view found is reused on later scrolls.
     */
    private View itemHeaderFilterView;
    private FilterData filterData;

    /**
     * Passed to the adapter with every setData call and used to size the no-data placeholder.
     */
    private int listViewHeight;
    /**
     * The value 4 is only a starting value; initView replaces it with the index of the last list
     * header.
     */
    private int filterViewPosition = 4;
    private HeaderFilterView headerFilterView;
    /**
     * Set by onScroll when the list bottom is reached with more than 20 items, and cleared when it
     * triggers loadMore on scroll idle.
     */
    private boolean isLastItem = false;
    /**
     * Index of the dropdown to open, recorded by both filter bars.
     */
    private int filterPosition = -1;
    private boolean isScrollIdle = true;
    /**
     * True while the overlay filter bar is the visible one.
     */
    private boolean isStickyTop = false;
    /**
     * Set by a tap on the header filter so that onScroll opens the dropdown once the overlay
     * becomes visible.
     */
    private boolean isSmooth = false;
    /**
     * Threshold in dp for the sticky check; at 0, the overlay appears as soon as the header's top
     * reaches the top of the list.
     */
    private int titleViewHeight = 0;
    private boolean fromRequestData = false;
    private RelativeLayout no_data_layout;
    private int mScreenHeight;

    private List<Jq_GridBean> seveTypeList = new ArrayList<>();
    private HeaderChannelView headerChannelView;

    /**
     * Lets onSuccess turn load-more back on only once, after the first response.
     */
    private boolean firstTime = true;
    private boolean isFromonRefreshBegin = false;

    @Override
    protected ServeListFragmentPresenter onInitLogicImpl() {
        // The presenter gets this fragment as its view and reports results back through onSuccess
        // and showDefaultIcon.
        return new ServeListFragmentPresenter(this, getActivity());
    }

    @Override
    protected void onLoadData2Remote() {
        // A new adapter is created and attached each time this runs, so any rows shown before are
        // dropped.
        myAdapter = new HomeServeListAdapter(getActivity());
        smoothListView.setAdapter(myAdapter);
        setOnClickListener();
        if (isStart) {
            showLoading();
            isStart = false;
        }
        // Load-more stays off until onSuccess's firstTime branch turns it on again.
        mCommonPullToRefresh.setLoadMoreEnable(false);
        // Sends the same arguments that updateData sends, with whatever filter values are set at
        // this point.
        mPresenter.getServeList(page,serviceDictType,serviceDictWay,sortDictType,sortDictMoney,strserch,
                getCode(),getLeve(),"",
                getLat(),getLon(), typeCode);

    }

    private void setOnClickListener() {
        smoothListView.setOnItemClickListener(this);
    }

    @Override
    protected void onInitView(Bundle mSavedInstanceState) {
        mCommonPullToRefresh = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        // Footer used for the load-more state; loadMoreComplete and setLoadMoreEnable drive it
        // later.
        mCommonPullToRefresh.setFooterView(new ServeListLoadMoreViewFooter());
        mCommonPullToRefresh.setLoadMoreEnable(true);//默认false
        mCommonPullToRefresh.setPullToRefresh(true);//默认false
        mCommonPullToRefresh.setOnLoadMoreListener(this);
        // Routes pull-down gestures to mPtrDefaultHandler, which reloads page 1.
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);

        realFilterView = (FilterView) bindView(R.id.real_filterView);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        no_data_layout.setVisibility(View.GONE);
        smoothListView = (ListView) bindView(R.id.lv_sever_item);
        mScreenHeight = AppUtils.getWindowHeight(getActivity());
        // Height available to the list, used for the no-data placeholder. For example, a 1920 px
        // screen minus a 300 px x178 dimension minus a 75 px status bar gives 1545 px.
        listViewHeight = mScreenHeight - (int) getActivity().getResources().getDimension(R.dimen.x178) - DisUtil.getStatusBarHeight(getActivity());


        initView();
        initListener();

    }

    private void initView() {

        // Builds one channel entry for each name in serverTypeArr. The icon is looked up by the
        // name "serve_type0" + i, so index 3 looks up serve_type03 and index 10 would look up
        // serve_type010; getIdentifier returns 0 when no such resource exists.
        for(int i=0;i<AppConstants.serverTypeArr.length;i++){
            Jq_GridBean jq_GridBean = new Jq_GridBean();
            int resId = getResources().getIdentifier("serve_type0" + i, "mipmap", getActivity().getPackageName());
            jq_GridBean.setResPic(resId);
            jq_GridBean.setAppName(AppConstants.serverTypeArr[i]);
            seveTypeList.add(jq_GridBean);
        }


        filterData = new FilterData();//初始化filterData
        filterData.setZonghe(ModelUtil.getzhData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());//筛选数据
        headerChannelView = new HeaderChannelView(getActivity());
        // The channel header is added to the list before the filter header, so the filter header
        // ends up as the last header.
        headerChannelView.fillView(seveTypeList, smoothListView);//服务频道
        headerChannelView.setCallBack(new HeaderChannelView.CallBack() {
            @Override
            public void onItemClick(int position) {
                // Maps channel positions 0 to 4 to type codes; any other position leaves typeCode
                // unchanged.
                if (position == 0) {
                    typeCode = "ST007";
                } else if (position==1) {
                    typeCode = "ST001";
                } else if(position == 2){
                    typeCode = "ST003";
                } else if(position == 3){
                    typeCode = "ST004";
                }else if(position == 4){
                    typeCode = "ST010";
                }
                headerFilterView.setQbName(AppConstants.serverTypeArr[position]);
                // Passes position + 1 because the filter dropdown has an extra entry at index 0
                // that clears typeCode, so channel 0 matches dropdown entry 1, with both using
                // "ST007".
                realFilterView.setQbName(AppConstants.serverTypeArr[position],position+1);
                page = 1;
                updateData(0);
                // Moves the list to index 1, the filter header, and shows the overlay bar right
                // away, since the header is then at the top.
                smoothListView.setSelection(1);
                smoothListView.smoothScrollToPosition(1);
                realFilterView.setVisibility(View.VISIBLE);

            }
        });

        headerFilterView = new HeaderFilterView(getActivity());
        headerFilterView.fillView(new Object(), smoothListView);
        realFilterView.setFilterData(getActivity(), filterData);
        realFilterView.setVisibility(View.GONE);
        // Must run after both fillView calls. With two headers the index is 1, the same index used
        // by the channel callback and by onScroll.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;//筛选部分的下标

    }

    private void initListener() {
        /**
         * 筛选
         */
        headerFilterView.getFilterView().setOnFilterClickListener(new FilterView2.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position, String key) {
                filterPosition = position;
                isSmooth = true;

                // Scrolls the filter header to the top with an offset of titleViewHeight dp. The
                // dropdown itself opens later, in onScroll, once isSmooth and isStickyTop are both
                // true.
                smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DisUtil.dip2px(mContext, titleViewHeight));//置顶

            }
        });

        /**
         * 筛选
         */
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position, String key) {
                filterPosition = position;
                // The overlay bar is already visible here, so it opens the dropdown directly
                // without scrolling.
                realFilterView.show(position);
            }
        });
        /**
         * 综合筛选
         */
        realFilterView.setOnItemZongheClickListener(new FilterView.OnItemZongheClickListener() {
            @Override
            public void onItemZonheClick(FilterEntity filterEntity, int position) {
                // Maps sort positions 0 to 3 to sortDictType 1, 2, 4 and 5, clearing the price
                // direction each time; any other position keeps the previous sort.
                switch (position) {
                    case 0:
                        sortDictType = "1";
                        sortDictMoney = "";
                        break;

                    case 1://销量排序
                        sortDictType = "2";
                        sortDictMoney = "";
                        break;

                    case 2: //距离排序
                        sortDictType = "4";
                        sortDictMoney = "";
                        break;

                    case 3://评价排序
                        sortDictType = "5";
                        sortDictMoney = "";
                        break;

                    default: break;
                }

                // Picks the header label from the entry's key text with the first match winning;
                // if no label matches, null is passed to setZongheName.
                String strInfo = null;
                if (filterEntity.getKey().contains("销量")) {    //如果是销量
                    strInfo = "销量";
                } else if (filterEntity.getKey().contains("最近")) {    //如果是最近
                    strInfo = "距离";
                } else if (filterEntity.getKey().contains("综合")) {    //如果是综合
                    strInfo = "综合";
                } else if (filterEntity.getKey().contains("评价")) {
                    strInfo = "评价";
                }
                headerFilterView.setZongheName(strInfo);

                page = 1;
                updateData(0);
            }
        });
        /**
         * 价格
         */
        realFilterView.setOnItemPriceClickListener(new FilterView.OnItemPriceClickListener() {
            @Override
            public void onItemPriceClick(int price) {
                // Toggles the price direction: a price of 1 gives "2", and any other value gives
                // "1". For example, 2 gives "1" and 1 gives "2".
                sortDictMoney = ""+price;
                if(StringUtils.isEmpty(sortDictMoney) || !sortDictMoney.equals("1"))
                    sortDictMoney = "1";
                else
                    sortDictMoney = "2";
                sortDictType = "3";
                headerFilterView.setPriecArrow(sortDictMoney);
                page = 1;
                updateData(0);
            }
        });
        /**
         * 线上 线下 筛选
         */
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity filterEntity, int position) {
                // Maps positions 0 to 3 to the service type and service way pair, with at most one
                // of the two non-empty; any other position keeps both previous values.
                switch (position) {
                    case 0:
                        serviceDictType = "";
                        serviceDictWay = "";
                        break;

                    case 1:
                        serviceDictType = "2";
                        serviceDictWay = "";
                        break;

                    case 2:
                        serviceDictType = "";
                        serviceDictWay = "3";
                        break;

                    case 3: //线上
                        serviceDictType = "";
                        serviceDictWay = "2";

                        break;


                }


                // The checks run one after another without else, so the last match wins; a key
                // that contains both "门诊" and "全" gets the "全部" label.
                String strInfo = null;
                if (filterEntity.getKey().contains("图文")) {    //图文
                    strInfo = "图文";
                }
                if (filterEntity.getKey().contains("上门")) {
                    strInfo = "上门";
                }
                if (filterEntity.getKey().contains("门诊")) {    //门诊
                    strInfo = "门诊(店)";
                }
                if (filterEntity.getKey().contains("全")) {    //全部
                    strInfo = "全部";
                }

                headerFilterView.setLxName(strInfo);
                page = 1;
                updateData(0);
            }
        });
        /**
         * 筛选
         */
        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filterEntity, int position) {

                // Dropdown positions are one higher than channel positions: 0 clears typeCode, and
                // 1 to 5 give the same codes as channels 0 to 4.
                if (position == 0) {
                    typeCode = "";
                } else if (position==1) {
                    typeCode = "ST007";
                } else if(position == 2){
                    typeCode = "ST001";
                } else if(position == 3){
                    typeCode = "ST003";
                }else if(position == 4){
                    typeCode = "ST004";
                }else if(position == 5){
                    typeCode = "ST010";
                }
                headerFilterView.setQbName(filterEntity.getKey());
                page = 1;
                updateData(0);
            }
        });
        /**
         * 加载更多
         */
        smoothListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only when scrolling settles after onScroll has flagged the bottom,
                // not while the list is still moving.
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                if (isScrollIdle) {

                    if (isLastItem) {
                        isLastItem = false;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 15, visible 6 and total 21 gives 21 == 21 and 21 >
                // 20, so the bottom is flagged; lists of 20 or fewer rows never page through
                // scrolling.
                if ((visibleItemCount + firstVisibleItem) == totalItemCount && totalItemCount>20) {
                    isLastItem = true;
                }
                // The sticky check below runs only while the list is moving.
                if (isScrollIdle) {
                    return;
                }

                // getChildAt takes an index relative to the first visible row, and returns null
                // while the header is off screen.
                if (itemHeaderFilterView == null) {
                    //获取头部的位置
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {       //保证筛选部分的view不为空，否则会出现空指针异常
                    //得到HeaderFilterView距离顶部的位置
                    filterViewTopMargin = DisUtil.px2dip(mContext, itemHeaderFilterView.getTop());

                }

                // The overlay stays hidden while the header row is still lower than the threshold
                // and has not scrolled past; in all other cases the overlay is shown.
                if (filterViewTopMargin > titleViewHeight && (firstVisibleItem <= filterViewPosition)) {
                    isStickyTop = false;
                    realFilterView.setVisibility(View.GONE);
                } else {
                    isStickyTop = true;
                    realFilterView.setVisibility(View.VISIBLE);
                }


                // Opens the dropdown requested from the in-list header once the overlay has taken
                // its place, and only once per tap.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    realFilterView.show(filterPosition);
                }
            }
        });

    }

    /**
     * 列表中有两个Header，所以点击的position应该-2
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network connection the user gets a toast and no navigation happens.
        if (!NetUtils.isNetworkconnected(getActivity())) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        int type = 1;
        // Positions 0 and 1 are the two headers, so position 5, for example, reads serveList index
        // 3. An out-of-range index, a null list or a null reservation value is caught here and
        // only logged.
        if (position >= 2) {
            //防止越界
            try {
                ServeListBean.RowList rowList = serveList.get(position - 2);
                // A reservation value of "1" opens the details screen with type 2; any other value
                // uses type 1.
                if (rowList.serviceDictReservation.equals("1"))
                    type = 2;
                ServiceDetailsActivity.jumpTo(getActivity(), type, rowList.serviceDictId, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 下拉刷新的回调
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Turns load-more back on in case showDefaultIcon turned it off after the last page.
            if(!mCommonPullToRefresh.isLoadMoreEnable())
                mCommonPullToRefresh.setLoadMoreEnable(true);
            page = 1;
            updateData(1);
            isFromonRefreshBegin = true;
        }
    };




    /**
     * Type 0 shows the loading overlay and is used for filter and search changes; type 1 relies on
     * the refresh and footer indicators. On page 1, load-more is turned back on before the request
     * is sent.
     */
    public void updateData(int type) {
        if(type == 0)
            showLoading();
        isFromonRefreshBegin = false;
        if(page==1 && !mCommonPullToRefresh.isLoadMoreEnable())
            mCommonPullToRefresh.setLoadMoreEnable(true);
        mPresenter.getServeList(page,serviceDictType,serviceDictWay,sortDictType,sortDictMoney,strserch,
                getCode(),getLeve(),"",
                getLat(),getLon(), typeCode);
    }

    /**
     * 搜索的数据
     */
    public void requestData(String searchStr) {

        // Stores the search text used by every later request until it is replaced, then reloads
        // page 1 with the loading overlay.
        this.strserch = searchStr;
        page = 1;
        updateData(0);
        fromRequestData = true;
    }

    @Override
    public void showDefaultIcon(int code) {
        hideLoading();
        if (code == 2) {     //没有数据
            mCommonPullToRefresh.loadMoreComplete(false);

        } else if (code == 3) {   //全部加载完毕
            mCommonPullToRefresh.setLoadMoreEnable(false);

        }
    }

    @Override
    public void onSuccess(List<ServeListBean.RowList> serveList, int total) {
        // Undoes the setLoadMoreEnable(false) call made in onLoadData2Remote, once, after the
        // first response.
        if(firstTime){
            mCommonPullToRefresh.setLoadMoreEnable(true);
            firstTime = false;
        }
        this.serveList = serveList;
        if (serveList == null || serveList.size() == 0) {
            // An empty or null result is replaced by a no-data placeholder row sized to
            // listViewHeight.
            myAdapter.setData(ModelUtil.getNoDataEntity(listViewHeight), total, listViewHeight);
        } else {
            myAdapter.setData(this.serveList,total,listViewHeight);
        }
        // A new first page that has results scrolls back to the top and hides the overlay, because
        // the in-list filter header is visible again.
        if (page == 1 && total > 0) {
            smoothListView.setSelection(0);
            smoothListView.smoothScrollToPosition(0);
            realFilterView.setVisibility(View.GONE);
        }
        // Ends both the pull-to-refresh and the load-more indicators for every successful
        // response.
        mCommonPullToRefresh.refreshComplete();
        mCommonPullToRefresh.loadMoreComplete(true);
        hideLoading();
    }

    /**
     * Same as requestData, except that no loading overlay is shown.
     */
    public void onRefresh(String strserch){
        this.strserch = strserch;
        page = 1;
        updateData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadMore() {
        // Advances the page before the request, so the next page is fetched with the current
        // filters.
        page = page + 1;
        updateData(1);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sever_fragment_01;
    }

}
