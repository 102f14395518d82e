/*
 * Shows a pull-to-refresh list of experts filtered by department, location, date and doctor values
 * taken from the hosting activity's intent, building and posting the request itself through
 * RestApi. onLoadData2Remote reads the extras, attaches the adapter and makes the first call to
 * getInfo. Pull-down refresh, load-more and a tap on the empty page call getInfo again with the
 * same filters. Its callback parses the reply with Gson and ends in successinfo for a non-empty
 * list or in showEmptyPage otherwise. Paging enlarges the row count on page 1, and tapping a row
 * opens SelectMoreExpert2Dialog for that expert.
 */
package com.talvatia.app.fragment.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.SelectMoreExpert2Dialog;
import com.talvatia.app.adapter.registration.ExpertDateInfoAdapter;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.registration.ExpertListConstract;
import com.talvatia.app.presenter.registration.ExpertListPresenter;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生列表页面
 */
public class RegistionExpertListFragment extends BaseFragment implements OnLoadMoreListener, ExpertListConstract.View, View.OnClickListener {


    private ListView listView;

    private CommonPullToRefresh vPullToRefresh;

    private ExpertDateInfoAdapter adapter;
    private RelativeLayout no_data_layout;
    /**
     * Replaced by the rows parsed from each successful reply in getInfo.
     */
    private List<Expert_introduce_bean.RowsBean> list = new ArrayList<>();

    private int page = 1;
    /**
     * page stays 1 in this class; load-more adds 10 to rows and a pull-down resets it to 10, so
     * each request returns the first rows experts.
     */
    private int rows = 10;
    private String depCode;
    private String eaId;
    /**
     * The list last passed to successinfo and shown by the adapter; item clicks index into it by
     * position.
     */
    private List<Expert_introduce_bean.RowsBean> mList_all;
    private String lat;
    private String lon;
    private String registerDate;
    private String dayOfWeek;
    private String unitType;
    private String docId;

    @Override
    protected void onInitView(Bundle rootView) {
        no_data_layout = bindView(R.id.expert_layout);
        listView = bindView(R.id.expert_listview);
        vPullToRefresh = bindView(R.id.expert_refresh);
        no_data_layout.setOnClickListener(this);
        bindView(R.id.line_view).setVisibility(View.GONE);
        vPullToRefresh.setVisibility(View.VISIBLE);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets to the first 10 rows, discarding rows added by load-more.
                rows = 10;
                getInfo(page, rows, depCode, eaId, lat, lon, registerDate, dayOfWeek, unitType, docId);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped row's bean, taken from the list the adapter shows, to the
                // dialog.
                SelectMoreExpert2Dialog.jumpTo(getActivity(), mList_all.get(position), 1);

            }
        });


    }

    @Override
    protected void onLoadData2Remote() {
        // The filters are read here rather than in onAttach, and every later refresh, load-more or
        // retry reuses them unchanged.
        depCode = getActivity().getIntent().getStringExtra("depCode");
        eaId = getActivity().getIntent().getStringExtra("eaId");
        lat = getActivity().getIntent().getStringExtra("lat");
        lon = getActivity().getIntent().getStringExtra("lon");
        docId = getActivity().getIntent().getStringExtra("docId");
        registerDate = getActivity().getIntent().getStringExtra("registerDate");
        dayOfWeek = getActivity().getIntent().getStringExtra("dayOfWeek");
        unitType = getActivity().getIntent().getStringExtra("unitType");
        adapter = new ExpertDateInfoAdapter(getActivity(), "3", "", "", null);

        listView.setAdapter(adapter);
        showLoading();
        getInfo(page, rows, depCode, eaId, lat, lon, registerDate, dayOfWeek, unitType, docId);

    }

    @Override
    protected ExpertListPresenter onInitLogicImpl() {
        return new ExpertListPresenter(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_expert;
    }


    @Override
    public void loadMore() {
        // Requests page 1 again with 10 more rows (10, 20, 30, ...), and successinfo replaces the
        // whole list with the larger result.
        rows = rows + 10;
        getInfo(page, rows, depCode, eaId, lat, lon, registerDate, dayOfWeek, unitType, docId);

    }


    /**
     * Builds the JSON request body from the given filters, posts it and routes the reply to
     * successinfo or showEmptyPage, or ends the indicators when offline.
     */
    public void getInfo(int page, int rows, String depCode, String eaId,
                        String lat, String lon, String registerDate,
                        String dayOfWeek, String unitType, String docId) {


        JSONObject jsonObj = new JSONObject();
        try {
            // page and rows are sent as strings, for example "1" and "20", while ignoreLogin below
            // is sent as the number 1.
            jsonObj.put("page", page + "");
            jsonObj.put("rows", rows + "");
            jsonObj.put("docType", "");
            jsonObj.put("searchValue", "");
            jsonObj.put("orderType", "");
            // An intent extra that was absent is null here, and JSONObject.put with a null value
            // leaves that key out of the body.
            jsonObj.put("lat", lat);
            jsonObj.put("lon", lon);
            jsonObj.put("serviceWay", "");

            jsonObj.put("ignoreLogin", 1);
            jsonObj.put("eaId", eaId);
            jsonObj.put("registerDate", registerDate);
            jsonObj.put("dayOfWeek", dayOfWeek);
            jsonObj.put("depCode", depCode);
            jsonObj.put("unitType", unitType);
            jsonObj.put("myDoctorId", docId);
        } catch (JSONException e) {
            // The exception is only printed; the request is still posted with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660124",
                jsonObj.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply is treated as no experts, with no parsing attempted.
                        if (result.isEmpty()) {
                            showEmptyPage();
                            return;
                        }

                        try {

                            Gson gson = new Gson();
                            Expert_introduce_bean expert_introduce_bean = gson.fromJson(result, Expert_introduce_bean.class);
                            list = expert_introduce_bean.getRows();

                            // A reply whose rows are null or empty shows the empty page instead of
                            // an empty list.
                            if (list != null && list.size() > 0) {
                                successinfo(list);
                            } else {
                                showEmptyPage();
                            }
                        } catch (Exception e) {
                            // Any exception, from Gson parsing or from successinfo itself, ends on
                            // the empty page, so the indicators are stopped either way.
                            showEmptyPage();

                        }


                    }

                    @Override
                    public void onFail() {

                        // A failed request is shown as no data: the current rows are cleared and
                        // the empty layout appears.
                        showEmptyPage();
                    }

                    @Override
                    public void netUnlink() {
                        // With no network the current list stays as it is; the refresh and
                        // load-more indicators are ended, the loading indicator is hidden and a
                        // message shown.
                        vPullToRefresh.refreshComplete();
                        vPullToRefresh.loadMoreComplete(true);
                        hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }
                });

    }


    /**
     * 加载成功
     *
     * @param mList_all list数据
     */
    @Override
    public void successinfo(List<Expert_introduce_bean.RowsBean> mList_all) {

        this.mList_all = mList_all;
        vPullToRefresh.refreshComplete();
        // Load-more is re-armed first and then switched off below when fewer rows came back than
        // were asked for.
        vPullToRefresh.loadMoreComplete(true);
        no_data_layout.setVisibility(View.GONE);
        hideLoading();
        adapter.setData(mList_all);
        // With rows 30 and 25 experts returned, 30 > 25 ends paging; with 30 returned it stays on.
        if (rows > mList_all.size()) {
            vPullToRefresh.loadMoreComplete(false);
        }


    }

    /**
     * 数据为空或者无数据
     */
    @Override
    public void showEmptyPage() {
        // Both indicators are ended here because showEmptyPage is reached from refresh, load-more
        // and failures alike, and otherwise the spinner would stay up.
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        hideLoading();
        // Passing null clears any rows shown before, leaving only the empty layout visible.
        adapter.setData(null);
        no_data_layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }


    @Override
    public void errorInfo(int type) {

    }

    @Override
    public void onClick(View v) {
        // A tap on the empty page asks again.
        showLoading();
        getInfo(page, rows, depCode, eaId, lat, lon, registerDate, dayOfWeek, unitType, docId);
    }
}
