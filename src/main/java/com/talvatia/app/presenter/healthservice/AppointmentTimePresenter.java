/*
 * Builds the appointment picker from the device clock alone. It generates fifteen consecutive days
 * starting today, shows them five at a time in the strip, and builds a uniform 48-cell half-hour
 * grid for a chosen day. getDateOne builds the days once and cuts a window from state up to
 * listposion, and the arrow handlers move that window and update the arrows. A date-cell click
 * passes the window entry's state and date to getGridTime, whose grid gives every cell that state.
 * getInfo sends a request but only logs the reply.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.app.bean.service.TimeBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentTimePresenter extends BasePresenter<AppointmentTimeConstract.View>  implements AppointmentTimeConstract{

    private AppointmentTimeConstract.View thisView;
    /**
     * The window currently shown in the strip. getDateOne clears and refills it in place, so a
     * list handed to setTitleDate earlier changes along with it.
     */
    private List<TimeBean> lists;
    /**
     * Holds all fifteen days. It is built on the first getDateOne call and kept afterwards, so the
     * days stay counted from that first call.
     */
    private List<TimeBean> list;
    public static String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    public static final int WEEKDAYS = 7;

    private Activity mActivity;


    //上或下翻时利用
    private int state = 0;
    /**
     * listposion is the exclusive end of the window and state is its start. The pairs used are
     * 0-5, 5-10 and 10-14, so the last window holds four days.
     */
    private int listposion = 5;

    /**
     * Must be set before getTitleDate or any click, since those call it without a null check.
     */
    private AppCallBack callBack;

    public AppointmentTimePresenter(@NonNull AppointmentTimeConstract.View thisView, Activity mActivity) {
        this.thisView = thisView;
        this.attachView(thisView);
        this.mActivity = mActivity;
    }

    /**
     * Shows the current window, which is the first five days until an arrow is pressed.
     */
    @Override
    public void getTitleDate(int position) {
        callBack.setTitleDate(getDateOne(),listposion);
    }

    /**
     * Every cell of the grid takes isAvailable as its state, and date is copied into each cell.
     */
    @Override
    public void getGridTime(boolean isAvailable, String date,int position) {
        callBack.setGridTime(getDateTime(isAvailable,date),position);
    }


    @Override
    public void onClick(int viewId) {
        // Right moves the window start 0 → 5 → 10, and left moves it back. At either end the click
        // is ignored.
        switch (viewId) {
            case R.id.left_select:
                if(state == 5){
                    thisView.changeTitleArrow(true, true);
                    state = 0;
                    listposion = 5;
                    callBack.setTitleDate(getDateOne(),listposion);
                }else if (state == 10){
                    thisView.changeTitleArrow(true, false);
                    state = 5;
                    listposion = 10;
                    callBack.setTitleDate(getDateOne(),listposion);
                }else{
                    return;
                }
                break;
            case R.id.right_select:
                if(state == 5){
                    thisView.changeTitleArrow(false, true);
                    state = 10;
                    listposion = 14;
                    callBack.setTitleDate(getDateOne(),listposion);
                }else if (state == 10){
                    return;
                }else{
                    thisView.changeTitleArrow(false, false);
                    state = 5;
                    listposion = 10;
                    callBack.setTitleDate(getDateOne(),listposion);
                }
                break;
            case R.id.time_date_re_one:
                // Cell k passes the k-th entry of the current window, so that entry's state and
                // date feed the grid at position k.
                getGridTime(lists.get(0).isState(),lists.get(0).getTimeDate(),0);
                break;
            case R.id.time_date_re_two:
                getGridTime(lists.get(1).isState(),lists.get(1).getTimeDate(),1);
                break;
            case R.id.time_date_re_three:
                getGridTime(lists.get(2).isState(),lists.get(2).getTimeDate(),2);
                break;
            case R.id.time_date_re_four:
                getGridTime(lists.get(3).isState(),lists.get(3).getTimeDate(),3);
                break;
            case R.id.time_date_re_five:
                getGridTime(lists.get(4).isState(),lists.get(4).getTimeDate(),4);
                break;
        }
    }


    @Override
    public void getInfo(String serviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceId",serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is only logged; nothing here feeds it into the strip or the grid.
        RestApi.getInstance().postElse("111184", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.i("wjh","----------->" + result);
            }

            @Override
            public void onFail() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * 获取星期几
     */
    public static String DateToWeek(Date datetime){
        // Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to WEEK indexes 0-6.
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        if(dayofweek<1||dayofweek>7) return null;
        return WEEK[dayofweek-1];
    }

    public List<TimeBean> getDateOne(){
        // The days are built only once; later calls just cut a new window.
        if(list == null){
            Calendar calendar=Calendar.getInstance();
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
            list = new ArrayList<>();
            for(int i = 0; i < 15; i ++){
                String timeDate=formatter.format(calendar.getTime());
                String time []=timeDate.split("-");
                TimeBean bean=new TimeBean();
                // Only today, the first day, starts with state true. The others start false and so
                // pass false to their grids.
                if(i == 0){
                    bean.setState(true);
                }else{
                    bean.setState(false);
                }
                bean.setTimeDate(formatter.format(calendar.getTime()));
                bean.setTimeElse(time[1]+"-"+time[2]);
                bean.setPeopleLimit("");
                bean.setPeopleScope("");
                bean.setReservationId("");
                bean.setTimeWeek(DateToWeek(calendar.getTime()));
                list.add(bean);
                // Adding to DAY_OF_YEAR rolls over into the next month or year when needed.
                calendar.add(Calendar.DAY_OF_YEAR,1);
            }
        }
        if(lists!=null){
            lists.clear();
        }else{
            lists=new ArrayList<>();
        }
        // The window runs from state (inclusive) to listposion (exclusive); for example, state 5
        // and listposion 10 give days 5-9.
        for(int i = state;i<listposion;i++){
            lists.add(list.get(i));
        }
        return lists;
    }

    /**
     * Cell i starts 30*i minutes after midnight; for example, i = 27 is 810 minutes, giving the
     * label "13:30" and the value "13.5". showState starts false in every cell.
     */
    public List<TimeBean> getDateTime(boolean isAvailable,String date) {
        List<TimeBean> list = new ArrayList<>();
        for (int i = 0;i<48;i++){
            String timeValue;
            TimeBean timeGrid = new TimeBean();
            int num = 30*i;
            int thour = num/60;
            int tmin = num-thour*60;
            String hour=thour+"";
            String min=tmin+"";
            if(thour<10){
                hour="0"+thour;
            }
            if (tmin<10){
                min = "0" + tmin;
            }
            timeGrid.setTimeDate(date);
            timeGrid.setTimeElse(hour + ":" + min);
            timeGrid.setState(isAvailable);
            timeGrid.setShowState(false);
            if(min.equals("30")){
                timeValue = thour + ".5";
            }else{
                timeValue = thour + ".0";
            }
            timeGrid.setTimeValue(timeValue);
            list.add(timeGrid);
        }
        return list;
    }

    public interface AppCallBack{
        void setTitleDate(List<TimeBean> listData,int position);

        void  setGridTime(List<TimeBean> listData,int position);
    }

    public void setCallBack(AppCallBack callBack) {
        this.callBack = callBack;
    }

}
