/*
 * Builds the selectable booking days and time slots for an appointment screen. One of the two load
 * methods records the mode in mType and posts a request, and its raw reply goes back to the view
 * through loadTimeSuccess. handSelectTimeDada reads the mType set by the latest load call, so it
 * must run after one. It turns each day of the reply into a Cl_Booking_ServerEntity whose time
 * list marks every slot as booked or free and as expired or not, drops days with no slots, and
 * sends the rest to handleOrderTimeSuc. Mode 3 takes the home-visit path; any other value takes
 * the outpatient path.
 */
package com.talvatia.app.presenter.healthservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_Booking_ServerEntity;
import com.talvatia.app.bean.clouddoctor.Cl_New_BookingServerTimeEntity;
import com.talvatia.app.bean.clouddoctor.SortComparator;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTimePresenter extends BasePresenter<OrderTimeConstract.View> implements OrderTimeConstract {
    private Context mActivity;
    private OrderTimeConstract.View infoView;
    /**
     * Comma-joined slot times for the day currently being parsed; rewritten for each day in
     * handSelectTimeDada.
     */
    private String timeScope;
    /**
     * These per-category slot lists are scratch state for one day at a time. Each one is replaced
     * rather than cleared on every loop pass, so values never carry over from one day into the
     * next.
     */
    private List<String> timeScopeDisList = new ArrayList<String>();
    private List<String> timeScopeBuyList = new ArrayList<String>();
    private List<String> timeScopeRestList = new ArrayList<String>();
    private List<String> timeScopeUseList = new ArrayList<String>();
    private List<String> timeScopeBusyList = new ArrayList<String>();
    private List<String> timeScopeOnSiteList = new ArrayList<String>();
    private List<String> timeScopeCanList = new ArrayList<String>();
    private List<String> timeScopeList = null;
    private List<String> timeScopeOutList = new ArrayList<String>();
    private int appoint_txt_color;
    /**
     * Mode from the most recent load call; the value 3 selects home-visit parsing in
     * handSelectTimeDada.
     */
    private int mType;
    /**
     * Days kept by the last parse; rebuilt on each call to handSelectTimeDada.
     */
    private List<Cl_Booking_ServerEntity> serverEntityList1;
    private int count;

    public OrderTimePresenter(@NonNull OrderTimeConstract.View view, Context mActivity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = mActivity;
    }

    @Override
    public void loadData(String eaId, String now, String lastday) {

    }

    @Override
    public List<Cl_Booking_ServerEntity> initWeekTime() {
        List<Cl_Booking_ServerEntity> timeList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 15; i++) {
            Cl_Booking_ServerEntity item = new Cl_Booking_ServerEntity();
            item.setDataDay(TimeUtils.formatDateYYYYMMDD(calendar.getTime()));
            if (i == 0) {
                item.setHasSel(true);
            } else {
                item.setHasSel(false);
            }
            timeList.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return timeList;
    }

    @Override
    public void onClick(int type) {

    }

    @Override
    public void onItemClick(int position, List<DetailFriendItemBean> doctorClinicBeans) {

    }

    @Override
    public void loadServeTimeFromExpert(String dictId, String userId, String otherId, String eaId, int haveDoc) {
        this.mType = haveDoc;
        infoView.showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceDictId", dictId);
            jsonObject.put("userId", userId);
            jsonObject.put("eaId", eaId);
            jsonObject.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111189", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // An empty reply shows the empty page; any other reply is passed to the view
                // unparsed.
                if (result.isEmpty()) {
                    infoView.showEmptyPage();
                    return;
                }
                infoView.loadTimeSuccess(result);
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                // Server failure and lost connection only hide the loader and show a toast;
                // showErrMsg is not called.
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void handSelectTimeDada(String result, int type, int count) {
        try {
            String jsonData = "";
            // For any mode but 3, the first 8 and last 11 characters are cut before parsing. For
            // example, a 40-character reply keeps characters 8 through 28.
            if (mType != 3) {//门诊挂号
                if (result != null) {
                    result = result.substring(8, result.length() - 11);
                }
                MLog.w("qjq", "jsonData=" + result);
                jsonData = result;
            } else {//上门
                jsonData = result;
            }
            // A reply that is not a JSON array after this step throws and lands in the catch at
            // the bottom, so the view gets no callback.
            JSONArray jsArr = new JSONArray(jsonData);
            int arrLen = jsArr.length();
            // An empty array shows the empty page here and again after the loop, since no days are
            // kept; handleOrderTimeSuc still receives an empty list.
            if (arrLen == 0) {
                infoView.showEmptyPage();
                ToastUtils.popUpToast("没有可供预约的时间");
            }
            serverEntityList1 = new ArrayList<>();
            for (int temp = 0; temp < arrLen; temp++) {
                Gson gson = new Gson();
                Cl_Booking_ServerEntity serverEntity = gson.fromJson(jsArr.getString(temp), Cl_Booking_ServerEntity.class);
                // This index counts raw days, including days later dropped for having no slots;
                // resetListData repeats the mark against the kept list.
                if (temp == (type + count)) {
                    serverEntity.setHasSel(true);

                }
                Cl_Booking_ServerEntity.TimeScopeCanBean timeScopeBeans;
                String timeScoocBuy = "";
                String timeScoocDis = "";
                String timeScoocRest = "";
                String timeScoocUse = "";
                String timeScoocBusy = "";//已忙碌
                String timeScoocOnsite = "";//上门服务

                timeScoocBuy = serverEntity.getTimeScopeBuy();
                timeScoocDis = serverEntity.getTimeScopeDis();
                timeScoocRest = serverEntity.getTimeScopeRest();
                timeScoocUse = serverEntity.getTimeScopeUse();
                timeScoocBusy = serverEntity.getTimeScopeBusy();//已忙碌
                timeScoocOnsite = serverEntity.getTimeScopeOnsite();//上门服务

                timeScopeBeans = serverEntity.getTimeScopeCan();

                String timeScopeOk = timeScopeBeans.getTimeScopeOk();//可预约
                String timeScopeOut = timeScopeBeans.getTimeScopeOut();//过期时间
                // timeScope is a field. When both strings are empty it is cleared.
                if (mType != 3) {//门诊挂号
                    // In outpatient mode the day's slots are the bookable and expired times
                    // joined. For example, Ok "09:00,10:00" and Out "08:00" give
                    // "09:00,10:00,08:00", which is sorted later.
                    if (!StringUtils.isEmpty(timeScopeOut) && !StringUtils.isEmpty(timeScopeOk)) {
                        timeScope = timeScopeOk + "," + timeScopeOut;
                    } else if (StringUtils.isEmpty(timeScopeOut) && !StringUtils.isEmpty(timeScopeOk)) {
                        timeScope = timeScopeOk;
                    } else if (!StringUtils.isEmpty(timeScopeOut) && StringUtils.isEmpty(timeScopeOk)) {
                        timeScope = timeScopeOut;
                    } else {
                        timeScope = "";
                    }
                } else {//上门服务
                    // In home-visit mode the day's slots come from the entity's own timeScope
                    // field, and other categories are merged in below.
                    timeScope = serverEntity.getTimeScope();
                }
                // Each category string is split on commas, and an empty one gives an empty list,
                // so the contains checks below simply return false.
                if (!StringUtils.isEmpty(timeScopeOk)) {
                    timeScopeCanList = Arrays.asList(timeScopeOk.split(","));
                } else {
                    timeScopeCanList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocOnsite)) {
                    timeScopeOnSiteList = Arrays.asList(timeScoocOnsite.split(","));
                } else {
                    timeScopeOnSiteList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocDis)) {
                    timeScopeDisList = Arrays.asList(timeScoocDis.split(","));
                } else {
                    timeScopeDisList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocBuy)) {
                    timeScopeBuyList = Arrays.asList(timeScoocBuy.split(","));
                } else {
                    timeScopeBuyList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocRest)) {
                    timeScopeRestList = Arrays.asList(timeScoocRest.split(","));
                } else {
                    timeScopeRestList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocUse)) {
                    timeScopeUseList = Arrays.asList(timeScoocUse.split(","));
                } else {
                    timeScopeUseList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScoocBusy)) {
                    timeScopeBusyList = Arrays.asList(timeScoocBusy.split(","));
                } else {
                    timeScopeBusyList = new ArrayList<>();
                }
                if (!StringUtils.isEmpty(timeScopeOut)) {
                    timeScopeOutList = Arrays.asList(timeScopeOut.split(","));
                } else {
                    timeScopeOutList = new ArrayList<>();
                }
                List<Cl_New_BookingServerTimeEntity> timeList = new ArrayList<Cl_New_BookingServerTimeEntity>();
                if (!StringUtils.isEmpty(timeScope)) {
                    timeScopeList = Arrays.asList(timeScope.split(","));

                } else {
                    timeScopeList = new ArrayList<>();
                }
                if (mType == 3) {//上门
                    // Arrays.asList returns a fixed-size list that rejects addAll, so the slots
                    // are copied into an ArrayList before formatListData appends to them.
                    timeScopeList = transFormList(timeScopeList);
                    // Adds the disabled, on-site, rest and in-use times to the day's slots,
                    // keeping each time once even when several categories list it.
                    timeScopeList = formatListData(timeScopeList, timeScopeDisList, timeScopeOnSiteList, timeScopeRestList, timeScopeUseList);
                    // The HashSet in formatListData loses order, so this sort is what puts
                    // home-visit slots back in ascending order.
                    SortComparator comparator = new SortComparator();
                    Collections.sort(timeScopeList, comparator);//从小到大的排列
                } else {//门诊挂号
                    SortComparator comparator = new SortComparator();
                    Collections.sort(timeScopeList, comparator);//从小到大的排列
                }
                // Creates one entry per slot, each copying the date, reservation id and server
                // time of its day.
                for (int p = 0; p < timeScopeList.size(); p++) {
                    String timeItem = timeScopeList.get(p);

                    Cl_New_BookingServerTimeEntity timeItemEntity = new Cl_New_BookingServerTimeEntity();
                    timeItemEntity.setDataDay(serverEntity.getDataDay());
                    timeItemEntity.setReservationId(serverEntity.getReservationId());
                    timeItemEntity.setCurentTime(serverEntity.getDataDay());
                    timeItemEntity.setServerTime(serverEntity.getCurrentTime());

                    if (mType == 3) {//上门
                        // In home-visit mode a slot is free only if the bookable list contains it.
                        // For example, an on-site time that is not also listed as bookable shows
                        // as booked.
                        timeItemEntity.setHasBooking(true);
                        if (timeScopeCanList.contains(timeItem)) {
                            timeItemEntity.setHasBooking(false);
                        }
                    } else {
                        // In outpatient mode a slot is booked if any of the buy, disabled, in-use,
                        // rest or busy lists contains it; otherwise it is free.
                        if (timeScopeBuyList.contains(timeItem) || timeScopeDisList.contains(timeItem) ||
                                timeScopeUseList.contains(timeItem) || timeScopeRestList.contains(timeItem) || timeScopeBusyList.contains(timeItem)) {
                            timeItemEntity.setHasBooking(true);
                        } else {
                            timeItemEntity.setHasBooking(false);
                        }

                    }
                    // The expired flag is set independently of booking, so a slot can be both
                    // booked and out.
                    if (timeScopeOutList.contains(timeItem)) {//过期
                        timeItemEntity.setOut(true);
                    } else {
                        timeItemEntity.setOut(false);
                    }

                    timeItemEntity.setTime(timeItem);
                    timeList.add(timeItemEntity);

                }
                // Days with no slots are left out of the result.
                if (timeScopeList.size() > 0) {
                    serverEntity.setTimeList(timeList);
                    serverEntityList1.add(serverEntity);
                }

            }
            if (serverEntityList1.size() == 0) {
                infoView.showEmptyPage();
            }
            // Marks index type+count again, this time against the kept days. This can be a
            // different day from the one marked in the loop when earlier days were dropped.
            resetListData(serverEntityList1, type, count);
            infoView.handleOrderTimeSuc(serverEntityList1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadServeTimeFromService(String dictId, String longitude, String latitude, String eaId, int haveDoc, String serviceTypeNmae, String areaName) {
        this.mType = haveDoc;
        infoView.showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceDictId", dictId);
            if (serviceTypeNmae.contains("门诊")) {
                jsonObject.put("eaId", eaId);
            }
            if (serviceTypeNmae.contains("上门")) {
                if (!StringUtils.isEmpty(longitude) || !StringUtils.isEmpty(latitude)) {
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("latitude", latitude);
                    // The areaName argument is sent under the key areaCode.
                    jsonObject.put("areaCode", areaName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111188", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                // Same handling as the expert request: an empty reply shows the empty page, and
                // anything else goes raw to the view.
                if (result.isEmpty()) {
                    infoView.showEmptyPage();
                    return;
                }
                infoView.loadTimeSuccess(result);
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });      }

    /**
     * Copies the list into a new resizable ArrayList in the same order, so that later addAll calls
     * work even on lists from Arrays.asList.
     */
    public List<String> transFormList(List<String> timeList) {
        List<String> tempList = new ArrayList<String>();
        Iterator<String> it = timeList.iterator();
        while (it.hasNext()) {
            tempList.add(it.next());
        }
        return tempList;
    }

    /**
     * Appends the four category lists onto mainList itself, which changes the caller's list, then
     * returns the distinct values through a HashSet whose order is undefined. mainList must
     * therefore accept addAll. For example, main [09:00] and dis [09:00, 10:00] give two values,
     * not three.
     */
    public List<String> formatListData(List<String> mainList, List<String> dis,
                                       List<String> onsite, List<String> rest, List<String> use) {
        HashSet h = new HashSet();
        mainList.addAll(dis);
        mainList.addAll(onsite);
        mainList.addAll(rest);
        mainList.addAll(use);
        Iterator<String> it = mainList.iterator();
        while (it.hasNext()) {
            h.add(it.next());
        }
        return new ArrayList<String>(h);
    }

    /**
     * Sets hasSel on the entry at index type+count if that index exists; an index past the end
     * marks nothing.
     */
    private void resetListData(List<Cl_Booking_ServerEntity> serverEntityList, int type, int count) {
        for (int temp = 0; temp < serverEntityList.size(); temp++) {
            Cl_Booking_ServerEntity serverEntity = serverEntityList.get(temp);
            if (temp == (type + count)) {
                serverEntity.setHasSel(true);
            }
        }
    }
}
