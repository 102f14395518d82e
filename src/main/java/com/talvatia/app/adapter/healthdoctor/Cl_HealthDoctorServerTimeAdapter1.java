/*
 * Backs a grid of 48 half-hour slots covering one day, from 00:00 to 23:30. The adapter always
 * reports 48 cells. getView inflates or reuses a cell, then showTimeView derives the time label
 * from the position. Only when the list holds exactly 48 entries does it also colour the cell by
 * whether the slot is open, already past today, full or selected. updateList swaps the list and
 * redraws, and the calendar captured at construction serves as "now" for the past-slot check.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_BookingServerTimeEntity;
import com.talvatia.app.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 医生服务时间
 */

public class Cl_HealthDoctorServerTimeAdapter1 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Cl_BookingServerTimeEntity> timeList;
    /**
     * Colour for closed or past slots, resolved once from resources in the constructor.
     */
    private int grayColor;

    /**
     * Captured once at construction and never refreshed, so the past-slot cut-off is the moment
     * the adapter was built, not the moment a cell is drawn.
     */
    private Calendar mCalendar;
    /**
     * Pixel size given to each cell's root layout when a new cell is inflated.
     */
    private int itemWidth;
    private int itemHeight;

    public Cl_HealthDoctorServerTimeAdapter1(Context context,int itemWidth,int itemHeight,List<Cl_BookingServerTimeEntity> list) {
        super();
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
        timeList = list;
        mCalendar  = Calendar.getInstance();

    }

    @Override
    public int getCount() {
        // Fixed at 48 whatever the list size: one cell per 30 minutes over 24 hours.
        return 48;
    }

    @Override
    public Cl_BookingServerTimeEntity getItem(int position) {
        // Returns null for a null or empty list; otherwise it indexes the list directly by
        // position.
        if (timeList==null||timeList.size()==0){
            return null;
        }else{
            return timeList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public List<Cl_BookingServerTimeEntity> getServiceTimeList(){
        return timeList;
    }

    /**
     * Replaces the reference rather than copying the list, then asks the grid to redraw.
     */
    public void updateList(List<Cl_BookingServerTimeEntity> timeList){
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    /**
     * Inflates and reuses the view; slot text and colours are set by showTimeView, which this
     * method calls.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cl_health_doctor_server_time_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            holder.bookingNumText = (TextView) convertView.findViewById(R.id.bookingNumText);
            holder.bookingTimeText = (TextView) convertView.findViewById(R.id.bookingTimeText);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            // The alpha and the fixed width and height are set only on inflation; recycled cells
            // keep them from their first use.
            holder.selectImg.setAlpha(0.8f);
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showTimeView(holder, position);
        return convertView;
    }



    /***
     * 按时间排放设置显示时间
     * @param holder
     * @param position  时间下标0-47
     */
    private void showTimeView(ViewHolder holder,int position) {
        // Example: position 19 gives 570 minutes, hour 9, minute 30, label "09:30"; minute is only
        // ever 0 or 30.
        int minute = position*30;
        int hour = minute/60;
        minute = minute-hour*60;
        String hourStr = "" + hour;
        String minuteStr = "" + minute;
        hourStr = hour < 10 ? "0"+hourStr : hourStr;
        minuteStr = minute < 10 ? "0"+minuteStr : minuteStr;
        holder.bookingTimeText.setText(hourStr + ":" +  minuteStr);
        // Cleared on every bind because a recycled cell may still carry the "full" background from
        // another slot.
        holder.bookingNumText.setBackgroundColor(Color.TRANSPARENT);
        // Without exactly 48 entries only the time label is set, and every other style stays as
        // the recycled cell left it.
        if (timeList!=null&&timeList.size()==48){
            Cl_BookingServerTimeEntity entity = timeList.get(position);
            int totalCount = entity.getTotalCount();
            if (entity.isHasOpenTime()){
                //有服务
                holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
                holder.bookingNumText.setTextColor(Color.WHITE);
                holder.bookingTimeText.setTextColor(Color.WHITE);

                //判断是否当前时间前不可用
                String dateStr = TimeUtils.formatDateYYYYMMDD(mCalendar.getTime());
                // Past-slot greying applies only when the entry's date string equals today's date
                // as formatted by TimeUtils.
                if (dateStr.equals(entity.getTime())){
                    int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = mCalendar.get(Calendar.MINUTE);
                    // Maps now to the index of the current half hour. At 14:45, 14*2 is 28, and
                    // the minute is 30 or more, so the result is 29. Positions 0 to 29, up to the
                    // 14:30 slot, are greyed.
                    int timeWhile = currentHour * 2;
                    if (currentMinute >= 30){
                        timeWhile = timeWhile + 1;
                    }
                    if (position <= timeWhile) {
                        //当前时间前的都不可用
                        holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                        holder.bookingNumText.setTextColor(grayColor);
                        holder.bookingTimeText.setTextColor(grayColor);
                    }
                }

                // A slot is full when it is flagged booked, or when a nonzero capacity equals the
                // current count. A capacity of 0 means unlimited and is shown as count/不限.
                if (entity.isHasBooking()||(totalCount!=0&&entity.getCurentCount()==totalCount)){
                    //已满约,改变背景颜色
                    holder.bookingNumText.setText("约满");
                    holder.bookingNumText.setBackgroundResource(R.mipmap.doctor_booking_man);
                    // Sets the count text back to white, including on a slot greyed as past just
                    // above.
                    holder.bookingNumText.setTextColor(Color.WHITE);

                }else{
                    //设置预约人数
                    if (totalCount!=0){
                        holder.bookingNumText.setText(entity.getCurentCount()+"/"+totalCount);
                    }else{
                        //不限人数
                        holder.bookingNumText.setText(entity.getCurentCount()+"/不限");
                    }
                }

                // The selection marker is updated only in this open branch.
                if (entity.isHasSelectTime()){
                    //被选中的时间
                    holder.selectImg.setVisibility(View.VISIBLE);
                }else{
                    holder.selectImg.setVisibility(View.GONE);
                }

            }else{
                //无服务，置灰
                holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                // A closed slot shows no count, and its selection marker keeps whatever visibility
                // it had before.
                holder.bookingNumText.setTextColor(grayColor);
                holder.bookingTimeText.setTextColor(grayColor);
                holder.bookingNumText.setText("");
            }


        }

    }

    class ViewHolder{

        RelativeLayout itemLayout;
        TextView bookingNumText;
        TextView bookingTimeText;
        ImageView selectImg;
    }

    public interface setOnItemClickLisner {
        void onGridViewItemClick(String data);
    };

}
