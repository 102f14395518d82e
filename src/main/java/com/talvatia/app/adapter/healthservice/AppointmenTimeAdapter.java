/*
 * Shows appointment time slots in fixed-size cells, marking each slot as bookable or not. Tapping
 * a bookable slot reports its date and time, time value and reservation id to a CallBack. setList
 * supplies the TimeBean rows, and getView sizes each cell before handing it to showTimeView.
 * showTimeView picks the cell's style and stores a Boolean tag on it, which the click handler
 * reads. getState decides whether a slot has passed by comparing the slot's date and time with the
 * moment held in mCalendar.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.service.TimeBean;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间适配器
 */
public class AppointmenTimeAdapter extends BaseAdapter {


    private Context mContext;

    private List<TimeBean> list=null;
    /**
     * Pixel width and height applied to every cell's root view on each bind.
     */
    private int itemHeight;
    private int itemWidth;
    private int grayColor;
    /**
     * Selects the availability rules in showTimeView: 1 uses timeState and showState, and any
     * other value uses state.
     */
    private int type=0;
    /**
     * Set once in the constructor and never advanced, so "now" in getState is the moment the
     * adapter was created.
     */
    private Calendar mCalendar;
    private CallBack callBack;
    public AppointmenTimeAdapter(Context context,int width, int height,int type) {

        this.mContext = context;
        this.itemWidth = width;
        this.itemHeight = height;
        this.type=type;
        list= new ArrayList<TimeBean>();
        this.grayColor=context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
        mCalendar= Calendar.getInstance();
    }

    /**
     * Swaps in the given list and redraws. The list must be non-null, because getCount calls size
     * on it.
     */
    public void setList(List<TimeBean> list) {
        this.list.clear();
        this.list= list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {

         return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values, so slot data reaches callers only through the
        // callback.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        Helper holder;
        if (convertView == null) {
            holder = new Helper();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_time, null);
            holder.timeRe=(RelativeLayout) convertView.findViewById(R.id.item_appointment_time_re);
            holder.time=(TextView) convertView.findViewById(R.id.item_appointment_time_text);
            convertView.setTag(holder);
        } else {
            holder = (Helper) convertView.getTag();
        }
        // Rebuilt on every bind, so recycled cells also get the configured size.
        android.widget.RelativeLayout.LayoutParams params=new android.widget.RelativeLayout.LayoutParams(itemWidth,itemHeight);
        holder.timeRe.setLayoutParams(params);
        showTimeView(holder,index);
        return convertView;
    }
    private void showTimeView(final Helper holder,final int index){
        holder.time.setText(list.get(index).getTimeElse());
        // In mode 1, a slot is bookable only when timeState and showState are both true and
        // getState finds it has not passed. A false showState relabels the cell with the
        // fully-booked text.
        if(type==1){
            if(list.get(index).isTimeState()){
                if(list.get(index).isShowState()){
                    if (getState(index)>0){
                        holder.timeRe.setTag(false);
                        holder.timeRe.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                        holder.time.setTextColor(mContext.getResources().getColor(R.color.appointment_text_after));
                    }else{
                        holder.timeRe.setTag(true);
                        holder.timeRe.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                        holder.time.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    }
                }else{
                    holder.timeRe.setTag(false);
                    holder.time.setText("约满");
                    holder.timeRe.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.appointment_text_after));
                }
            }else{
                holder.timeRe.setTag(false);
                holder.timeRe.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.appointment_text_after));
            }
        }else{
            // In other modes, a false state marks the slot bookable with no time check; only a
            // true state leads to the past-time comparison.
            if(list.get(index).isState()){
                if (getState(index)>0){
                    holder.timeRe.setTag(false);
                    holder.timeRe.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.appointment_text_after));
                }else{
                    holder.timeRe.setTag(true);
                    holder.timeRe.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.color_333));
                }
            }else{
                holder.timeRe.setTag(true);
                holder.timeRe.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
        }

        // The tag set above decides the click. True paints the cell as selected and passes the
        // date and time joined by a space, for example the date followed by " 09:30". False shows
        // a toast instead.
        holder.timeRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Boolean)view.getTag()){
                    holder.timeRe.setBackgroundResource(R.drawable.shap_appointment_time_click);
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.white));
                    // setCallBack must have been called before any bookable cell is tapped.
                    callBack.callInfo(list.get(index).getTimeDate()+" "+list.get(index).getTimeElse(),list.get(index).getTimeValue(),list.get(index).getReservationId());
                }else {
                    ToastUtils.popUpToast("该时间已经过去了!");
                }
            }
        });
    }
    class Helper{
        RelativeLayout timeRe;
        TextView time;
    }
    /**
     * Returns a positive value when "now" is after the slot and a negative value when the slot is
     * still ahead. It returns zero when the two are equal or when either string fails to parse,
     * and in that case the slot counts as not passed.
     */
    private int getState(int index){
        // Formatting "now" with this pattern and parsing it back drops milliseconds, so both sides
        // compare at second precision.
        SimpleDateFormat sdf=  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime=sdf.format(mCalendar.getTime());
        // timeElse is expected as HH:mm, so appending ":00" completes the seconds; "09:30" becomes
        // "09:30:00" after the date and a space.
        String cacheTime = list.get(index).getTimeDate() + " " + list.get(index).getTimeElse()+":00";
        try {
            Calendar car1=Calendar.getInstance();
            Calendar car2=Calendar.getInstance();
            car1.setTime(sdf.parse(nowTime));
            car2.setTime(sdf.parse(cacheTime));
            return car1.compareTo(car2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        public void callInfo(String date,String timeValue,String id);
    }
}
