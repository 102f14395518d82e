/*
 * Shows a horizontal strip of dates and, under it, the experts scheduled on the selected date,
 * using the department data of the host `RegistrationActivity`. `onAttach` copies the query
 * parameters from the host's `TransFormDataBean`. `onLoadData2Remote` sets up both adapters and
 * asks for the dates. `successDate` auto-selects the first date and requests the experts, and each
 * date tap or refresh repeats that request. When the info adapter calls back with a chosen slot,
 * `mJumpType` decides the outcome: "1" returns the choice to the host as an activity result, and
 * "2" opens the reservation screen.
 */
package com.talvatia.app.fragment.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.AppointDetailActivity;
import com.talvatia.app.activity.healthservice.RegistrationActivity;
import com.talvatia.app.activity.mechanism.ReservationInfoActivity;
import com.talvatia.app.adapter.registration.ExpertDateAdapter;
import com.talvatia.app.adapter.registration.ExpertDateInfoAdapter;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.expert.SelectExpertEntity;
import com.talvatia.app.bean.registration.ExpertDateBean;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.registration.ExpertDateConstract;
import com.talvatia.app.presenter.registration.ExpertDatePresenter;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.HorizontalListView;
import com.talvatia.basic.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpertDateFragment extends BaseFragment<ExpertDatePresenter> implements OnLoadMoreListener, ExpertDateConstract.View, ExpertDateInfoAdapter.CallBackData {
    private HorizontalListView dateListView;
    private ListView listView;
    private CommonPullToRefresh vPullToRefresh;
    private RelativeLayout no_data_layout;
    private ExpertDateAdapter adapter;
    private ExpertDateInfoAdapter adapterElse;

    private List<ExpertDateBean.RowsBean> listBean;
    private TransFormDataBean dataBean;


    /**
     * `page` never changes in this class, so paging is done only by growing `rows`.
     */
    private int page = 1;
    private int rows = 10;
    private String date;
    private int dayOfWeek;
    private String eaId;
    private String depCode;
    private List<Expert_introduce_bean.RowsBean> mList_all;
    /**
     * `mDepartment` caches the last joined name for `solveDepartMent`.
     */
    private String mPeopleNum, registType,mEaid,mDepartment = "";
    private String mJumpType;//1挂号 2预约
    private String mFirstDepartMent;
    private String mSecondDepartment;
    /**
     * Index of the tapped date. It stays 0 until the user taps a date, which matches the first
     * date that `successDate` selects automatically.
     */
    private int mPosition;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_expertdate;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        dateListView = bindView(R.id.expert_date_list);
        listView = bindView(R.id.expert_date_listview);
        vPullToRefresh = bindView(R.id.expert_date_refresh);
        no_data_layout = bindView(R.id.expert_layout);
        vPullToRefresh.setVisibility(View.VISIBLE);
        // The first load is started by `onLoadData2Remote`, not by an automatic pull.
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets the list to 10 rows for the date that is currently selected.
                rows = 10;
                mPresenter.getExpertInfo(page, rows, eaId, date, dayOfWeek + "", depCode, registType);
            }
        });

        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition=position;
                ExpertDateBean.RowsBean bean = listBean.get(position);
                // Exactly one date, the tapped one, is marked selected, and the strip is redrawn
                // from the same list.
                for (int i = 0; i < listBean.size(); i++) {
                    ExpertDateBean.RowsBean rowsBean = listBean.get(i);
                    if (i == position) {
                        rowsBean.setSelect(true);
                    } else {
                        rowsBean.setSelect(false);
                    }
                }
                adapter.setData(listBean);
                showLoading();
                date = bean.getDate();
                dayOfWeek = bean.getDayOfWeek();
                // `rows` is not reset here, so a new date is fetched with whatever size load more
                // has reached.
                mPresenter.getExpertInfo(page, rows, eaId, date, dayOfWeek + "", depCode, registType);
            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map directly onto `mList_all`, the last result from
                // `successinfo`.
                Expert_introduce_bean.RowsBean rowsBean = mList_all.get(position);
                AppointDetailActivity.jumpTo(getActivity(), rowsBean.getUserId(), eaId, mPeopleNum, "1", dataBean);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // `listBean` is still null at this point, and the date adapter only gets data in
        // `successDate`.
        adapter = new ExpertDateAdapter(mContext, listBean);
        dateListView.setAdapter(adapter);
        adapterElse = new ExpertDateInfoAdapter(mContext, "2", eaId, mPeopleNum, dataBean);
        listView.setAdapter(adapterElse);
        adapterElse.setCallBack(this);
        showLoading();
        // The answer arrives in `successDate`, which then chains the expert request.
        mPresenter.getDate(eaId, depCode);
    }

    @Override
    protected ExpertDatePresenter onInitLogicImpl() {
        return new ExpertDatePresenter(this);
    }

    @Override
    public void loadMore() {
        // Example: rows 10 becomes 20, and the same date is requested again with 20 rows.
        rows += 10;
        mPresenter.getExpertInfo(page, rows, eaId, date, dayOfWeek + "", depCode, registType);
    }

    @Override
    public void successinfo(List<Expert_introduce_bean.RowsBean> mList_all) {
        this.mList_all = mList_all;
        no_data_layout.setVisibility(View.GONE);
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        hideLoading();
        adapterElse.setData(mList_all);
        // A short result ends paging. For example, asking for 20 and getting 14 turns load more
        // off.
        if (rows > mList_all.size()) {
            vPullToRefresh.loadMoreComplete(false);
        }
    }

    @Override
    public void successDate(List<ExpertDateBean.RowsBean> listBean) {
        hideLoading();
        this.listBean = listBean;
        adapter.setData(listBean);
        // The first date returned becomes the initial selection, in line with `mPosition` starting
        // at 0.
        ExpertDateBean.RowsBean bean = listBean.get(0);
        showLoading();
        date = bean.getDate();
        dayOfWeek = bean.getDayOfWeek();
        mPresenter.getExpertInfo(page, rows, eaId, date, dayOfWeek + "", depCode, registType);
    }

    @Override
    public void errorInfo(int code) {
    }

    @Override
    public void showEmptyPage() {
        hideLoading();
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(false);
        adapterElse.setData(null);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void callBackAppointData(Expert_introduce_bean.RowsBean bean, String unitType, int position, String docName) {
        if ("1".equals(mJumpType)) {//挂号
            List<SelectExpertEntity.RowsBean.ItemsRowList> selectedList = new ArrayList<>();
            if (unitType.equals("1")) {
                SelectExpertEntity.RowsBean.ItemsRowList expert_csycz =
                        new SelectExpertEntity.RowsBean.ItemsRowList();
                expert_csycz.serviceDictItemName = "挂号费";
                expert_csycz.serviceItemMoney = bean.morningCostMoney;
                selectedList.add(expert_csycz);
                SelectExpertEntity.RowsBean.ItemsRowList expert_service =
                        new SelectExpertEntity.RowsBean.ItemsRowList();
                expert_service.serviceDictItemName = "服务费";
                expert_service.serviceItemMoney = bean.morningHospitalServiceMoney;
                selectedList.add(expert_service);
            } else {
                SelectExpertEntity.RowsBean.ItemsRowList expert_csycz =
                        new SelectExpertEntity.RowsBean.ItemsRowList();
                expert_csycz.serviceDictItemName = "挂号费";
                expert_csycz.serviceItemMoney = bean.afternoonCostMoney;
                selectedList.add(expert_csycz);
                SelectExpertEntity.RowsBean.ItemsRowList expert_service =
                        new SelectExpertEntity.RowsBean.ItemsRowList();
                expert_service.serviceDictItemName = "服务费";
                expert_service.serviceItemMoney = bean.afternoonHospitalServiceMoney;
                selectedList.add(expert_service);
            }


            Intent intent = new Intent();
            intent.putExtra("registerDate", TimeUtils.formatDateMMDD24(date));
            intent.putExtra("unitType", unitType);
            // In this path the schedule id is sent as "scheduleId-eaId", while the reservation
            // path sends the schedule id alone.
            intent.putExtra("doctorScheduleId", bean.getDoctorSchedualId() + "-" + bean.getEaId());
            // The weekday comes from the selected date in the strip, via `mPosition`.
            intent.putExtra("dayOfWeek", listBean.get(mPosition).getDayOfWeek() + "");
            intent.putExtra("department", solveDepartMent(mFirstDepartMent, mSecondDepartment));
            intent.putExtra("docId", mList_all.get(position).getUserId());//当前医生id
            intent.putExtra("docName", docName);//当前医生姓名
            intent.putExtra("selectedList", (Serializable) selectedList);
            // Hands the chosen slot and its two fee items back to the activity that started the
            // host, then closes the host.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if ("2".equals(mJumpType)) {//预约

            Intent intent = new Intent(getActivity(), ReservationInfoActivity.class);
            // The date shown on the reservation screen is the month-day form followed by the
            // weekday.
            intent.putExtra("registerDate", TimeUtils.formatDateMMdd(date) + " " + TimeUtils.showWeek4(date));//已选择时间
            intent.putExtra("unitType", unitType);
            intent.putExtra("doctorScheduleId", bean.getDoctorSchedualId());
            intent.putExtra("typePage", "1");
            startActivity(intent);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a `RegistrationActivity`, and all
        // query parameters are read from it before any view is set up.
        dataBean = ((RegistrationActivity) activity).getDataBean();

        eaId = dataBean.getEaid();
        depCode = dataBean.getDepCode();
        mPeopleNum = dataBean.getDepNum();
        registType = dataBean.getRegistType();
        mFirstDepartMent = dataBean.getFirstDepartMentName();
        mSecondDepartment = dataBean.getSecondDepartMentName();
        mJumpType = dataBean.getmJumpType();

    }

    /**
     * Both names are joined with "-", or the first name is used alone. When the first name is
     * empty, the value from an earlier call is returned, or empty if there was none.
     */
    public String solveDepartMent(String depart1, String depart2){
        if (!StringUtils.isEmpty(depart1) && !StringUtils.isEmpty(depart2)){
            mDepartment = depart1 + "-" + depart2;
        }else if (!StringUtils.isEmpty(depart1)){
            mDepartment = depart1;
        }
        return mDepartment;
    }

}
