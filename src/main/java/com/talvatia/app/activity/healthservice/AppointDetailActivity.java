/*
 * Shows a doctor's header card above a paged list of schedule rows, and turns the user's pick of a
 * morning or afternoon slot into a booking step. jumpTo stores its arguments in static fields
 * before starting the screen, and every later method reads them. Loading runs in a chain:
 * onLoadData2Remote asks the presenter for the header, and both loadDataSuccess and
 * loadExpertDetailFail then request the list, whose reply lands in successinfo or showEmptyPage.
 * The adapter reports the picked row and half-day through callBackData. onClick then either
 * returns a result with the fee items or opens ReservationInfoActivity, depending on the jump type
 * in dataBean.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.mechanism.ReservationInfoActivity;
import com.talvatia.app.adapter.registration.AppointDetailAdapter;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.expert.SelectExpertEntity;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.registration.AppointDateDetailConstract;
import com.talvatia.app.presenter.registration.AppointDateDetailPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 合并预约详情
 *        标题---医生信息---备注信息--剩预约时间
 */

public class AppointDetailActivity extends BaseActivity<AppointDateDetailPresenter> implements AppointDateDetailConstract.View, OnLoadMoreListener, View.OnClickListener, AppointDetailAdapter.CallBackData {

    /**
     * These header widgets come from the include_appoin_title layout inflated in onInitView, not
     * from the activity layout, so they scroll with the list as its header.
     */
    private TextView vTitleTxt, vDocName, vDistance, vEad, vDepartMent, vFamilyDoc, vAttention;
    private TextView vServerNum, vGoodComment;
    private TextView vDepartMentTitle;
    private ImageView image_remark;
    private CircleImageView vHead;
    private ListView listView;
    private CommonPullToRefresh vPullToRefresh;
    /**
     * These are static, so they are shared by every instance and are set only by jumpTo. A second
     * jumpTo overwrites them for any screen that is already open.
     */
    private static String userId, mEaid,mPeopleNum;//医生id
    /**
     * loadDataSuccess checks this for "1" or "2". With any other value the department title and
     * the two department fields stay unset.
     */
    private static String mType ;// 1. 上下午 2 合并出诊选择时间段
    /**
     * successinfo replaces this with each response. onClick reads the row at mPosition from it.
     */
    private List<AppointDetailsBean.RowsBean> list = new ArrayList<>();

    /**
     * No shown code changes page, so it stays 1. More data is fetched by enlarging rows instead.
     */
    private int page = 1;//页数
    /**
     * Starts at 20. A pull-to-refresh sets it to 10, and each loadMore adds 10. successinfo
     * compares it with the size of the response.
     */
    private int rows = 20;//每页的条数
    /**
     * Null until a slot is picked. Holds "1" or "2" once one is.
     */
    private String mDate;
    private TextView vAppointBtn;
    private AppointDetailAdapter mAdapter;
    /**
     * Parsed from the header's distance string. It is only written when that string is non-empty.
     */
    private double dis;
    private RelativeLayout no_data_layout;
    /**
     * Supplies the department names when mType is "1", and its jump type picks the path in
     * onClick.
     */
    private static TransFormDataBean dataBean;
    private String mSecondDepartment;
    private String mFirstDepartMent;
    /**
     * Holds the last value solveDepartMent built. That method returns it when the first name is
     * empty.
     */
    private String mDepartment = "";
    /**
     * Index of the row the adapter last reported. It is used only after mDate is set.
     */
    private int mPosition;

    /**
     *  页面跳转
     * @param context 上下文
     * @param docId 医生id
     * @param schedulingId 排班id
     * @param peopleNum 预约人数
     * @param type 1. 上下午 2 合并出诊选择时间段
     * @param dataBean 实体类
     */
    public static void jumpTo(Context context, String docId,String schedulingId,String peopleNum, String type,TransFormDataBean dataBean) {
        // Must run before the activity starts, because onInitView and the load chain read these
        // statics. The context is cast to Activity, and request code 10000 pairs with result 10004
        // in onClick.
        AppointDetailActivity.userId = docId;
        AppointDetailActivity.mEaid = schedulingId;
        AppointDetailActivity.mType= type;
        AppointDetailActivity.mPeopleNum= peopleNum;
        AppointDetailActivity.dataBean= dataBean;
        ((Activity) context).startActivityForResult(new Intent(context, AppointDetailActivity.class),10000);
    }


    @Override
    protected void onInitView() {

        vTitleTxt = setDefaultTitle().setLeftTitle("选择科室");

        // Inflated without a parent and added as a list header below, before the adapter is set.
        View view = LayoutInflater.from(this).inflate(R.layout.include_appoin_title, null);

        listView = bindView(R.id.expert_listview);
        vPullToRefresh = bindView(R.id.expert_refresh);
        vDepartMentTitle = view.findViewById(R.id.tv_department_txt);
        vHead = view.findViewById(R.id.ll_head_portrait);
        vDocName = view.findViewById(R.id.expert_name);
        vDistance = view.findViewById(R.id.kilometre);
        vDepartMent = view.findViewById(R.id.expert_skill);
        vEad = view.findViewById(R.id.expert_address);
        image_remark = view.findViewById(R.id.image_remark);
        vServerNum = view.findViewById(R.id.expert_serve_people_num1);
        vGoodComment = view.findViewById(R.id.expert_score1);
        vFamilyDoc = view.findViewById(R.id.docuter_introduce);
        vAttention = view.findViewById(R.id.txt_attention);
        vAppointBtn = bindView(R.id.tv_appoint_btn);
        no_data_layout = bindView(R.id.no_data_layout);
        vPullToRefresh.setVisibility(View.VISIBLE);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        // This activity is the load-more listener. showEmptyPage turns loading more off again.
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);

        vAppointBtn.setOnClickListener(this);

        // The header fields stay hidden until loadDataSuccess has data to show in them.
        vDocName.setVisibility(View.GONE);
        vTitleTxt.setVisibility(View.GONE);
        vDistance.setVisibility(View.GONE);

        image_remark.setVisibility(View.GONE);
        vDepartMent.setVisibility(View.GONE);
        vEad.setVisibility(View.GONE);
        vServerNum.setVisibility(View.GONE);
        vGoodComment.setVisibility(View.GONE);

        listView.addHeaderView(view);
        mAdapter = new AppointDetailAdapter(this, list);
        listView.setAdapter(mAdapter);
        mAdapter.setCallBackLisner(this);
        vFamilyDoc.setVisibility(View.GONE);
        vAttention.setVisibility(View.GONE);

        // A pull-to-refresh sets rows back to 10 and reloads page 1, so the next loadMore asks for
        // 20.
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                rows = 10;
                mPresenter.getDate(page, rows, userId, mEaid);

            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // Only the header request starts here. The list request follows from whichever header
        // callback fires.
        showLoading();

        mPresenter.loadExpertDetailTitle(userId);
    }

    @Override
    protected AppointDateDetailPresenter onInitLogicImpl() {
        return new AppointDateDetailPresenter(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_appoint_detail;
    }

    @Override
    public void errorInfo(int code) {

    }

    /**
     * 成功获取详细信息
     * @param list  当前页返回的数据
     * @param bean 医生排班数据
     */
    @Override
    public void successinfo(List<AppointDetailsBean.RowsBean> list, AppointDetailsBean bean) {

        // The response replaces the list rather than being appended to it, because page stays 1
        // while rows grows.
        hideLoading();
        this.list = list;
        // Drops a pick that now points past the end, so onClick asks for a time again instead of
        // indexing out of range. Example: mPosition 12 with 10 rows returned sets mDate to null.
        if (list == null || mPosition >= list.size()) {
            mDate = null;
        }

        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        vPullToRefresh.setLoadMoreEnable(true);
        no_data_layout.setVisibility(View.GONE);

        mAdapter.showData(list);

        if (list == null || list.size() == 0) {
            showEmptyPage();
            return;
        }

        // Fewer rows than requested means the end of the data. Example: rows 30 with 24 returned
        // passes false to loadMoreComplete.
        if (rows > list.size()) {
            vPullToRefresh.loadMoreComplete(false);
        }
    }

    @Override
    public void showEmptyPage() {
        // Also turns load-more off, so an empty result stops further load-more requests until the
        // next success turns it back on.
        hideLoading();
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        vPullToRefresh.setLoadMoreEnable(false);
        mAdapter.showNoData(null);
    }

    /**
     * 选择专家第一次网络请求返回数据
     * @param expert_detail_title
     */
    @Override
    public void loadDataSuccess(Expert_detail_title expert_detail_title) {

        // Reveals the header fields hidden in onInitView, fills them from the server record, and
        // then requests the schedule list.
        vDocName.setVisibility(View.VISIBLE);
        vTitleTxt.setVisibility(View.VISIBLE);
        vDistance.setVisibility(View.VISIBLE);

        image_remark.setVisibility(View.VISIBLE);
        vDepartMent.setVisibility(View.VISIBLE);
        vEad.setVisibility(View.VISIBLE);
        vServerNum.setVisibility(View.VISIBLE);
        vGoodComment.setVisibility(View.VISIBLE);

        // Each multi-value field keeps only its first comma-separated entry. Example:
        // "Internal,Cardiology" gives "Internal".
        String firstDepartment= expert_detail_title.getDepartment();

        String secondDepartment= expert_detail_title.getDepartmentInfo();

        String firstDepart = "";
        if (!TextUtils.isEmpty(firstDepartment)) {
            String[] firstDepartment1 = firstDepartment.split(",");
            if (null != firstDepartment1 && firstDepartment1.length > 0) {
                firstDepart = firstDepartment1[0];
            }
        }

        String secondDepart = "";
        if (!TextUtils.isEmpty(secondDepartment)) {
            String[] secondDepartment1 = secondDepartment.split(",");
            Log.e("二级科室的长度",secondDepartment1.length + "长度");
            if (null != secondDepartment1 && secondDepartment1.length > 0) {
                secondDepart = secondDepartment1[0];
            }
        }

        // For type "2", the title uses the first entries of the server strings, while the full
        // strings are kept for the result intent.
        if (mType.equals("2")){

            mFirstDepartMent = firstDepartment;
            mSecondDepartment= secondDepartment;

            // The grey head count is added only when mPeopleNum parses to a value above zero.
            // Example: "3" appends " (3人)".
            if (!StringUtils.isEmpty(mPeopleNum) && Integer.parseInt(mPeopleNum)>0){
                vDepartMentTitle.setText(Html.fromHtml(solveDepartMent(firstDepart,secondDepart) + "<font color='#999999'>" + " (" + mPeopleNum + "人)" + "</font>"));
            }else {
                vDepartMentTitle.setText(Html.fromHtml(solveDepartMent(firstDepart,secondDepart)));
            }
        }else if (mType.equals("1")){

            // For type "1", names come from dataBean. Without a head count, the title is built
            // from the server's full strings instead.
            mFirstDepartMent = dataBean.getFirstDepartMentName();
            mSecondDepartment= dataBean.getSecondDepartMentName();
            if (!StringUtils.isEmpty(mPeopleNum) && Integer.parseInt(mPeopleNum)>0){
                vDepartMentTitle.setText(Html.fromHtml(solveDepartMent(dataBean.getFirstDepartMentName(),dataBean.getSecondDepartMentName())+ "<font color='#999999'>" + " (" + mPeopleNum + "人)" + "</font>"));

            }else {
                vDepartMentTitle.setText(Html.fromHtml(solveDepartMent(firstDepartment,secondDepartment)));
            }
        }


        ImageControl.getInstance().showImage(vHead, R.mipmap.serve_no_img_circle, expert_detail_title.getPhotosmall());
        vDocName.setText(expert_detail_title.getName());
        vTitleTxt.setText(expert_detail_title.getName());
        //距离
        String distice = "";
        String distance = expert_detail_title.getDistance();

        // The value is treated as metres. Over 1000 it is divided and shown through
        // DateUtil.formatDouble1 with 公里, for example 2500 gives 2.5. Otherwise it is truncated to
        // whole metres, for example 812.7 gives "812米". Empty or -1 hides both the text and the
        // marker.
        if (!TextUtils.isEmpty(distance)) {
            dis = Double.valueOf(distance);
        }
        if ((TextUtils.isEmpty(distance)) || dis == -1) {
            vDistance.setText("");
            image_remark.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(distance)) {
            image_remark.setVisibility(View.VISIBLE);//标识距离
            if (dis > 1000) {
                distice = dis / 1000 + "";
                vDistance.setText(DateUtil.formatDouble1(Double.parseDouble(distice)) + "公里");
            } else {
                distice = (int) dis + "";
                vDistance.setText(distice + "米");
            }
        }

        //科室
        String Skill = "";
        // The department and professional title each give their first entry. Both present are
        // joined as "department—title", and one alone is shown by itself.
        String depart = expert_detail_title.getDepartment();
        if (!TextUtils.isEmpty(depart)) {
            String[] depart1 = depart.split(",");
            if (null != depart1 && depart1.length > 0) {
                Skill = depart1[0];
            }
        }

        //职称
        String goodAt = "";
        String good = expert_detail_title.getProTitle();
        if (!TextUtils.isEmpty(good)) {
            String[] goodAt1 = good.split(",");
            if (null != goodAt1 && goodAt1.length > 0) {
                goodAt = goodAt1[0];
            }
        }
        if(StringUtils.isEmpty(Skill) && !StringUtils.isEmpty(goodAt)){
            vDepartMent.setText( goodAt);
        }else if(!StringUtils.isEmpty(Skill) && !StringUtils.isEmpty(goodAt)){
            vDepartMent.setText( Skill + "—" + goodAt);
        }else if(!StringUtils.isEmpty(Skill) && StringUtils.isEmpty(goodAt)){
            vDepartMent.setText( Skill);
        }else if(StringUtils.isEmpty(Skill) && goodAt.isEmpty()){
            vDepartMent.setText("");
        }

        // Only the first hospital listed is shown.
        String hos = "";
        String good_privilege = expert_detail_title.getHospital();
        if (!TextUtils.isEmpty(good_privilege)) {
            String[] hos1 = good_privilege.split(",");
            if (null != hos1 && hos1.length > 0) {
                hos = hos1[0];
            }
        }
        vEad.setText( hos);

        String serverNum = expert_detail_title.getServiceScore();
        int userCount = expert_detail_title.getUserCount();//服务人数

        AppUtils.setServerPeopleNum(vServerNum, userCount + "");

        //好评
        if (StringUtils.isEmpty(serverNum) || "0.0".equals(serverNum) || "0".equals(serverNum)) {
            vGoodComment.setText("");
        } else {
            int i = (int) AppUtils.round(Double.parseDouble(serverNum), 0, BigDecimal.ROUND_HALF_UP);

            vGoodComment.setText(i + "%" + "好评");
        }

        // The list is requested only after the header is filled, so the two requests run one after
        // the other.
        mPresenter.getDate(page, rows, userId, mEaid);
    }

    @Override
    public void loadExpertDetailFail() {
        // A failed header load still loads the schedule, so the list shows while the header fields
        // stay hidden.
        mPresenter.getDate(page, rows, userId, mEaid);
    }

    @Override
    public void loadMore() {
        // Grows the request by 10 while page stays 1, so the whole list is fetched again. Example:
        // 20 becomes 30.
        rows = rows + 10;
        mPresenter.getDate(page, rows, userId, mEaid);
    }

    @Override
    public void onClick(View view) {
        // A time must be picked first. Jump type "1" returns the choice to the caller, and any
        // other type opens ReservationInfoActivity and keeps this screen open.
        switch (view.getId()) {
            case R.id.tv_appoint_btn:{

                if (StringUtils.isEmpty(mDate)) {
                    ToastUtils.popUpToast("请选择预约时间");
                    return;
                }

                if ("1".equals(dataBean.getmJumpType())){
                    List<SelectExpertEntity.RowsBean.ItemsRowList> selectedList = new ArrayList<>();
                    // Morning ("1") takes the morning registration and service fees, and anything
                    // else takes the afternoon ones. Each becomes one named fee item.
                    if (mDate.equals("1")){
                        SelectExpertEntity.RowsBean.ItemsRowList rowsBean = new SelectExpertEntity.RowsBean.ItemsRowList();
                        rowsBean.serviceDictItemName = "挂号费";
                        rowsBean.serviceItemMoney = list.get(mPosition).morningCostMoney;
                        selectedList.add(rowsBean);

                        SelectExpertEntity.RowsBean.ItemsRowList rowsBeans = new SelectExpertEntity.RowsBean.ItemsRowList();
                        rowsBeans.serviceDictItemName = "服务费";
                        rowsBeans.serviceItemMoney = list.get(mPosition).morningHospitalServiceMoney;
                        selectedList.add(rowsBeans);
                    }else {
                        SelectExpertEntity.RowsBean.ItemsRowList rowsBean = new SelectExpertEntity.RowsBean.ItemsRowList();
                        rowsBean.serviceDictItemName = "挂号费";
                        rowsBean.serviceItemMoney = list.get(mPosition).afternoonCostMoney;
                        selectedList.add(rowsBean);


                        SelectExpertEntity.RowsBean.ItemsRowList rowsBeans = new SelectExpertEntity.RowsBean.ItemsRowList();
                        rowsBeans.serviceDictItemName = "服务费";
                        rowsBeans.serviceItemMoney = list.get(mPosition).afternoonHospitalServiceMoney;
                        selectedList.add(rowsBeans);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("registerDate",list.get(mPosition).getRegisterDate());
                    intent.putExtra("unitType",mDate);
                    // The schedule id and the eaId are joined with "-" into a single extra.
                    intent.putExtra("doctorScheduleId",list.get(mPosition).getDoctorSchedualId()+"-"+ list.get(mPosition).getEaId());
                    intent.putExtra("dayOfWeek",list.get(mPosition).getDayOfWeek() + "");
                    intent.putExtra("docId",userId);
                    intent.putExtra("selectedList",(Serializable)selectedList);
                    intent.putExtra("department",solveDepartMent(mFirstDepartMent,mSecondDepartment));
                    // The doctor label is read back from the header views: name, department/title
                    // text and hospital, joined by "-". It is empty text if the header never
                    // loaded.
                    intent.putExtra("docName",vTitleTxt.getText().toString()+ "-" + vDepartMent.getText().toString()+"-" + vEad.getText().toString());

                    // The result code 10004 answers the request code 10000 used in jumpTo.
                    setResult(10004,intent);
                    finish();
                }else {
                    Intent intent = new Intent(this, ReservationInfoActivity.class);
                    intent.putExtra("unitType",mDate);
                    intent.putExtra("typePage","1");
                    intent.putExtra("doctorScheduleId",list.get(mPosition).getDoctorSchedualId());
                    String timeDate = list.get(mPosition).getRegisterDate();
                    // The register date is shown as month-day followed by the weekday, both built
                    // by TimeUtils.
                    intent.putExtra("registerDate", TimeUtils.formatDateMMdd(TimeUtils.formatDateMMDD1(timeDate))+" "+ TimeUtils.showWeek(timeDate));

                    startActivity(intent);
                }
            }

        }
    }

    /**
     *
     * @param position 位置
     * @param time 时间
     */
    @Override
    public void callBackData(int position ,String time) {
        // mPosition and mDate are only picked here from the adapter's row button, and successinfo
        // clears mDate when the picked row is no longer in the list. mDate is "1" for
        // morning and "2" for afternoon. Any other label leaves the earlier choice untouched.
        mPosition = position;
        if ("预约上午".equals(time)){
            mDate = "1";

        }else if ("预约下午".equals(time)){
            mDate = "2";
        }
    }

    /**
     * Both names give "first-second". A first name alone is used by itself. If the first name is
     * empty, the last value stored in mDepartment is returned, which is empty before any
     * assignment.
     */
    public String solveDepartMent(String firstDepartMent,String secondDepartMent) {
        if (!StringUtils.isEmpty(firstDepartMent) && !StringUtils.isEmpty(secondDepartMent)){
            mDepartment = firstDepartMent + "-" + secondDepartMent;
        } else if (!StringUtils.isEmpty(firstDepartMent)
                ){
            mDepartment =  firstDepartMent;
        }
        return mDepartment;
    }
}
