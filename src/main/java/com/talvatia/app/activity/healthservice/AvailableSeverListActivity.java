/*
 * Shows a pull-to-refresh, load-more list of services for the coupon id passed in the launching
 * intent, with a bar of three filter tabs above it. onInitView binds views, sets up the refresh
 * frame and builds the filter popups; onLoadData2Remote then installs the adapter and click
 * listeners and sends the first request through ServeListPresenter. Every request reads the shared
 * filter fields (page, sortDictType, sortDictMoney, serviceDictWay, code, scopeLevel, couponId),
 * so each tab or radio handler writes those fields before it calls getServeList. The presenter
 * answers through onSuccess and showDefaultIcon, which update the title count, the adapter and the
 * empty-state layout.
 */
package com.talvatia.app.activity.healthservice;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.AvailableServeListAdapter;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthservice.ServeListConstract;
import com.talvatia.app.presenter.healthservice.ServeListPresenter;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

/**
 * Acts as the view side of ServeListConstract and as its own item-click, click and load-more
 * listener, so every callback reads and writes the same filter fields.
 */
public class AvailableSeverListActivity extends BaseActivity<ServeListPresenter> implements ServeListConstract.View, AdapterView.OnItemClickListener, View.OnClickListener, OnLoadMoreListener {

    private View ll_01, ll_02, ll_03, iv_line;//筛选条件view
    private TextView tvFilter1, tvFilter2, tvFilter3; //筛选条件TextView
    private RadioGroup filterRadioGroup2, filterRadioGroup3;
    private CommonPullToRefresh mCommonPullToRefresh;

    private ListView lv_sever_item;//服务列表
    private AvailableServeListAdapter myAdapter;
    private View alaphView;
    private ImageView ivSort;
    private ImageView ivPrice;
    private ImageView ivServe;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;

    private PopupWindow popupWindow3;
    // 当前页数
    private int page = 1;
    /**
     * Price order flag: the price tab flips it between "1" and "2", and some sort and service-way
     * choices reset it to "". Because it starts as "", the first tap on the price tab picks "1".
     */
    private String sortDictMoney = "";
    private TextView titleText;
    private RelativeLayout no_data_layout;
    /**
     * Rows from the latest onSuccess; onItemClick indexes this list by list position.
     */
    private List<ServeListBean.RowList> serveList;
    /**
     * Both are set to "" in onLoadData2Remote before the first request and are not changed
     * afterwards.
     */
    private String code, scopeLevel;
    private String serviceDictType;
    private String serviceDictWay;
    /**
     * Written by the sort popup ("1" to "5") and by the price tab ("3"); the "all" and combined
     * service-way choices clear it to "".
     */
    private String sortDictType;
    /**
     * Read from the "couponId" intent extra and sent with every list request.
     */
    private String couponId;

    @Override
    protected void onInitView() {
        // The count in the title stays at 0 until onSuccess writes sumRecord into it.
        titleText = setDefaultTitle().setLeftTitle("适用服务(0)");
        couponId = getIntent().getStringExtra("couponId");
        alaphView = bindView(R.id.alaphView);
        ll_01 = bindView(R.id.ll_01);
        ll_02 = bindView(R.id.ll_02);
        ll_03 = bindView(R.id.ll_03);
        tvFilter1 = (TextView) bindView(R.id.tvFilter1);
        tvFilter2 = (TextView) bindView(R.id.tvFilter2);
        tvFilter3 = (TextView) bindView(R.id.tvFilter3);
        iv_line = bindView(R.id.iv_line);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        lv_sever_item = (ListView) bindView(R.id.lv_sever_item);
        ivPrice = (ImageView) bindView(R.id.iv_price);
        ivSort = (ImageView) bindView(R.id.iv_sort);
        ivServe = (ImageView) bindView(R.id.iv_serve);
        mCommonPullToRefresh = (CommonPullToRefresh) bindView(R.id.list_view_frame2);
        mCommonPullToRefresh.setLoadMoreEnable(true);
        mCommonPullToRefresh.setPullToRefresh(true);
        // Scrolling to the end calls loadMore on this activity, and pulling down calls
        // mPtrDefaultHandler.
        mCommonPullToRefresh.setOnLoadMoreListener(AvailableSeverListActivity.this);
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);
        // The popups must exist before onLoadData2Remote adds the tab listeners that show them.
        initFilterPopupWindow();
    }

    @Override
    protected void onLoadData2Remote() {
        // Location comes from preferences with "" as the default; only this first request sends
        // it, and later requests pass "" for both.
        String lat = PrefUtils.getString(AvailableSeverListActivity.this, "SEVER_LAT", "");
        String lon = PrefUtils.getString(AvailableSeverListActivity.this, "SEVER_LON", "");
        // The adapter is created and attached before the request is sent, because onSuccess writes
        // into myAdapter.
        myAdapter = new AvailableServeListAdapter(AvailableSeverListActivity.this);
        lv_sever_item.setAdapter(myAdapter);
        setOnClickListener();
        code = "";
        scopeLevel = "";
        showLoading();
        // The first request uses page 1 and the current filter fields, and sends an empty code.
        mPresenter.getServeList(page, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", "", scopeLevel, couponId, lat, lon, "");

    }

    @Override
    protected ServeListPresenter onInitLogicImpl() {
        return new ServeListPresenter(this, this);
    }

    private void setOnClickListener() {
        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        lv_sever_item.setOnItemClickListener(this);
    }

    /**
     * Builds three drop-down popups with the same window settings: full width, content height,
     * focusable, with a transparent background and outside touches on.
     */
    private void initFilterPopupWindow() {
        View popViwe1 = LayoutInflater.from(this).inflate(R.layout.project_pop, null);
        RadioGroup group = (RadioGroup) popViwe1.findViewById(R.id.filterRadioGroup1);
        popupWindow1 = new PopupWindow(popViwe1,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setTouchable(true);
        // A background drawable is what lets a touch outside the popup close it; ColorDrawable(0)
        // keeps that background transparent.
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.popstyle);
        View popViwe2 = LayoutInflater.from(this).inflate(R.layout.filter_pop2, null);
        filterRadioGroup2 = (RadioGroup) popViwe2.findViewById(R.id.filterRadioGroup2);
        popupWindow2 = new PopupWindow(popViwe2,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.popstyle);
        View popViwe3 = LayoutInflater.from(this).inflate(R.layout.filter_pop3, null);
        filterRadioGroup3 = (RadioGroup) popViwe3.findViewById(R.id.filterRadioGroup3);
        popupWindow3 = new PopupWindow(popViwe3,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow3.setTouchable(true);
        popupWindow3.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setAnimationStyle(R.style.popstyle);
        // Runs last because the listeners it adds need filterRadioGroup2, filterRadioGroup3 and
        // all three popups to exist.
        setEvent();
    }

    private void setEvent() {
        filterRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the newly checked button so its label can be copied into the tab; the
                // isChecked check lets only a checked button change the filters.
                RadioButton rb = (RadioButton) filterRadioGroup2.findViewById(group.getCheckedRadioButtonId());
                if (rb.isChecked()) {
                    switch (checkedId) {

                        // Maps the sort choice to sortDictType "1" to "5" and shows its label on
                        // the first tab; choices "2" and "3" keep the current price order, and the
                        // others clear it.
                        case R.id.allSelectRadio:
                            sortDictType = "1";
                            sortDictMoney = "";
                            tvFilter1.setText(rb.getText());
                            break;
                        case R.id.localRadio:
                            sortDictType = "2";
                            tvFilter1.setText(rb.getText());
                            break;
                        case R.id.priceRadio:
                            sortDictType = "3";
                            tvFilter1.setText(rb.getText());
                            break;
                        case R.id.salesRadio:
                            sortDictType = "4";
                            sortDictMoney = "";
                            tvFilter1.setText(rb.getText());
                            break;
                        case R.id.commentRadio:
                            sortDictType = "5";
                            sortDictMoney = "";
                            tvFilter1.setText(rb.getText());
                            break;
                        default:
                            break;
                    }
                    // Only sends a request while the popup is open, so a check change with the
                    // popup closed just updates the fields, which the next request then uses.
                    if (popupWindow2 != null && popupWindow2.isShowing()) {
                        popupWindow2.dismiss();
                        page = 1;
                        showLoading();
                        // 列表加载远程数据
                        mPresenter.getServeList(1, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", code, scopeLevel, couponId, "", "", "");
                    }

                }
            }
        });
        filterRadioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) filterRadioGroup3.findViewById(group.getCheckedRadioButtonId());
                if (rb.isChecked()) {
                    switch (checkedId) {

                        // Maps the service-way choice to serviceDictWay "", "4", "3", "2" or "1";
                        // the first two also clear both sort fields, so the next request drops any
                        // chosen sort or price order.
                        case R.id.allServerRadio:
                            serviceDictWay = "";
                            sortDictMoney = "";
                            sortDictType = "";
                            tvFilter3.setText(rb.getText());
                            break;
                        case R.id.synthesizeRadio:
                            serviceDictWay = "4";
                            sortDictMoney = "";
                            sortDictType = "";
                            tvFilter3.setText(rb.getText());
                            break;
                        case R.id.storeRadio:
                            serviceDictWay = "3";
                            tvFilter3.setText(rb.getText());
                            break;
                        case R.id.visitRadio:
                            serviceDictWay = "2";
                            tvFilter3.setText(rb.getText());
                            break;
                        case R.id.onlineRadio:
                            serviceDictWay = "1";
                            tvFilter3.setText(rb.getText());
                            break;
                        default:
                            break;
                    }
                    // As with the sort popup, a request is sent only if this popup is still open;
                    // page is reset so results start from the first page.
                    if (popupWindow3 != null && popupWindow3.isShowing()) {
                        popupWindow3.dismiss();
                        page = 1;
                        showLoading();
                        // 列表加载远程数据
                        mPresenter.getServeList(1, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", code, scopeLevel, couponId, "", "", "");
                    }

                }
            }
        });

        // popupWindow 消失监听
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // alaphView is made visible when a tab opens a popup, and any dismissal, including
                // a touch outside, hides it again.
                alaphView.setVisibility(View.GONE);

            }
        });
        // 选项popupWindow 消失监听
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alaphView.setVisibility(View.GONE);
                // Resets the sort tab arrow, which onClick had switched to the open state.
                ivSort.setImageResource(R.mipmap.arrow_spread);

            }
        });

        // 选项popupWindow 消失监听
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alaphView.setVisibility(View.GONE);
                ivServe.setImageResource(R.mipmap.arrow_spread);

            }
        });
    }

    @Override
    public void showDefaultIcon(final int type) {
        // Type 0 hides the list and shows the empty layout, type 1 does the reverse, and type 2
        // only ends the load-more footer with false.
        hideLoading();
        if (type == 0) {
            //暂无数据
            lv_sever_item.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);

        } else if (type == 1) {
            lv_sever_item.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);

        } else if (type == 2) {
            mCommonPullToRefresh.loadMoreComplete(false);
        }
    }

    @Override
    public void onSuccess(List<ServeListBean.RowList> rowLists, int sumRecord) {
        hideLoading();
        // The list is replaced by each response's rows, and onItemClick reads from it.
        this.serveList = rowLists;
        // For example, a sumRecord of 12 turns the title into "适用服务(12)".
        titleText.setText("适用服务(" + sumRecord + ")");

        // Both indicators are finished because either a pull or a load-more could have started
        // this request.
        mCommonPullToRefresh.refreshComplete();
        mCommonPullToRefresh.loadMoreComplete(true);
        myAdapter.setData(rowLists, sumRecord);

    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull starts again from page 1 with the current filters, sending an empty code and
            // no location.
            page = 1;
            mPresenter.getServeList(page, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", "", scopeLevel, couponId, "", "", "");
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Without a network connection a toast is shown and no detail screen opens.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        ServeListBean.RowList item = serveList.get(position);
        // A serviceDictReservation of "1" opens the details screen with type 2; any other value
        // opens it with type 1.
        int type = item.serviceDictReservation.equals("1") ? 2 : 1;
        ServiceDetailsActivity.jumpTo(AvailableSeverListActivity.this, type, item.serviceDictId, "", "");
    }

    @Override
    public int setLayoutResource() {
        return R.layout.available_sever_coupons_list;
    }

    @Override
    public void onClick(View view) {
        // The tapped tab's label turns green and the other two labels turn gray; ll_01 and ll_03
        // open their popup below iv_line, while ll_02 re-sorts by price at once.
        switch (view.getId()) {
            case R.id.ll_01:
                ivSort.setImageResource(R.mipmap.arrow_close);
                ivPrice.setImageResource(R.mipmap.arrow_spread);
                ivServe.setImageResource(R.mipmap.arrow_spread);
                tvFilter1.setTextColor(getResources().getColor(R.color.green_background));
                tvFilter2.setTextColor(getResources().getColor(R.color.gray_text_color));
                tvFilter3.setTextColor(getResources().getColor(R.color.gray_text_color));
                popupWindow2.showAsDropDown(iv_line, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_02:
                ivSort.setImageResource(R.mipmap.arrow_spread);
                ivServe.setImageResource(R.mipmap.arrow_spread);
                tvFilter1.setTextColor(getResources().getColor(R.color.gray_text_color));
                tvFilter2.setTextColor(getResources().getColor(R.color.green_background));
                tvFilter3.setTextColor(getResources().getColor(R.color.gray_text_color));
                // 价格排序在 "1" 和 "2" 之间切换
                if (StringUtils.isEmpty(sortDictMoney) || !sortDictMoney.equals("1")) {
                    sortDictMoney = "1";
                    ivPrice.setImageResource(R.mipmap.arrow_close);
                } else {
                    sortDictMoney = "2";
                    ivPrice.setImageResource(R.mipmap.arrow_spread);
                }
                // Price sorting forces sortDictType to "3", the same value as the price choice in
                // the sort popup, but the label on the first tab is not changed.
                sortDictType = "3";
                page = 1;
                showLoading();
                // 列表加载远程数据
                mPresenter.getServeList(1, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", code, scopeLevel, couponId, "", "", "");
                break;
            case R.id.ll_03:
                ivSort.setImageResource(R.mipmap.arrow_spread);
                ivServe.setImageResource(R.mipmap.arrow_close);
                tvFilter1.setTextColor(getResources().getColor(R.color.gray_text_color));
                tvFilter2.setTextColor(getResources().getColor(R.color.gray_text_color));
                tvFilter3.setTextColor(getResources().getColor(R.color.green_background));
                popupWindow3.showAsDropDown(iv_line, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMore() {
        // Asks for the next page with the current filters; the footer is finished by onSuccess or
        // by showDefaultIcon with type 2.
        page += 1;
        mPresenter.getServeList(page, serviceDictType, serviceDictWay, sortDictType, sortDictMoney, "", "", scopeLevel, couponId, "", "", "");
    }
}
