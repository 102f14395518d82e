/*
 * Shows a paged, filterable list of experts inside a pull-to-refresh view. Three drop-down popups
 * (field of expertise, sort order, service way) and the public name search each set one search
 * field, reset page to 1 and call loadRemoteData. That method posts a JSON query and merges the
 * returned rows into list_all, which feeds both the adapter and item clicks. A second request,
 * loadExpertSort, fills the expertise dictionary used to turn a chosen label into dictCode.
 * onInitView must run before any request, since the callbacks use the views, popups and adapter it
 * creates. It also registers with EventBus, and onDestroy unregisters.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.adapter.healthexpert.FragementExpertIntroAdapter;
import com.talvatia.app.bean.expert.ExpertTypeBean;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务模块
 *   专家子模块
 *
 */
public class Sever_expert_fragment extends BaseServiceFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Both request callbacks end its header and footer refresh, because the same request serves a
     * pull from either end.
     */
    private PullToRefreshView mPullToRefreshView;
    private ListView lv_sever_item;
    /**
     * Anchor view; every filter popup is shown as a drop-down directly beneath it.
     */
    private View iv_line;
    /**
     * The three filter tabs; onClick opens the popup that matches the clicked tab.
     */
    private View ll_01, ll_02, ll_03;
    private TextView tvFilter1, tvFilter2, tvFilter3;
    /**
     * Made visible when a popup opens and hidden again by each popup's dismiss listener.
     */
    private View alaphView;////移动模糊背景
    private PopupWindow popupWindow1, popupWindow2, popupWindow3;
    private View popupView1, popupView2, popupView3; //弹出视图
    /**
     * Arrow icons on the three tabs: the open tab shows arrow_close and the others arrow_spread.
     */
    private ImageView vExpertType, vSort, vServeMethod;
    private RadioGroup filterRadioGroup1, filterRadioGroup2, filterRadioGroup3;
    /**
     * Loading dialog for list requests, while myDialog1 is the one for dictionary requests. Null
     * means none is showing, so a call made while one is up reuses it instead of stacking a second
     * dialog.
     */
    private Dialog myDialog = null;
    private Dialog myDialog1 = null;
    private RelativeLayout no_data_layout; //无数据页面

    /**
     * Parsed body of the most recent list response.
     */
    private Expert_introduce_bean entity; //请求完数据的实体
    private FragementExpertIntroAdapter adapter;
    /**
     * Every row loaded since the last page-1 request. Its indexes match the list rows, which the
     * item click handler relies on.
     */
    private List<Expert_introduce_bean.RowsBean> list_all = new ArrayList<Expert_introduce_bean.RowsBean>(); //存储数据
    /**
     * Only the rows from the most recent response, before they are merged into list_all.
     */
    private List<Expert_introduce_bean.RowsBean> list = new ArrayList<Expert_introduce_bean.RowsBean>();

    /**
     * Reset to 1 by every filter, search and header refresh. Footer refresh adds one before
     * requesting, and onFail takes it back when it is above 1.
     */
    private int page = 1; //页数
    /**
     * Empty until loadExpertSort succeeds. While it is empty, picking a field leaves dictCode
     * unchanged unless the label is "全部".
     */
    private List<ExpertTypeBean.DataBean> expertType = new ArrayList<>(); //擅长领域字典表

    /**
     * An empty string means no expertise filter.
     */
    private String dictCode = ""; //搜索条件  擅长领域

    private String doctorName = ""; //搜索条件  医生名称
    private String orderType = ""; //搜索条件  排序方式
    private String serviceWay = ""; //搜索条件  服务方式

    /**
     * 获取擅长领域
     */
    private void loadExpertSort() {
        if (myDialog1 == null) {
            myDialog1 = DialogUtils.showRefreshDialog(getActivity());
        }
        JSONObject object = new JSONObject();
        // Sends an empty JSON object. The only state this request changes is expertType.
        RestApi.getInstance().postElse("660104", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String s) {
                MLog.i("660101获得的数据", s);
                if (myDialog1 != null) {
                    myDialog1.dismiss();
                    myDialog1 = null;
                }
                // An empty body keeps the dictionary already held.
                if (s.isEmpty()) {
                    return;
                }
                try {
                    // A parse exception is caught and ignored, so expertType keeps its previous
                    // contents.
                    ExpertTypeBean expertTypeBean = (new Gson()).fromJson(s, ExpertTypeBean.class);
                    if (expertTypeBean != null) {
                        expertType = expertTypeBean.getData();
                    }
                    return;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail() {
                if (myDialog1 != null) {
                    myDialog1.dismiss();
                    myDialog1 = null;
                }
                // The server-failure path only closes the dialog and shows a toast; expertType is
                // untouched.
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog1 != null) {
                    myDialog1.dismiss();
                    myDialog1 = null;
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume. Reloads come from onInitView, requestData, refreshData,
        // the EventBus event and the refresh gestures.
        super.onResume();
    }

    /**
     * 请求数据
     */
    private void loadRemoteData() {
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(getActivity());
        }
        JSONObject object = new JSONObject();
        try {
            // page and rows go out as strings, and rows is fixed at 10 per request.
            object.put("page", "" + page);
            object.put("rows", "10");
            object.put("docType", dictCode);//dictCode "" 如果擅长领域 为空 则传“”
            object.put("searchValue", doctorName);
            // familyContractTeam is added only when the hosting activity's intent extra "tag"
            // equals "expert".
            if (getActivity().getIntent().getStringExtra("tag").equals("expert")) {
                object.put("familyContractTeam", "1");
            }
            object.put("orderType", orderType);
            // Coordinates come from the base class getters; the same values are passed on when an
            // expert is opened.
            object.put("lat", getLat());
            object.put("lon", getLon());
            // level and adCode are always sent as empty strings.
            object.put("level","");
            object.put("adCode", "");
            object.put("serviceWay", serviceWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660100", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String s) {
                if (myDialog != null) {
                    myDialog.dismiss();
                    myDialog = null;
                }
                // Both indicators are completed because this single callback serves header
                // refresh, footer refresh and the filter reloads.
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                // An empty body hides the list and shows the no-data layout without touching
                // list_all or the adapter.
                if (s.isEmpty()) { //如果返回数据的体为空！
                    mPullToRefreshView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    entity = (new Gson()).fromJson(s, Expert_introduce_bean.class);
                    // getRows may be null, empty or filled, and the three checks below handle each
                    // case in turn.
                    list = entity.getRows();
                    // Null rows show the no-data layout on any page. list_all is left as is and is
                    // still handed to the adapter below.
                    if (list == null) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        mPullToRefreshView.setVisibility(View.GONE);
                    }
                    // Page 1 replaces list_all and later pages append to it. For example, page 1
                    // with 10 rows gives 10 items, then page 2 with 4 rows gives 14.
                    if (list != null && list.size() > 0) {
                        no_data_layout.setVisibility(View.GONE);
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            list_all.clear();
                            list_all.addAll(list);
                        } else {
                            list_all.addAll(list);
                        }
                    }
                    // An empty page 1 means no results at all. An empty later page keeps the list
                    // visible and shows a "no more data" toast, with page left at its increased
                    // value.
                    if (list != null && list.size() == 0) {
                        if (page == 1) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            mPullToRefreshView.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            ToastUtils.popUpToast("没有更多数据了");
                        }
                    }
                    //赋值
                    adapter.setData(list_all);
                } catch (Exception e) { //解析失败时 第一页显示无数据页面
                    // When parsing fails on page 1, the no-data layout is shown; the list's
                    // visibility is not changed here.
                    if (page == 1) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                    myDialog = null;
                }
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                // Rolls back the footer refresh increment so the next pull asks for the same page
                // again. For example, page 2 becomes 3, the request fails, and page returns to 2.
                if (page > 1) {
                    page = page - 1;
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                // On no network this only closes the dialog and shows a toast. The refresh
                // indicators and page are left as they are.
                if (myDialog != null) {
                    myDialog.dismiss();
                    myDialog = null;
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * 初始化筛选弹窗（填充控件 设置样式 添加监听）
     */
    private void initFilterPopupWindow() {
        //擅长领域筛选页面
        popupView1 = LayoutInflater.from(getActivity()).inflate(R.layout.filter_pop, null);
        filterRadioGroup1 = (RadioGroup) popupView1.findViewById(R.id.filterRadioGroup1);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown; the other two popups are built the same way.
        popupWindow1 = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //赛选页面2
        popupView2 = LayoutInflater.from(getActivity()).inflate(R.layout.expert_filter_pop2, null);
        filterRadioGroup2 = (RadioGroup) popupView2.findViewById(R.id.filterRadioGroup2);
        popupWindow2 = new PopupWindow(popupView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //赛选页3 服务方式
        popupView3 = LayoutInflater.from(getActivity()).inflate(R.layout.filter_pop_service_method, null);
        filterRadioGroup3 = (RadioGroup) popupView3.findViewById(R.id.filterRadioGroup3);
        popupWindow3 = new PopupWindow(popupView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //初始化 设置样式
        setPopupWindows(popupWindow1);
        setPopupWindows(popupWindow2);
        setPopupWindows(popupWindow3);
        //设置事件
        setEvent();
    }

    /**
     * Shared setup for all three popups, applied before setEvent attaches their listeners.
     */
    private void setPopupWindows(PopupWindow pp) {
        pp.setTouchable(true);
        // The transparent background drawable is set together with outside-touchable so that a tap
        // outside the popup can dismiss it.
        pp.setBackgroundDrawable(new ColorDrawable(0));
        pp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pp.setOutsideTouchable(true); //设置点击外面可以取消弹窗
        pp.setAnimationStyle(R.style.popstyle);
    }


    /**
     * 设置控件事件
     */
    private void setEvent() {
        //擅长领域
        filterRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id. The handler then reads its label both for the
                // tab text and for the dictionary lookup.
                RadioButton radioButton = (RadioButton) filterRadioGroup1.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.office1:
                        case R.id.office2:
                        case R.id.office3:
                        case R.id.office4:
                        case R.id.office5:
                        case R.id.office6:
                        case R.id.office7:
                        case R.id.office8:
                            // Each of the eight office buttons copies its own label onto the tab.
                            tvFilter1.setText(radioButton.getText());
                            break;
                    }
                    //关闭弹窗
                    if (popupWindow1 != null && popupWindow1.isShowing()) {
                        popupWindow1.dismiss();
                    }
                }
                tvFilter1.setTextColor(getActivity().getResources().getColor(R.color.green_background));
                String strText = radioButton.getText().toString();
                // Finds the first dictionary entry whose name equals the label. If none matches,
                // dictCode keeps its previous value.
                for (int i = 0; i < expertType.size(); i++) {
                    if (expertType.get(i).getDictName().equals(radioButton.getText().toString())) {
                        dictCode = expertType.get(i).getDictCode();
                        break;
                    }
                }
                // Checked after the loop, so "全部" always clears the filter, even if the dictionary
                // has an entry with that name.
                if (strText.equals("全部")) {
                    dictCode = "";
                }

                // A new filter restarts at page 1, so the response replaces list_all instead of
                // appending to it.
                page = 1;
                loadRemoteData();
            }
        });
        //排序局赛选
        filterRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) filterRadioGroup2.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.combine_sort:
                        case R.id.comment_prior:
                        case R.id.most_sales:
                        case R.id.service_people_num:
                        case R.id.service_score:
                        case R.id.short_distance:
                            tvFilter2.setText(radioButton.getText());
                            break;
                    }
                    tvFilter2.setTextColor(getActivity().getResources().getColor(R.color.green_background));
                    //关闭弹窗
                    if (popupWindow2 != null && popupWindow2.isShowing()) {
                        popupWindow2.dismiss();
                    }
                }
                // The orderType value comes from the tab text, not from the button id. A label
                // outside these five leaves orderType unchanged.
                if (tvFilter2.getText().toString().equals("服务次数")) {
                    orderType = "1";//orderType 服务次数
                } else if (tvFilter2.getText().toString().equals("综合排序")) {
                    orderType = "2";//orderType 综合排序
                } else if (tvFilter2.getText().toString().equals("离我最近")) {
                    orderType = "3";//orderType 离我最近
                } else if (tvFilter2.getText().toString().equals("销量最多")) {
                    orderType = "4";//orderType 销量最多
                } else if (tvFilter2.getText().toString().equals("评价优先")) {
                    orderType = "5";//orderType 评价优先
                }
                page = 1;
                loadRemoteData();
            }
        });
        //服务方式
        filterRadioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) filterRadioGroup3.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.allServerRadio:
                        case R.id.synthesizeRadio:
                            tvFilter3.setText(radioButton.getText());
                            break;
                        // These three buttons set fixed labels instead of copying their text, so
                        // the string comparisons below match them exactly.
                        case R.id.visitRadio:
                            tvFilter3.setText("上门服务");
                            break;
                        case R.id.storeRadio:
                            tvFilter3.setText("门诊(店)服务");
                            break;
                        case R.id.onlineRadio:
                            tvFilter3.setText("图文服务");
                            break;
                    }
                    tvFilter3.setTextColor(getActivity().getResources().getColor(R.color.green_background));
                    //关闭弹窗
                    if (popupWindow3 != null && popupWindow3.isShowing()) {
                        popupWindow3.dismiss();
                    }
                }
                // Turns the tab label into the serviceWay code sent with the request. "全部" clears
                // it to an empty string.
                if (tvFilter3.getText().toString().equals("图文服务")) {
                    serviceWay = "134603";
                } else if (tvFilter3.getText().toString().equals("门诊(店)服务")) {
                    serviceWay = "134605";
                } else if (tvFilter3.getText().toString().equals("上门服务")) {
                    serviceWay = "134604";
                } else if (tvFilter3.getText().toString().equals("综合服务")) {
                    serviceWay = "134602";
                } else if (tvFilter3.getText().toString().equals("全部")) {
                    serviceWay = "";
                }
                // Any choice except "上门服务" posts FirstEvent("qita") on the default bus. This
                // fragment's own subscriber ignores that message, because it only acts on
                // EXPERT_REFRESH.
                if (!tvFilter3.getText().toString().equals("上门服务")) {
                    EventBus.getDefault().post(new FirstEvent("qita"));
                }
                page = 1;
                loadRemoteData();
            }
        });

        // Dismissal by selection or by an outside touch hides the overlay and resets this tab's
        // arrow.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alaphView.setVisibility(View.GONE);
                vExpertType.setImageResource(R.mipmap.arrow_spread);
            }
        });

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alaphView.setVisibility(View.GONE);
                vSort.setImageResource(R.mipmap.arrow_spread);
            }
        });

        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alaphView.setVisibility(View.GONE);
                vServeMethod.setImageResource(R.mipmap.arrow_spread);
            }
        });
    }

    /**
     * 搜索相关数据
     */
    public void seachData(String doctorName) {
        // Only the name filter changes; the other three filters stay as they were.
        this.doctorName = doctorName;
        page = 1;
        loadRemoteData(); //相关数据请求
    }

    @Override
    public void onClick(View v) {
        // Each tab opens its popup below iv_line and shows the overlay. Its arrow changes to
        // arrow_close and the other two arrows are reset.
        switch (v.getId()) {
            case R.id.ll_01:
                vExpertType.setImageResource(R.mipmap.arrow_close);
                vSort.setImageResource(R.mipmap.arrow_spread);
                vServeMethod.setImageResource(R.mipmap.arrow_spread);
                popupWindow1.showAsDropDown(iv_line, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_02:
                vSort.setImageResource(R.mipmap.arrow_close);
                vExpertType.setImageResource(R.mipmap.arrow_spread);
                vServeMethod.setImageResource(R.mipmap.arrow_spread);
                popupWindow2.showAsDropDown(iv_line, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_03:
                vServeMethod.setImageResource(R.mipmap.arrow_close);
                vExpertType.setImageResource(R.mipmap.arrow_spread);
                vSort.setImageResource(R.mipmap.arrow_spread);
                popupWindow3.showAsDropDown(iv_line, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;
            case R.id.no_data_layout: //点击重新刷新
                // Retrying from the no-data layout clears only dictCode. orderType, serviceWay,
                // doctorName and the tab labels keep their values.
                dictCode = "";
                page = 1;
                loadRemoteData();
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // When offline, the indicator is completed and page is not changed, so the next pull asks
        // for the same page.
        if (!NetUtils.isNetworkconnected(getActivity())) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            view.onFooterRefreshComplete();
            return;
        }
        // page is raised before the request, and onFail lowers it again if the request fails.
        page = page + 1; //页数加一
        this.loadRemoteData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!NetUtils.isNetworkconnected(getActivity())) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            view.onHeaderRefreshComplete();
            return;
        }
        // A header pull reloads from page 1 with the current filters, replacing list_all.
        page = 1;
        this.loadRemoteData();
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated by the base class; onInitView reads its views through rootView.
        return R.layout.sever_expert_fragement;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The views, adapter and popups must all exist before the first request at the end of this
        // method, because its callbacks and the popup listeners use them.
        alaphView = rootView.findViewById(R.id.alaphView);
        ll_01 = rootView.findViewById(R.id.ll_01);
        ll_01.setOnClickListener(this);
        ll_02 = rootView.findViewById(R.id.ll_02);
        ll_02.setOnClickListener(this);
        ll_03 = rootView.findViewById(R.id.ll_03);
        ll_03.setOnClickListener(this);
        tvFilter1 = (TextView) rootView.findViewById(R.id.tvFilter1);
        tvFilter2 = (TextView) rootView.findViewById(R.id.tvFilter2);
        tvFilter3 = (TextView) rootView.findViewById(R.id.tvFilter3);
        no_data_layout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        TextView vHit = (TextView) rootView.findViewById(R.id.no_data_text);
        vHit.setText("暂无相关专家");
        no_data_layout.setOnClickListener(this);
        iv_line = rootView.findViewById(R.id.iv_line);
        lv_sever_item = (ListView) rootView.findViewById(R.id.lv_sever_item);
        mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        vExpertType = (ImageView) rootView.findViewById(R.id.iv_expert_type);
        vSort = (ImageView) rootView.findViewById(R.id.iv_sort);
        vServeMethod = (ImageView) rootView.findViewById(R.id.iv_serve_method);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The adapter starts empty and is filled only through setData(list_all) in loadRemoteData.
        adapter = new FragementExpertIntroAdapter(getActivity());
        lv_sever_item.setAdapter(adapter);
        lv_sever_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into list_all, the list the adapter was
                // last given.
                String juli = list_all.get(position).getDistance();
                // Opens the expert page with the user id, the distance string, a fixed "1", the
                // attention flag and the current coordinates.
                ExpertIntroduceActivity.jumpToEx(getActivity(), list_all.get(position).getUserId(), juli, "1", list_all.get(position).isAttention(), getLat(), getLon());
            }
        });

        // The popups and their listeners are set up before the first requests are made.
        initFilterPopupWindow(); //初始化筛选弹窗
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        loadRemoteData();
        // Both requests start together. The list does not depend on the dictionary, which is
        // needed only when a field is chosen.
        loadExpertSort();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, to balance the register call in onInitView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only EXPERT_REFRESH triggers a reload of page 1 with the current filters, plus a fresh
        // dictionary.
        if (event.getMsg().equals(EventBusContants.EXPERT_REFRESH)) {
            page = 1;
            loadRemoteData();
            loadExpertSort(); //获取擅长领域 字典表
        }
    }

    /**
     * Public reload that resets to page 1 and refetches the dictionary; it does the same as
     * refreshData and the EXPERT_REFRESH branch.
     */
    public void requestData() {
        page = 1;
        loadRemoteData();
        loadExpertSort(); //获取擅长领域 字典表
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all requests are made directly through RestApi.
        return null;
    }

    /**
     * Same steps as requestData: page 1, reload the list, refetch the dictionary, all with the
     * current filters kept.
     */
    public void refreshData() {
        page = 1;
        loadRemoteData();
        loadExpertSort();
    }
}
