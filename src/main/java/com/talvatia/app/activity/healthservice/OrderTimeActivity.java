/*
 * Lets the user pick a booking slot from a row of seven day labels above a grid of time slots for
 * the chosen day. The day list first comes from the presenter's initWeekTime and is later replaced
 * in place by handleOrderTimeSuc after loadTime's request. currentIndex is the offset of the
 * seven-day window into that list and clickIndex is the tapped label within the window, so the
 * selected day is at their sum. The arrows shift the window and a day tap swaps the grid to that
 * day's slots. Tapping a free slot that has not passed returns it with result code 10001 and
 * closes the screen.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Cl_New_ExpertServerTimeAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_Booking_ServerEntity;
import com.talvatia.app.bean.clouddoctor.Cl_New_BookingServerTimeEntity;
import com.talvatia.app.presenter.healthservice.OrderTimeConstract;
import com.talvatia.app.presenter.healthservice.OrderTimePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.MyGridView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 下单前预约时间
 */

public class OrderTimeActivity extends BaseActivity<OrderTimePresenter> implements OrderTimeConstract.View, View.OnClickListener {

    private RelativeLayout no_data_layout;

    private ImageView vLeftImg;

    private ImageView vRightImg;

    private MyGridView vTime;

    /**
     * Every bookable day. Each entry carries its own slot list and a selected flag, which set the
     * label colour and the grid content.
     */
    private List<Cl_Booking_ServerEntity> serverEntityList1 = null;

    /**
     * Static, so the value is held at class level, shared by every instance, and kept after this
     * screen closes until initData overwrites it.
     */
    private static String serviceId;

    private static String eaId;

    private String lat;

    private String lon;

    private String userId;

    private Cl_New_ExpertServerTimeAdapter mTimeAdapter;

    private String areaCode; //区域编码

    private String serviceWay;

    private String serviceDictId;

    /**
     * Chooses the request in loadTime: 3 asks by expert, and any other value asks by service.
     */
    private int type = 1;


    /**
     * Label colour for days that are not selected.
     */
    private int appoint_txt_color;

    //文字被选中当前颜色
    private int greenColorNormal;

    /**
     * Kept within 0..size-7 by the arrow handlers, and at 0 whenever there are seven or fewer
     * days.
     */
    private int currentIndex = 0;  // 当前日期 首位

    private int clickIndex = 0; //当前点击

    /**
     * These flags record whether each arrow shows its active icon. At a bound, the handlers read
     * the other arrow's flag to choose an icon.
     */
    private boolean mLeftArrowSelect;
    private boolean mRightArrowSelect;

    @Override
    protected OrderTimePresenter onInitLogicImpl() {
        return new OrderTimePresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_new_appointment_time_else;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {

        setDefaultTitle("预约时间");
        vTime = (MyGridView) bindView(R.id.appointment_gridView);
        vTime.setOnItemClickListener(onItemClickListener);

        vLeftImg = (ImageView) bindView(R.id.left_select_img);
        vRightImg = (ImageView) bindView(R.id.right_select_img);

        greenColorNormal = getResources().getColor(R.color.color_text_nomal);
        appoint_txt_color = getResources().getColor(R.color.appoint_time_txt);

        RelativeLayout leftView = (RelativeLayout) bindView(R.id.left_select);
        RelativeLayout rightView = (RelativeLayout) bindView(R.id.right_select);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);

        // initWeekTime must return at least seven days, because the label loop below calls get for
        // indexes 0 to 6 before any request result arrives.
        serverEntityList1 = mPresenter.initWeekTime();

        initData();
        // Creating the adapter and sending the first request both wait for the grid's layout pass.
        setTimeAdapter();

        for (int index = 0; index < 7; index++) {
            final int dayIndex = index;
            // Labels are found by the resource names timeText1 to timeText7, so the layout must
            // define all seven ids.
            TextView vTimeText = (TextView) findViewById(getResources().getIdentifier("timeText" + (index + 1), "id", getPackageName()));

            Cl_Booking_ServerEntity serverEntity = serverEntityList1.get(index);
            vTimeText.setText(TimeUtils.formatDateMMDD(serverEntity.getDataDay()) + "\n" + TimeUtils.showWeek(serverEntity.getDataDay()));

            if (serverEntity.isHasSel()) {
                vTimeText.setTextColor(greenColorNormal);
            } else {
                vTimeText.setTextColor(appoint_txt_color);
            }

            vTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickIndex = dayIndex;
                    // Turns a label position into a list index. With the window shifted by 3,
                    // tapping the second label (1) selects day 4.
                    int selIndex = clickIndex + currentIndex;
                    resetWeekTimeHasSel(selIndex);
                    showViewStatus(true);
                }
            });

        }

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Cl_New_BookingServerTimeEntity entity = mTimeAdapter.getItem(position);
            // result is compared below with the count of half-hours passed today.
            int result = AppUtils.timeToNum(entity.getTime());
            if (!entity.isHasBooking() && !entity.isOut()) {
                Calendar calendar = Calendar.getInstance();
                String today = TimeUtils.formatDateYYYYMMDD(calendar.getTime());
                // For today, x becomes the hour times two, plus 1 once the minute reaches 30; for
                // any other day it stays -1, so any result above -1 passes. For example, at 14:45
                // x is 29 and only a result of 30 or more is accepted; at 14:10 x is 28.
                int x = -1;
                if (today.equals(entity.getCurentTime())) {
                    int h = calendar.get(Calendar.HOUR_OF_DAY);
                    int m = calendar.get(Calendar.MINUTE);
                    x = h * 2;
                    if (m >= 30) {
                        x += 1;
                    }
                }
                if (result > x) {
                    // Single selection: the tapped slot's flag flips, every other slot is cleared,
                    // and the adapter gets the same list back.
                    List<Cl_New_BookingServerTimeEntity> entityLists = mTimeAdapter.getServiceTimeList();
                    int n = entityLists.size();
                    for (int i = 0; i < n; i++) {
                        Cl_New_BookingServerTimeEntity userEntity = entityLists.get(i);
                        if (i == position) {
                            userEntity.setHasSelectTime(!userEntity.isHasSelectTime());
                        } else {
                            userEntity.setHasSelectTime(false);
                        }
                    }
                    mTimeAdapter.updateList(entityLists);

                    // With no days loaded nothing is returned, although the grid selection has
                    // already changed.
                    if (serverEntityList1 == null || serverEntityList1.size() == 0) {
                        return;
                    }

                    String reservationId = entity.getReservationId();
                    String format = entity.getDataDay();
                    String time = entity.getTime();

                    // Returns reservationId, the slot time, and the day reformatted by
                    // formatDateMMDD1. An empty time only shows a toast and keeps the screen open.
                    if (!StringUtils.isEmpty(time)) {
                        Intent intent = new Intent();
                        String format2 = TimeUtils.formatDateMMDD1(format);
                        intent.putExtra("reservationId", reservationId);
                        intent.putExtra("time", time);
                        intent.putExtra("date", format2);
                        Log.e("devuser", "2222222222222222222    " + time + "333333333  " + format2);
                        OrderTimeActivity.this.setResult(10001, intent);
                        OrderTimeActivity.this.finish();
                        Log.i("TAG", "1111111111111111");
                    } else {
                        ToastUtils.popUpToast("请选择您的预约时间!");
                    }
                }
            }
        }
    };

    /**
     * Presenter callback that passes the target date back to the presenter together with the
     * current label and window positions.
     */
    @Override
    public void loadTimeSuccess(String targetDate) {
        mPresenter.handSelectTimeDada(targetDate, clickIndex, currentIndex);
    }

    @Override
    public void showEmptyPage() {
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
    }

    /**
     * The list contents are replaced in place, so the list object held here stays the same. Labels
     * beyond the new size are hidden, then the visible window is relabelled and recoloured.
     */
    @Override
    public void handleOrderTimeSuc(List<Cl_Booking_ServerEntity> serverEntities) {
        serverEntityList1.clear();
        serverEntityList1.addAll(serverEntities);
        showTimePointData1();
        showViewStatus1(false);
    }

    /**
     * Each arrow moves the window by one day. Right stops once currentIndex reaches size - 7, so
     * with 14 days the window can start at 0..7, and the last position shows days 7..13. Moving
     * the window leaves the selected day unchanged; the labels are rewritten from the shifted
     * entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_select: //向左 时间
                if (currentIndex > 0) {
                    currentIndex--;

                    showViewStatus1(false);
                    mLeftArrowSelect = true;
                    vLeftImg.setImageResource(R.mipmap.time_click_left);
                } else {
                    // At the lower bound, the left icon stays active only if the right arrow is
                    // not active.
                    ToastUtils.popUpToast("已到最小可预约日期!");
                    if (!mRightArrowSelect) {
                        vLeftImg.setImageResource(R.mipmap.time_click_left);
                        mLeftArrowSelect = true;
                    } else {
                        vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                        mLeftArrowSelect = false;
                    }
                }
                break;
            case R.id.right_select: //向右 时间
                int countSize = serverEntityList1.size();
                if (currentIndex < countSize - 7) {
                    currentIndex++;
                    showViewStatus1(false);
                    mRightArrowSelect = true;
                    vRightImg.setImageResource(R.mipmap.time_right_click);
                } else {
                    // At the upper bound, the right icon stays active only if the left arrow is
                    // not active.
                    ToastUtils.popUpToast("已到最大可预约日期!");
                    if (!mLeftArrowSelect) {
                        vRightImg.setImageResource(R.mipmap.time_right_click);
                        mRightArrowSelect = true;
                    } else {
                        vRightImg.setImageResource(R.mipmap.right_no_click);
                        mRightArrowSelect = false;
                    }
                }
                break;
        }
    }

    /**
     * 重置 日期被选中状态
     */
    private void resetWeekTimeHasSel(int selIndex) {
        // Marks only selIndex as selected. The arrow icons follow that day's place in the whole
        // list: day 0 dims the left arrow, the last day dims the right one, and any other day
        // activates both.
        int totalSize = serverEntityList1.size();
        for (int index = 0; index < totalSize; index++) {
            Cl_Booking_ServerEntity entity = serverEntityList1.get(index);
            if (index == selIndex) {
                entity.setHasSel(true);
                if (selIndex == 0) { //箭头点击 情况
                    vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                    mLeftArrowSelect = false;
                } else {
                    vLeftImg.setImageResource(R.mipmap.time_click_left);
                    mLeftArrowSelect = true;
                }

                if (selIndex == totalSize - 1) {
                    vRightImg.setImageResource(R.mipmap.right_no_click);
                    mRightArrowSelect = false;
                } else {
                    vRightImg.setImageResource(R.mipmap.time_right_click);
                    mRightArrowSelect = true;
                }

            } else {
                entity.setHasSel(false);
            }
        }
    }

    private void initData() {
        // Missing string keys leave their fields null. Bundle.getInt gives 0 for a missing type,
        // which loadTime treats as a service request; with no extras at all, type keeps its
        // default of 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceId = bundle.getString("serviceId");
            eaId = bundle.getString("eaId");
            lat = bundle.getString("latitude");
            lon = bundle.getString("longitude");
            userId = bundle.getString("exUserId");
            type = bundle.getInt("type");
            areaCode = bundle.getString("areaCode");
            serviceWay = bundle.getString("serviceWay");
            serviceDictId = bundle.getString("serviceDicId");
        }
    }

    private void setTimeAdapter() {
        // Runs after layout, so the grid's height and width hold measured values.
        vTime.post(new Runnable() {
            @Override
            public void run() {
                // Subtracts 5 dp plus ten more 5 dp gaps (55 dp in total), splits the rest into 12
                // rows, and splits the width into 4 columns. For example, at 3x density a 1200 px
                // grid loses 165 px, leaving 1035 px and rows of 86 px.
                int gridViewHeight = vTime.getHeight() - AppUtils.dp2px(OrderTimeActivity.this, 5) - AppUtils.dp2px(OrderTimeActivity.this, 5) * 10;
                int itemHeight = gridViewHeight / 12;//默认12行
                int columnSum = 4;
                int itemWidth = vTime.getWidth() / columnSum;
                //默认选中当前日期的时间
                List<Cl_New_BookingServerTimeEntity> serviceTimeLists = null;
                if (serverEntityList1 != null && serverEntityList1.size() > 0) {
                    // The loop exits on its first pass, so the grid starts with the first day's
                    // slots and the left arrow dimmed.
                    for (int i = 0; i < serverEntityList1.size(); i++) {
                        Cl_Booking_ServerEntity serverEntity = serverEntityList1.get(i);
                        serviceTimeLists = serverEntity.getTimeList();
                        vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                        mLeftArrowSelect = false;
                        break;
                    }
                }

                mTimeAdapter = new Cl_New_ExpertServerTimeAdapter(OrderTimeActivity.this, itemWidth, itemHeight, serviceTimeLists);
                vTime.setAdapter(mTimeAdapter);

                // The request starts only after mTimeAdapter exists, so result handling that
                // reaches showViewStatus1 can update the grid.
                loadTime();
            }

        });
    }

    /**
     * 预约时间获取
     */
    private void loadTime() {
        // The expert lookup is keyed by serviceDictId and userId; every other type sends location,
        // area code and service way.
        if (type == 3) {
            mPresenter.loadServeTimeFromExpert(serviceDictId, userId, "1", eaId, type);
        } else {
            mPresenter.loadServeTimeFromService(serviceId, lon, lat, eaId, type, serviceWay, areaCode);
        }

    }

    /**
     * Walks the visible window, at most seven labels, reading entry weekIndex + currentIndex. The
     * selected entry's label gets the selected colour and its slots replace the grid's list. If no
     * visible day is selected, the grid keeps its earlier slots. Passing true keeps the label
     * text, since after a day tap only the colours change.
     */
    private void showViewStatus(boolean hasText) {
        int totalSize = serverEntityList1.size();
        if (totalSize > 7) {
            totalSize = 7;
        }
        for (int weekIndex = 0; weekIndex < totalSize; weekIndex++) {
            TextView vTimeText = (TextView) findViewById(getResources().getIdentifier("timeText" + (weekIndex + 1), "id", getPackageName()));
            Cl_Booking_ServerEntity serverEntity = serverEntityList1.get(weekIndex + currentIndex);
            if (serverEntity.isHasSel()) {
                vTimeText.setTextColor(greenColorNormal);
                List<Cl_New_BookingServerTimeEntity> serviceTimeLists = serverEntity.getTimeList();
                mTimeAdapter.updateList(serviceTimeLists);
            } else {
                vTimeText.setTextColor(appoint_txt_color);
            }
            if (!hasText) {
                vTimeText.setText(TimeUtils.formatDateMMDD(serverEntity.getDataDay()) + "\n" + TimeUtils.showWeek(serverEntity.getDataDay()));
            }
        }
    }

    /**
     * Walks the window the same way as showViewStatus. Callers pass false, so the label text is
     * rebuilt from the shifted or reloaded entries.
     */
    private void showViewStatus1(boolean hasText) {
        int totalSize = serverEntityList1.size();
        if (totalSize > 7) {
            totalSize = 7;
        }
        for (int weekIndex = 0; weekIndex < totalSize; weekIndex++) {
            TextView vTimeText = (TextView) findViewById(getResources().getIdentifier("timeText" + (weekIndex + 1), "id", getPackageName()));
            Cl_Booking_ServerEntity serverEntity = serverEntityList1.get(weekIndex + currentIndex);
            if (serverEntity.isHasSel()) {
                vTimeText.setTextColor(greenColorNormal);
                List<Cl_New_BookingServerTimeEntity> serviceTimeLists = serverEntity.getTimeList();
                mTimeAdapter.updateList(serviceTimeLists);
            } else {
                vTimeText.setTextColor(appoint_txt_color);
            }

            if (!hasText) {
                vTimeText.setText(TimeUtils.formatDateMMDD(serverEntity.getDataDay()) + "\n" + TimeUtils.showWeek(serverEntity.getDataDay()));
            }
        }
    }

    /**
     * Acts only when there are seven or fewer days: labels past the last day are disabled, greyed
     * and made invisible, and the rest are enabled and shown. For example, 5 days hide timeText6
     * and timeText7. With more than seven days no label is touched.
     */
    private void showTimePointData1() {

        int totalSize = serverEntityList1.size();
        // 不足7天时隐藏多余的日期
        if (totalSize <= 7) {
            for (int i = 0; i < 7; i++) {
                TextView vTimeText = (TextView) findViewById(getResources().getIdentifier("timeText" + (i + 1), "id", getPackageName()));
                if (i >= totalSize) {
                    vTimeText.setEnabled(false);
                    vTimeText.setTextColor(Color.parseColor("#cbcbcb"));

                    vTimeText.setVisibility(View.INVISIBLE);
                    continue;
                } else {
                    vTimeText.setEnabled(true);

                    vTimeText.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
