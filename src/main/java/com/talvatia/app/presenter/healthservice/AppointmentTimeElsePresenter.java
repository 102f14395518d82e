/*
 * Fetches a service's bookable days from the server, drops days before today, and drives a
 * five-day date strip plus a 48-cell half-hour grid for the chosen day. getInfo posts the service
 * id, and handleData turns each row into a TimeBean in titleList. compareTitleList then works out
 * how many pages of five the strip has and shows the first day's grid. Arrow clicks move between
 * pages through the shared onClickState and state fields, and date-cell clicks map the cell to a
 * titleList index. compareList and dataData mark which slots are open from the day's bookings, and
 * the strip and grid reach the screen through AppCallBack.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.service.AppoinmentTimeBean;
import com.talvatia.app.bean.service.TimeBean;
import com.talvatia.app.bean.service.TimeElseBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentTimeElsePresenter extends BasePresenter<AppointmentTimeConstract.View>  implements AppointmentTimeConstract{

    private AppointmentTimeConstract.View thisView;
    private List<TimeBean> lists,titleList;
    private SimpleDateFormat formatter;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 holds Sunday's label and index 6
     * Saturday's.
     */
    public static String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    public static final int WEEKDAYS = 7;
    /**
     * Reused by DateToWeek for every conversion instead of creating a new Calendar per call.
     */
    private Calendar calendar;
    private Activity mActivity;
    /**
     * Number of five-day pages in titleList as set by compareTitleList: 1 for up to 5 days, 2 for
     * 6 to 10, 3 for 11 to 14. It stays 0 until data arrives, and while it is 0 the arrow and cell
     * handlers match no branch and do nothing.
     */
    private int onClickState = 0;//onClickState = 1左右箭头不能点击 2左箭头能点击 3左右箭头能点击
    //上或下翻时利用
    private int state = 0;//0左能右不能 1左右都能 2左不能右能
    private int listposion = 5;//列表更新的长度


    /**
     * How many entries the last page holds; for example 12 days give 12 - 10 = 2. Cell clicks on
     * that page compare against it so that cells with no day behind them are ignored. With a
     * single page it is the whole count.
     */
    private int listLong = 0;//点左右箭头listLong会用上

    /**
     * Called without a null check by compareTitleList and dataData, so setCallBack has to run
     * before any response is handled.
     */
    private AppCallBack callBack;

    /**
     * Left empty here, because the strip is pushed from getInfo's response rather than requested
     * by the view.
     */
    @Override
    public void getTitleDate(int position) {

    }

    /**
     * Left empty here, because grids are built by compareList when data arrives or a date cell is
     * clicked.
     */
    @Override
    public void getGridTime(boolean isAvailable, String date, int position) {

    }

    /**
     * The formatter reads and writes yyyy-MM-dd strings for the whole presenter, both in
     * DateToWeek and in compareDate.
     */
    public AppointmentTimeElsePresenter(@NonNull AppointmentTimeConstract.View thisView, Activity mActivity) {
        this.thisView = thisView;
        this.attachView(thisView);
        this.mActivity = mActivity;
        calendar = Calendar.getInstance();
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    //每15条数据 创建下状态
    private void compareTitleList(){
        // Picks the page count from titleList's size and passes the first page's length to
        // setTitleDate. For example, 12 days give onClickState 3 and listLong 2, and the full list
        // is passed with count 5.
        if(titleList.size()>0&&titleList.size()<=5){
            onClickState = 1;
            listLong = titleList.size();
            thisView.changeTitleArrow(false,false);
            callBack.setTitleDate(titleList,listLong);
        }else if(titleList.size()>5&&titleList.size()<=10){
            onClickState = 2;
            listLong = titleList.size()-5;
            thisView.changeTitleArrow(false,true);
            callBack.setTitleDate(titleList,5);
        }else if(titleList.size()>10&&titleList.size()<=14){
            onClickState = 3;
            listLong = titleList.size()-10;
            thisView.changeTitleArrow(false,true);
            callBack.setTitleDate(titleList,5);
        }
        // Whatever the page count, the grid starts with the first day placed in the first cell.
        compareList(0,0);
    }

    //获取标题右值
    private void getTitleValueRight(){
        // Moves one page forward. Each branch copies the next page's entries into a fresh list,
        // updates the arrows and advances state. On the last page, or when there is only one page,
        // it returns without any change.
        if(onClickState == 1){
            return;
        }else if(onClickState==2) {
            List<TimeBean> lists = new ArrayList<>();
            if(state==0){
                // The second and last page of a two-page strip holds entries 5 to the end; for
                // example, 8 days give entries 5-7.
                for (int i = 5;i<titleList.size();i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(true,false);
                callBack.setTitleDate(lists,5);
                state = 1;
            }else{
                return;
            }
        }else if(onClickState == 3){
            List<TimeBean> lists = new ArrayList<>();
            if(state==0){
                // The middle page of a three-page strip is always full and holds entries 5-9,
                // since three pages mean at least 11 days.
                for (int i = 5;i<10;i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(true,true);
                callBack.setTitleDate(lists,5);
                state = 1;
            }else if(state==1){
                // The third page is built from index 10; the count passed is listLong, the real
                // last-page size.
                for (int i = 10;i<titleList.size();i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(true,false);
                callBack.setTitleDate(lists,listLong);
                state = 2;
            }else{
                return;
            }
        }
    }

    //获取标题左值
    private void getTitleValueLeft(){
        // Moves one page back, mirroring getTitleValueRight, and does nothing on the first page.
        // Going back always lands on a full page, so the count passed is 5.
        if(onClickState == 1){
            return;
        }else if(onClickState==2) {
            List<TimeBean> lists = new ArrayList<>();
            if(state==0){
                return;
            }else if (state==1){
                // Entries 0-4 exist whenever there is more than one page, since two pages need at
                // least 6 days.
                for (int i = 0;i<5;i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(false,true);
                callBack.setTitleDate(lists,5);
                state = 0;
            }
        }else if(onClickState == 3){
            List<TimeBean> lists = new ArrayList<>();
            if(state==0){
                return;
            }else if (state==1){
                for (int i = 0;i<5;i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(false,true);
                callBack.setTitleDate(lists,5);
                state = 0;
            }else if(state == 2){
                // Going back from page three rebuilds the middle page, indexes 5-9, with the
                // count 5.
                for (int i = 5;i<10;i++){
                    lists.add(titleList.get(i));
                }
                thisView.changeTitleArrow(true,true);
                callBack.setTitleDate(lists,5);
                state = 1;
            }
        }
    }

    @Override
    public void onClick(int viewId) {
        // The two arrow ids page the strip. Each of the five date-cell ids maps to the titleList
        // index page start (0, 5 or 10) plus the cell's position, and that day's grid is sent for
        // the same position.
        switch (viewId) {
            case R.id.left_select:
                getTitleValueLeft();
                break;
            case R.id.right_select:
                getTitleValueRight();
                break;
            case R.id.time_date_re_one:
                if (onClickState == 1){
                    if(listLong>0){
                        compareList(0,0);
                    }
                }else if(onClickState==2){
                    if(state==0){
                        compareList(0,0);
                    }else if(state==1){
                        compareList(5,0);
                    }
                }else if(onClickState==3){
                    if(state==0){
                        compareList(0,0);
                    }else if(state==1){
                        compareList(5,0);
                    }else if(state==2){
                        compareList(10,0);
                    }
                }
                break;
            case R.id.time_date_re_two:
                if (onClickState == 1){
                    if(listLong>1){
                        compareList(1,1);
                    }
                }else if(onClickState==2){
                    if(state==0){
                        compareList(1,1);
                    }else if(state==1){
                        // Only the last page can be short, so the listLong guard appears only for
                        // the last page of each layout.
                        if(listLong>1){
                            compareList(6,1);
                        }
                        }
                }else if(onClickState==3){
                    if(state==0){
                        compareList(1,1);
                    }else if(state==1){
                        compareList(6,1);
                    }else if(state==2){
                        if(listLong>1){
                            compareList(11,1);
                        }
                    }
                }
                break;
            case R.id.time_date_re_three:
                if (onClickState == 1){
                    if(listLong>2){
                        compareList(2,2);
                    }
                }else if(onClickState==2){
                    if(state==0){
                        compareList(2,2);
                    }else if(state==1){
                        // Example: with 7 days listLong is 2, so on page two the third cell would
                        // point to index 7, and the check 2 > 2 makes the click do nothing.
                        if(listLong>2){
                            compareList(7,2);
                        }
                    }
                }else if(onClickState==3){
                    if(state==0){
                        compareList(2,2);
                    }else if(state==1){
                        compareList(7,2);
                    }else if(state==2){
                        if(listLong>2){
                            compareList(12,2);
                        }
                    }
                }
                break;
            case R.id.time_date_re_four:
                if (onClickState == 1){
                    if(listLong>3){
                        compareList(3,3);
                    }
                }else if(onClickState==2){
                    if(state==0){
                        compareList(3,3);
                    }else if(state==1){
                        if(listLong>3){
                            compareList(8,3);
                        }
                    }
                }else if(onClickState==3){
                    if(state==0){
                        compareList(3,3);
                    }else if(state==1){
                        compareList(8,3);
                    }else if(state==2){
                        if(listLong>3){
                            compareList(13,3);
                        }
                    }
                }
                break;
            case R.id.time_date_re_five:
                if (onClickState == 1){
                    if(listLong>4){
                        compareList(4,4);
                    }
                }else if(onClickState==2){
                    if(state==0){
                        compareList(4,4);
                    }else if(state==1){
                        if(listLong>4){
                            compareList(9,4);
                        }
                    }
                }else if(onClickState==3){
                    // A three-page strip holds at most 14 days, so page three has at most 4
                    // entries and its fifth cell needs no branch.
                    if(state==0){
                        compareList(4,4);
                    }else if(state==1){
                        compareList(9,4);
                    }
                }
                break;
        }
    }

    @Override
    public void getInfo(String serviceId) {
        // The request body is a JSON object holding only the serviceId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceId",serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, and exactly one of the callbacks below reports the
        // outcome.
        RestApi.getInstance().postElse("111184", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Any exception while parsing or handling the reply, such as a dataDay shorter
                // than eight characters, is only printed, so the view gets neither data nor an
                // error message for it.
                try{
                    Gson gson = new Gson();
                    AppoinmentTimeBean bean = gson.fromJson(result,AppoinmentTimeBean.class);
                    handleData(bean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A server-side failure and a lost connection each show their own string resource
                // through errorInfo.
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
    public String DateToWeek(String timeStr){
        // Parses a yyyy-MM-dd string into the shared calendar and maps DAY_OF_WEEK, 1 for Sunday
        // through 7 for Saturday, to WEEK. The range check returns null only for values outside
        // 1-7.
        String week = "";
        try {
            Date date = formatter.parse(timeStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayofweek >= 1 && dayofweek <= 7) {
            week = WEEK[dayofweek - 1];
            return week;
        }
        return null;
    }

    private void handleData(AppoinmentTimeBean bean) {
        // titleList is replaced on every response, so days from an older response never mix with
        // new ones.
        titleList = new ArrayList<>();
        if (bean != null) {//获取数据集合
            List<AppoinmentTimeBean.RowsBean> listLong = new ArrayList<>();
            // Rows are iterated straight from the bean's list, so the past days removed below also
            // disappear from that list.
            listLong = bean.getRows();
            String date, timeDate;
            if (listLong != null && listLong.size() > 0) {
                for (Iterator<AppoinmentTimeBean.RowsBean> it = listLong.iterator(); it.hasNext();) {
                    AppoinmentTimeBean.RowsBean bean1 = it.next();
                    date = bean1.getDataDay();
                    // dataDay is read as eight digits in yyyyMMdd form. Characters 0-4 give the
                    // year, 4-6 the month and 6-8 the day, which are rejoined as yyyy-MM-dd.
                    timeDate = date.substring(0,4) + "-" + date.substring(4,6) + "-" + date.substring(6,8);
                    // Days before today are dropped, and so are dates that fail to parse. Today
                    // itself is kept.
                    if (compareDate(timeDate)){
                        it.remove();
                    }else {
                        TimeBean bean2 = new TimeBean();
                        bean2.setTimeDate(timeDate);
                        // The strip label shows only MM-dd, while the full date stays in timeDate
                        // for the grid cells.
                        bean2.setTimeElse(date.substring(4,6) + "-" + date.substring(6,8));
                        bean2.setTimeWeek(DateToWeek(timeDate));
                        bean2.setPeopleLimit(bean1.getPeopleLimit());
                        bean2.setPeopleScope(bean1.getPeopleScope());
                        bean2.setReservationId(bean1.getReservationId());
                        bean2.setTimeScope(bean1.getTimeScope());
                        bean2.setConsultCost(bean1.getConsultCost());
                        bean2.setServiceTime(bean1.getServiceTime());
                        titleList.add(bean2);
                    }
                }
                // Runs only when the response had rows; with no rows, neither the strip nor the
                // grid is updated.
                compareTitleList();
            }
        }
    }

    // 按所选日期的消费记录判断预约状态
    private void compareList(int tag, int position) {
        // ding selects the slot rule for dataData: 3 when the day has no bookings (every slot
        // open), 2 when bookings reach capacity (every slot closed), and 1 otherwise (only booked
        // slots closed). add sums the counts found in consultCost.
        int add = 0,ding = 1;
        TimeBean bean = titleList.get(tag);
        String[] costArr = new String[]{};
        if (TextUtils.isEmpty(bean.getConsultCost())){//无消费
            ding = 3;
        }else {//有消费
            // consultCost is a comma list of time_count pairs; for example "9.0_2,10.5_1" gives
            // add = 2 + 1 = 3.
            costArr = bean.getConsultCost().split(",");
            for (int i = 0; i < costArr.length; i ++){
                String time = costArr[i].split("_")[1];
                add += Integer.parseInt(time);
            }
            // The second part of peopleScope is the capacity. With "1_3" and add = 3, 3 - 3 = 0,
            // so the day counts as full. Without a second part the day never counts as full here.
            String[] strs = bean.getPeopleScope().split("_");
            if (strs.length > 1 && Integer.parseInt(strs[1]) - add <= 0){
                ding = 2;
            }
        }
        // tag is the titleList index and position is the strip cell; only position is passed on to
        // the grid.
        dataData(ding, bean, costArr,position);
    }

    //整理GridView集合
    private void dataData(int tag, TimeBean data, String[] costArr,int position) {
        // Builds one TimeElseBean per entry of timeScope, a comma list of slot values such as
        // "9.0,9.5,10.0", with state true meaning open. An empty timeScope leaves the list empty,
        // so no grid cell is marked as offered.
        String time,timeCost;
        List<TimeElseBean> listData = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getTimeScope())){
            String[] listTag = data.getTimeScope().split(",");
            for (int i = 0; i < listTag.length; i ++){
                TimeElseBean bean = new TimeElseBean();
                time = listTag[i];
                bean.setTimeElse(time);
                bean.setState(false);
                if (tag == 1){
                    bean.setState(true);
                    // getTime turns the slot value into an HH:mm string kept on the bean.
                    bean.setTime(getTime(time));
                    for (int j = 0; j < costArr.length; j++){
                        timeCost = costArr[j].split("_")[0];
                        // Booking times written without a decimal, such as "9", become "9.0" so
                        // that they compare equal to slot values.
                        if (timeCost.indexOf(".") == -1){
                            timeCost = timeCost + ".0";
                        }
                        if (time.equals(timeCost)){
                            if (!TextUtils.isEmpty(data.getServiceTime())){
                                // For services longer than 30 minutes, a booking also closes the
                                // preceding timeScope entry; with "9.5,10.0", a booking at 10.0
                                // closes both slots. At 30 minutes or less, only the booked slot
                                // closes.
                                if (Integer.parseInt(data.getServiceTime()) > 30){
                                    if (i == listTag.length - 1){
                                        bean.setState(false);
                                    }
                                    // 第一个时段前面没有时段
                                    if (i > 0){
                                        listData.get(i - 1).setState(false);
                                    }
                                    bean.setState(false);
                                }else {
                                    bean.setState(false);
                                }
                            }
                        }
                    }
                }else if (tag == 2){
                    bean.setState(false);
                    bean.setTime(getTime(time));
                }else if (tag == 3){
                    bean.setState(true);
                    bean.setTime(getTime(time));
                }
                listData.add(bean);
            }
        }
        // The day's slots are laid onto the full 48-cell grid before they reach the callback.
        callBack.setGridTime(getDateTime(listData, data),position);
    }
    /**
     * Produces 48 half-hour cells for the whole day, where cell i starts 30*i minutes after
     * midnight; for example, i = 19 gives 570 minutes, the label "09:30" and the value "9.5". A
     * cell whose value equals a slot's timeElse gets timeState true and showState from that slot.
     * Cells outside timeScope keep timeState false.
     */
    public List<TimeBean> getDateTime(List<TimeElseBean> listData,TimeBean timeBean) {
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
            timeGrid.setTimeDate(timeBean.getTimeDate());
            timeGrid.setTimeElse(hour + ":" + min);
            timeGrid.setState(true);
            timeGrid.setTimeState(false);
            timeGrid.setReservationId(timeBean.getReservationId());
            if(min.equals("30")){
                // The value keeps the unpadded hour, "9.5" rather than "09.5", so that it matches
                // timeScope entries.
                timeValue = thour + ".5";
            }else{
                timeValue = thour + ".0";
            }
            timeGrid.setTimeValue(timeValue);
            for(Iterator<TimeElseBean> it = listData.iterator(); it.hasNext();){
                MLog.i("wwww","---------" + listData.size());
                TimeElseBean bean = it.next();
                MLog.i("wwww","---------" + bean.getTimeElse());
                if(bean.getTimeElse().equals(timeGrid.getTimeValue())){
                    MLog.i("wwww","---------" + bean.getTimeElse());
                    timeGrid.setShowState(bean.isState());
                    timeGrid.setTimeState(true);
                }
            }
            list.add(timeGrid);
        }
        return list;

    }

    /**
     * Turns a slot value into HH:mm: "9.0" gives "09:00" and "13.5" gives "13:30". Any last digit
     * other than 0 counts as half past, and lengths other than 3 or 4 return an empty string.
     */
    private String getTime(String time){
        //0=00
        String timeEnd = "";
        if (time.length() == 3){
            if (time.substring(2,3).equals("0")){
                timeEnd = "0" + time.substring(0,1)  + ":00";
            }else {
                timeEnd = "0" + time.substring(0,1)  + ":30";
            }
        }else if (time.length() == 4){
            if (time.substring(3,4).equals("0")){
                timeEnd = time.substring(0,2)  + ":00";
            }else {
                timeEnd = time.substring(0,2)  + ":30";
            }
        }
        return timeEnd;
    }

    /**
     * Returns true when date is before today. Today is formatted and parsed again so that both
     * calendars sit at midnight and the time of day does not count. A date that fails to parse
     * also returns true, so its row is dropped.
     */
    private boolean compareDate(String date){
        Calendar calendarNow = Calendar.getInstance();
        String nowDate = formatter.format(calendarNow.getTime());//获取当前系统时间
        int result;
        //比较时间大小
        try {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(formatter.parse(nowDate));
            c2.setTime(formatter.parse(date));
            result = c1.compareTo(c2);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        if(result>0){  //今天晚于该日期
            return true;
        }else{
           return  false;
        }
    }

    /**
     * setTitleDate receives a list for the strip together with the number of entries to show.
     * setGridTime receives the 48 grid cells and the strip position they belong to.
     */
    public interface AppCallBack{
        void setTitleDate(List<TimeBean> listData,int position);

        void  setGridTime(List<TimeBean> listData,int position);
    }

    public void setCallBack(AppCallBack callBack) {
        this.callBack = callBack;
    }

}
