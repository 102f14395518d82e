/*
 * Shows a strip of fifteen days starting today, seven at a time, above a grid of half-hour slots
 * for the selected day, and hands the chosen slot back to the caller. onInitView builds the day
 * list first, because initView labels the seven date TextViews from it. It then reads the intent
 * extras and, once layout is done, sizes the grid adapter and posts a request whose endpoint
 * depends on type. A day is addressed as currentIndex (the first visible day) plus a column 0–6;
 * the arrows shift currentIndex, and showViewStatus recolours the columns and feeds the selected
 * day's slots to the grid. Times are half-hour numbers 0–47 throughout, and a tapped free slot
 * finishes the activity with result code 4.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Cl_New_ExpertServerTimeAdapter;
import com.talvatia.app.adapter.healthdoctor.Cl_New_HealthDoctorServerTimeAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_BookingServerEntity;
import com.talvatia.app.bean.clouddoctor.Cl_BookingServerTimeEntity;
import com.talvatia.app.bean.clouddoctor.Cl_Booking_ServerEntity;
import com.talvatia.app.bean.clouddoctor.Cl_New_BookingServerTimeEntity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.MyGridView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康咨询：开诊时间
 */
public class NewAppointmentTimeElseActivity extends BaseActivity implements View.OnClickListener, Cl_New_HealthDoctorServerTimeAdapter.OnGridViewItemClick {

    private ImageView vAppointment_backImg;
    private MyGridView vTime;

    /**
     * Filled by handData, one entity per server row, each carrying a list of its open half-hour
     * slots.
     */
    private List<Cl_BookingServerEntity> serverEntityList = null;

    /**
     * The fifteen local days from initWeekTime that drive the date strip; exactly one entry has
     * hasSel set at a time through resetWeekTimeHasSel.
     */
    private List<Cl_Booking_ServerEntity> serverEntityList1 = null;

    private ImageView vLeftImg;
    private ImageView vRightImg;
    private Dialog myDialog = null;

    /**
     * Capacity sections split from peopleScope, each like "HH:MM~HH:MM_N". A row without
     * peopleScope keeps the array left by the previous row.
     */
    private String[] timeSectionArr;

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static String serviceId;//服务Id
    private String lon;//经度
    private String lat;//纬度
    private Cl_New_ExpertServerTimeAdapter mTimeAdapter;
    private int greenColorNormal;
    private int appoint_txt_color;
    private RelativeLayout leftImg;
    private RelativeLayout rightImg;
    /**
     * Stays 1 when the intent has no extras; 3 selects the "111189" request and any other value
     * selects "111188".
     */
    private int type = 1;
    private int count;
    private String userId;//专家Id
    private String serviceWay;//接入渠道
    /**
     * Runs from 0 to fifteen minus seven, i.e. 0–8, so currentIndex + 6 never passes the last day.
     */
    private int currentIndex = 0;//当前显示的首个日期的偏移
    /**
     * The visible column (0–6) of the last tapped date; the day index is clickIndex +
     * currentIndex.
     */
    private int clickIndex = 0;
    private RelativeLayout no_data_layout;//无数据

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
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
        // The refresh dialog is shown before anything else and is dismissed only by the request
        // callbacks in loadServeTime.
        myDialog = DialogUtils.showRefreshDialog(this);
        // Must run before initView, which reads serverEntityList1.get(0..6) and would fail on a
        // null list.
        initWeekTime();
        initView();
        initData();
        // Runs last because the grid adapter needs the laid-out grid size and the extras read by
        // initData.
        setTimeAdapter();
    }

    private void initView() {
        vTime = (MyGridView) findViewById(R.id.appointment_gridView);
        vTime.setOnItemClickListener(onItemClickListener);

        vLeftImg = (ImageView) findViewById(R.id.left_select_img);
        vRightImg = (ImageView) findViewById(R.id.right_select_img);

        greenColorNormal = getResources().getColor(R.color.color_text_nomal);
        appoint_txt_color = getResources().getColor(R.color.appoint_time_txt);
        leftImg = (RelativeLayout) findViewById(R.id.left_select);
        rightImg = (RelativeLayout) findViewById(R.id.right_select);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);

        // The seven date cells are looked up by name "timeText1" to "timeText7", so the layout
        // must define all seven ids.
        for (int i = 0; i < 7; i++) {//获取布局中的TextView
            TextView textView = (TextView) findViewById(getResources().getIdentifier("timeText" + (i + 1), "id", getPackageName()));
            Cl_Booking_ServerEntity informationBean1 = serverEntityList1.get(i);
            // Each label is the month-day on one line and the weekday on the next, taken from the
            // yyyyMMdd-style string stored by initWeekTime.
            textView.setText(TimeUtils.formatDateMMDD(informationBean1.getDataDay()) + "\n" + TimeUtils.showWeek(informationBean1.getDataDay()));
            if (informationBean1.isHasSel()) {
                textView.setTextColor(greenColorNormal);
            } else {
                textView.setTextColor(appoint_txt_color);
            }
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap passes the column plus the window offset, so with currentIndex 3 a
                    // tap on column 2 selects day 5. showViewStatus(true) then only recolours the
                    // cells and swaps the grid list, without relabelling.
                    clickIndex = index;
                    resetWeekTimeHasSel(index + currentIndex);
                    showViewStatus(true);
                }
            });
        }

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Resolves the tapped grid position to its slot entity; slots already marked as booked
            // are ignored.
            Cl_New_BookingServerTimeEntity timeEntity = mTimeAdapter.getItem(position);
            String itemTime = timeEntity.getTime();
            int timeToNum = timeToNum(itemTime);
            if (timeEntity != null) {
                if (!timeEntity.isHasBooking()) {
                    // Stays -1 for any day other than today, so every slot on a later day passes
                    // the check further down.
                    int curtentTimeTonNum = -1;
                    Calendar instance = Calendar.getInstance();
                    String formatDateYYYYMMDD = TimeUtils.formatDateYYYYMMDD(instance.getTime());
                    if (formatDateYYYYMMDD.equals(timeEntity.getCurentTime())) {
                        int hour = instance.get(Calendar.HOUR_OF_DAY);
                        int minute = instance.get(Calendar.MINUTE);
                        // Today's cutoff is the current half-hour slot. At 14:40 the value is
                        // 14*2+1 = 29, so only slots numbered 30 (15:00) or later can be picked.
                        if (hour * 2 < 48) {
                            curtentTimeTonNum = hour * 2;
                            if (minute >= 30) {
                                curtentTimeTonNum = curtentTimeTonNum + 1;
                            }
                        }
                    }
                    if (timeToNum > curtentTimeTonNum) {
                        // Toggles the tapped slot and clears every other slot, so at most one slot
                        // is selected; a second tap on the same slot deselects it.
                        List<Cl_New_BookingServerTimeEntity> list = mTimeAdapter.getServiceTimeList();
                        for (int i = 0; i < list.size(); i++) {
                            Cl_New_BookingServerTimeEntity item = list.get(i);
                            if (i == position) {
                                item.setHasSelectTime(!item.isHasSelectTime());
                            } else {
                                item.setHasSelectTime(false);
                            }
                        }
                        mTimeAdapter.updateList(list);
                        if (serverEntityList1 == null || serverEntityList1.size() == 0) {
                            return;
                        }
                        // Copies the slot's reservation id, day and time into fields before
                        // building the result.
                        reservationId = timeEntity.getReservationId();
                        date = timeEntity.getDataDay();
                        time = timeEntity.getTime();
                        if (!StringUtils.isEmpty(time)) {
                            Intent returnIntent = new Intent();
                            // The day is reformatted with formatDateMMDD1 before it is put into
                            // the returned intent.
                            date = TimeUtils.formatDateMMDD1(date);
                            returnIntent.putExtra("reservationId", reservationId);
                            returnIntent.putExtra("time", time);
                            returnIntent.putExtra("date", date);//日期
                            Log.e("devlog", "2222222222222222222    " + time + "333333333  " + date);
                            // Result code 4 with the "reservationId", "time" and "date" extras is
                            // what the calling activity receives; finish() closes this screen
                            // right after.
                            setResult(4, returnIntent);
                            finish();
                            Log.i("TAG", "1111111111111111");

                        } else {
                            // Reached only when the slot has an empty time string.
                            ToastUtils.popUpToast("请选择您的预约时间!");
                        }
                    }
                }
            }
        }
    };

    private void initData() {
        // Reads the caller's extras; keys that are absent give null strings, and Bundle.getInt
        // gives 0 for a missing "type".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceId = bundle.getString("serviceId");//服务Id
            lat = bundle.getString("latitude");//纬度
            lon = bundle.getString("longitude");//经度
            userId = bundle.getString("exUserId");//专家Id
            type = bundle.getInt("type");
            serviceWay = bundle.getString("serviceWay");
            // Read from the "serviceDicId" key, spelled that way; it is sent as "serviceDictId"
            // only in the type 3 request.
            serviceDictId = bundle.getString("serviceDicId");
        }
    }

    private String serviceDictId;

    //重置底部日期是否被选中
    private void resetWeekTimeHasSel(int index) {
        // Selects exactly the entry at index and clears all others. The arrow icons switch to
        // their disabled look at the first (0) and last (size-1, i.e. 14) day.
        int size = serverEntityList1.size();
        for (int i = 0; i < size; i++) {
            Cl_Booking_ServerEntity informationBean = serverEntityList1.get(i);
            if (i == index) {
                informationBean.setHasSel(true);
                if (index == 0) {
                    vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                } else {
                    vLeftImg.setImageResource(R.mipmap.time_click_left);
                }
                if (index == size - 1) {
                    vRightImg.setImageResource(R.mipmap.right_no_click);
                } else {
                    vRightImg.setImageResource(R.mipmap.time_right_click);
                }
            } else {
                informationBean.setHasSel(false);
            }
        }
    }

    /**
     * 初始化底部时间
     */
    private void initWeekTime() {

        // Builds fifteen consecutive days from today, advancing the calendar one day per entry;
        // day 0 starts selected, so the first grid list comes from today.
        serverEntityList1 = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        for (int i = 0; i < 15; i++) {
            Cl_Booking_ServerEntity serverEntity = new Cl_Booking_ServerEntity();
            serverEntity.setDataDay(TimeUtils.formatDateYYYYMMDD(instance.getTime()));
            if (i == 0) {
                serverEntity.setHasSel(true);
            } else {
                serverEntity.setHasSel(false);
            }
            serverEntityList1.add(serverEntity);
            instance.add(Calendar.DATE, 1);
        }
    }

    private void setTimeAdapter() {
        // Posted so it runs after layout; before that the grid reports a width and height of 0 and
        // the item size would be 0.
        vTime.post(new Runnable() {
            @Override
            public void run() {
                // Fits twelve rows: the grid height minus one 5dp margin and ten 5dp gaps, divided
                // by 12. With a 1200px height and 5dp = 15px this gives (1200 - 15 - 150) / 12 =
                // 86px.
                int itemHeight = (vTime.getHeight() - AppUtils.dp2px(NewAppointmentTimeElseActivity.this, 5) - AppUtils.dp2px(NewAppointmentTimeElseActivity.this, 5) * (12 - 2)) / 12;
                // The grid is laid out as four columns of equal width.
                int itemWidth = vTime.getWidth() / 4;
                List<Cl_New_BookingServerTimeEntity> list = null;
                if (serverEntityList1 != null && serverEntityList1.size() > 0) {
                    // The grid starts with the first day's time list and the left arrow disabled,
                    // since currentIndex is 0.
                    list = serverEntityList1.get(0).getTimeList();
                    vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                }
                mTimeAdapter = new Cl_New_ExpertServerTimeAdapter(NewAppointmentTimeElseActivity.this, itemWidth, itemHeight, list);
                vTime.setAdapter(mTimeAdapter);
                // The request is sent only after the adapter exists, so callbacks can use
                // mTimeAdapter.
                loadServeTime();
            }
        });
    }

    private void loadServeTime() {
        // type 3 posts "111189" with the dictionary id, the expert's user id and userType "1".
        // Every other type posts "111188" with serviceId and the caller's coordinates.
        if (type == 3) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceDictId", serviceDictId);
                jsonObject.put("userId", userId);
                jsonObject.put("userType", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RestApi.getInstance().postElse("111189", jsonObject.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String result) {
                    if (result.isEmpty()) {
                        return;
                    }
                }

                @Override
                public void netUnlink() {

                }

                @Override
                public void onFail() {

                }
            });

        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceDictId", serviceId);
                jsonObject.put("longitude", lon);
                jsonObject.put("latitude", lat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RestApi.getInstance().postElse("111188", jsonObject.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String result) {
                    // An empty reply ends loading: the dialog closes and the no-data layout
                    // becomes visible.
                    if (result.isEmpty()) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        no_data_layout.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                @Override
                public void onFail() {
                    // On failure, and when the network is unreachable, only the dialog is
                    // dismissed; the grid keeps whatever list it already had.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void netUnlink() {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 设置界面ui
     */
    private void showViewStatus1(boolean isHandData) {
        // Same steps as showViewStatus. It is called from the arrow handlers with false, so the
        // seven labels are rewritten for the shifted window.
        int size = serverEntityList1.size();
        if (size > 7) {
            size = 7;
        }
        for (int j = 0; j < size; j++) {
            TextView textView = (TextView) findViewById(getResources().getIdentifier("timeText" + (j + 1), "id", getPackageName()));
            // Column j shows day j + currentIndex. If the selected day has scrolled out of the
            // window, no cell matches and the grid list is left unchanged.
            Cl_Booking_ServerEntity informationBean1 = serverEntityList1.get(j + currentIndex);
            if (informationBean1.isHasSel()) {
                textView.setTextColor(greenColorNormal);
                List<Cl_New_BookingServerTimeEntity> timeList = informationBean1.getTimeList();
                mTimeAdapter.updateList(informationBean1.getTimeList());
            } else {
                textView.setTextColor(appoint_txt_color);
            }
            if (!isHandData) {
                textView.setText(TimeUtils.formatDateMMDD(informationBean1.getDataDay()) + "\n" + TimeUtils.showWeek(informationBean1.getDataDay()));
            }
        }
    }

    /**
     * 隐藏显示的文字颜色
     */
    private void showTimePointData1() {
        // Acts only when the day list has seven or fewer entries. Cells past its end are disabled,
        // greyed and hidden, so only real days stay tappable.
        int size = serverEntityList1.size();

        if (size > 7) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            TextView textView = (TextView) findViewById(getResources().getIdentifier("timeText" + (i + 1), "id", getPackageName()));
            if (i >= size) {
                textView.setEnabled(false);
                textView.setTextColor(Color.parseColor("#cbcbcb"));
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setEnabled(true);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void handData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Expects a "rows" array. An empty array shows a toast but still resets
            // serverEntityList and refreshes the strip.
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            int size = jsonArray.length();
            if (size == 0) {
                ToastUtils.popUpToast("没有可供预约的时间");
            }
            serverEntityList = new ArrayList<>();
            Cl_BookingServerEntity fromJson;
            for (int i = 0; i < size; i++) {
                fromJson = new Gson().fromJson(jsonArray.getString(i), Cl_BookingServerEntity.class);
                // Marks the row that matches the currently tapped day, clickIndex + currentIndex,
                // as selected.
                if (i == clickIndex + currentIndex) {
                    fromJson.setHasSel(true);
                }
                String timeScope = fromJson.getTimeScope();
                // Rows without a timeScope are kept but get no slot list.
                if (StringUtils.isEmpty(timeScope)) {
                    serverEntityList.add(fromJson);
                    continue;
                }
                String peopleScope = fromJson.getPeopleScope();
                if (null != peopleScope) {
                    timeSectionArr = peopleScope.split(",");
                }
                // timeScope holds opening hours as decimal strings, e.g. "9" for 09:00 and "9.5"
                // for 09:30.
                String[] open = timeScope.split(",");
                List openTimeList = Arrays.asList(open);

                // Parsed as given: the bookings list comes from getConsultCost and the booking
                // length in minutes from getServiceTime, which defaults to "0" when empty.
                String reservationTime = fromJson.getConsultCost();
                String curentCost = fromJson.getServiceTime();
                if (StringUtils.isEmpty(curentCost)) {
                    curentCost = "0";
                }
                int costTime = Integer.parseInt(curentCost);
                List<Cl_BookingServerTimeEntity> timeList = new ArrayList<>();
                // Builds one entry per half hour, 0–47; j is the slot number, so j = 19 stands for
                // 09:30.
                for (int j = 0; j < 48; j++) {
                    Cl_BookingServerTimeEntity timeEntity = new Cl_BookingServerTimeEntity();
                    timeEntity.setTime(fromJson.getDataDay());

                    // Even slots match either form of the whole hour: for j = 18 that is "9" or
                    // "9.0". Odd slots match the half form, so j = 19 matches "9.5".
                    if (j % 2 == 0) {
                        timeEntity.setHasOpenTime(openTimeList.contains((j / 2) + "") || openTimeList.contains((j / 2f) + ""));
                    } else {
                        timeEntity.setHasOpenTime(openTimeList.contains((j / 2f) + ""));

                    }

                    timeEntity.setHasSelectTime(false);
                    for (int k = 0; k < open.length; k++) {
                        // Stores the first raw opening string whose doubled value, truncated,
                        // equals j; "9.5" maps to 19.
                        if (j == (int) (Double.parseDouble(open[k]) * 2)) {
                            timeEntity.setOpenTime(open[k]);
                            break;
                        }
                    }
                    // Finds the first capacity section covering j, e.g. "09:00~11:30_5" gives
                    // slots 18–23 with capacity 5. A section without "_N" gets capacity 0.
                    for (int t = 0; t < timeSectionArr.length; t++) {
                        String timeStr = timeSectionArr[t];
                        String[] timeStrArr = timeStr.split("_");
                        String peopleNum = "0";
                        if (timeStrArr.length == 2) {
                            peopleNum = timeStrArr[1];
                        }
                        timeStr = timeStrArr[0];
                        String[] timeArr = timeStr.split("~");
                        int timeArrStart = timeToNum(timeArr[0]);
                        int timeArrEnd = timeToNum(timeArr[1]);
                        if (j >= timeArrStart && j <= timeArrEnd) {
                            timeEntity.setTotalCount(Integer.parseInt(peopleNum));
                            //在计算被预约的情况之前，首先要满足的条件是当前预约事件段内包含j的值,这个数量就是此次预约的总人数
                            if (!StringUtils.isEmpty(reservationTime)) {
                                String[] reservationTimeArr = reservationTime.split(",");
                                for (int s = 0; s < reservationTimeArr.length; s++) {
                                    String team = reservationTimeArr[s];
                                    String[] teamStrArr = team.split("_");
                                    String startTimeStr = teamStrArr[0];
                                    // Each booking starts with an hour value; "10.5" becomes slot
                                    // 21. Bookings starting inside the section add to that slot's
                                    // current count.
                                    int startTimeNum = (int) (Double.parseDouble(startTimeStr) * 2);
                                    if (startTimeNum >= timeArrStart && startTimeNum <= timeArrEnd) {
                                        timeEntity.setCurentCount(timeEntity.getCurentCount() + 1);
                                    }
                                    //如果预约当前事件段,那么要计算预约这一段事件的情况
                                    if (costTime != 0) {
                                        if (startTimeNum == j) {
                                            timeEntity.setHasBooking(true);
                                        } else {
                                            //如果距离较近的话需要做一个计算
                                            int absValue = Math.abs(startTimeNum - j);
                                            // The booking length is rounded up to whole half
                                            // hours: 45 minutes gives 45/30 = 1 plus 1 for the
                                            // remainder, so 2. A booking at slot 21 then blocks
                                            // slots 20, 21 and 22, where the distance is below 2.
                                            int time = costTime / 30;
                                            if (costTime % 30 != 0) {
                                                time = time + 1;
                                            }
                                            if (absValue < time) {
                                                timeEntity.setHasBooking(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // Only the first matching section is applied to a slot, so overlapping
                            // sections never both count.
                            break;
                        }
                    }
                    timeList.add(timeEntity);
                }
                // Slots that are not open are removed, leaving the day's list in slot order.
                fromJson.setTimeList(deleteNoProviderTime(timeList));
                serverEntityList.add(fromJson);
            }
            // The strip is refreshed with relabelling (false) once every row is built.
            showTimePointData();
            showViewStatus(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int timeToNum(String timeStr) {
        // Expects "H:M" text. Any non-zero minute counts as the half hour, so "09:00" gives 18
        // while both "09:30" and "09:15" give 19.
        String[] startTime = timeStr.split(":");
        int hourTimeNum = Integer.parseInt(startTime[0]);
        int minuteTimeNum = Integer.parseInt(startTime[1]);
        return (minuteTimeNum == 0) ? (hourTimeNum * 2) : (hourTimeNum * 2 + 1);
    }

    /**
     * 超出数据个数的日期TextView置灰并禁用
     */
    private void showTimePointData() {
        // Unlike showTimePointData1, this counts server rows and only disables and greys the
        // surplus cells without hiding them; it does nothing when there are more than seven rows.
        int size = serverEntityList.size();
        if (size > 7) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            TextView textView = (TextView) findViewById(getResources().getIdentifier("timeText" + (i + 1), "id", getPackageName()));
            if (i >= size) {
                textView.setEnabled(false);
                textView.setTextColor(Color.parseColor("#cbcbcb"));
            } else {
                textView.setEnabled(true);
            }
        }
    }

    /**
     * 设置界面ui
     */
    private void showViewStatus(boolean isHandData) {
        // Shows at most seven cells. For each, it takes the day at j + currentIndex, paints the
        // selected one green and loads its slots into the grid. isHandData true keeps the existing
        // labels.
        int size = serverEntityList1.size();
        if (size > 7) {
            size = 7;
        }
        for (int j = 0; j < size; j++) {
            TextView textView = (TextView) findViewById(getResources().getIdentifier("timeText" + (j + 1), "id", getPackageName()));
            Cl_Booking_ServerEntity informationBean1 = serverEntityList1.get(j + currentIndex);
            if (informationBean1.isHasSel()) {
                textView.setTextColor(greenColorNormal);
                List<Cl_New_BookingServerTimeEntity> timeList = informationBean1.getTimeList();
                mTimeAdapter.updateList(informationBean1.getTimeList());
            } else {
                textView.setTextColor(appoint_txt_color);
            }
            if (!isHandData) {
                textView.setText(TimeUtils.formatDateMMDD(informationBean1.getDataDay()) + "\n" + TimeUtils.showWeek(informationBean1.getDataDay()));
            }
        }
    }

    /**
     * These three fields are filled from the tapped slot just before the result intent is built.
     */
    private String reservationId = "";
    private String date = "";
    private String time;

    @Override
    public void clickItem(String time) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_select:
                // Left moves the window back one day until currentIndex reaches 0; at that bound a
                // toast is shown and the left arrow switches to its disabled icon.
                if (currentIndex > 0) {
                    currentIndex = currentIndex - 1;
                    showViewStatus1(false);
                    vLeftImg.setImageResource(R.mipmap.time_click_left);
                } else {
                    ToastUtils.popUpToast("已到最小可预约日期!");
                    vLeftImg.setImageResource(R.mipmap.time_left_no_click);
                }
                break;
            case R.id.right_select:
                int size = serverEntityList1.size();
                // Right moves the window forward while currentIndex is below size - 7, i.e. up to
                // 8 for fifteen days, so the last visible column never passes the final day.
                if (currentIndex < size - 7) {
                    currentIndex = currentIndex + 1;
                    showViewStatus1(false);
                    vRightImg.setImageResource(R.mipmap.time_right_click);
                } else {
                    ToastUtils.popUpToast("已到最大可预约日期!");
                    vRightImg.setImageResource(R.mipmap.right_no_click);
                }

                break;
        }
    }

    /**
     * 删除未开通的时间点
     */
    private List<Cl_BookingServerTimeEntity> deleteNoProviderTime(List<Cl_BookingServerTimeEntity> timeList) {
        // Removes entries through the iterator so the list is changed in place without a
        // ConcurrentModificationException; the same list is returned.
        Iterator<Cl_BookingServerTimeEntity> it = timeList.iterator();
        while (it.hasNext()) {
            Cl_BookingServerTimeEntity data = it.next();
            if (!data.isHasOpenTime()) {
                it.remove();
            }
        }
        return timeList;
    }

    private void resetListData(List<Cl_Booking_ServerEntity> list) {
        // Sets the flag only on the entry at clickIndex + currentIndex and leaves every other
        // entry's flag as it was.
        for (int i = 0; i < list.size(); i++) {
            Cl_Booking_ServerEntity serverEntity = list.get(i);
            if (i == clickIndex + currentIndex) {
                serverEntity.setHasSel(true);
            }
        }
    }
    /**
     * Appends the other four lists onto binderHtList, so the caller's first list is changed.
     * Duplicates are then dropped through a HashSet, so the returned list has no guaranteed order.
     */
    public List<String> formatListData(List<String> binderHtList, List<String> physicalList, List<String> sileList,
                                              List<String> respList, List<String> zgzList) {
        HashSet<String> hashSet = new HashSet<>();
        binderHtList.addAll(physicalList);
        binderHtList.addAll(sileList);
        binderHtList.addAll(respList);
        binderHtList.addAll(zgzList);
        for (String s : binderHtList) {
            hashSet.add(s);
        }
        return new ArrayList<>(hashSet);
    }

    public List<String> transFormList(List<String> strings) {
        // Copies the element references into a new ArrayList; changing the copy leaves the source
        // list unchanged.
        List<String> datas = new ArrayList<>();
        for (String s : strings) {
            datas.add(s);
        }
        return datas;
    }

    private List<String> timeScopeDisList = new ArrayList<>();

    private List<String > timeScopeBuyList = new ArrayList<>();

    private List<String> timeScopeRestList = new ArrayList<>();

    private List<String> timeScopeUseList = new ArrayList<>();

    private List<String> timeScopeBusyList = new ArrayList<>();

    private List<String> timeScopeOnSiteList = new ArrayList<>();

    private List<String > timeScopeCanList = new ArrayList<>();

}
