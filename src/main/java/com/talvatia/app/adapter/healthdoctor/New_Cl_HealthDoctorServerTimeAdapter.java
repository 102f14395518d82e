/*
 * Adapts a list of half-hour time slots for a grid. Each cell shows a clock time derived from its
 * position and a selected or plain background taken from the matching Expert_time_list entry. The
 * Expert_time_list list, set in the constructor or through setData, decides the cell count and
 * contents. A separate list of Cl_BookingServerTimeEntity is filtered by updateList and returned
 * by getServiceTimeList without changing what the grid draws. Cell taps are forwarded by position
 * to the GridViewItemClickListener, which must be registered with setOnGridViewItemClick before
 * any cell is tapped.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_BookingServerTimeEntity;
import com.talvatia.app.bean.expert.Expert_time_list;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class New_Cl_HealthDoctorServerTimeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Filtered list built by updateList; it is null until updateList is first called, so
     * getServiceTimeList returns null before then.
     */
    private List<Cl_BookingServerTimeEntity> timeList;

    private int itemWidth;
    private int itemHeight;

    private int grayColor;

    private Calendar mCalendar;


    private GridViewItemClickListener listener;
    /**
     * Backs getCount, getItem and the cell backgrounds; a null list shows an empty grid.
     */
    private List<Expert_time_list> timeList1;

    public New_Cl_HealthDoctorServerTimeAdapter(Context context, int itemWidth, int itemHeight, List<Expert_time_list> timeList) {
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);

        this.timeList1 = timeList;

        mCalendar = Calendar.getInstance();

    }

    public int getCount() {
        return timeList1 == null ? 0 : timeList1.size();
    }


    public Expert_time_list getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range position throws from
        // List.get.
        if (timeList1 == null || timeList1.size() == 0) {
            return null;
        }
        return timeList1.get(position);
    }
    public List<Cl_BookingServerTimeEntity> getServiceTimeList() {

        return timeList;
    }

    /**
     * Replaces the filtered list and asks the grid to redraw, but the cells themselves are drawn
     * from timeList1.
     */
    public void updateList(List<Cl_BookingServerTimeEntity> timeList) {
        this.timeList = getNewData(timeList);
        notifyDataSetChanged();
    }

    /**
     * Swaps the displayed list without calling notifyDataSetChanged, so the caller must notify
     * before the grid refreshes.
     */
    public void setData(List<Expert_time_list> timeList) {
        this.timeList1 = timeList;
    }

    /**
     * 获取新的timeList（只保留有开放时间的条目）
     */
    private List<Cl_BookingServerTimeEntity> getNewData(List<Cl_BookingServerTimeEntity> timeList) {
        List<Cl_BookingServerTimeEntity> newTimeList = new ArrayList<Cl_BookingServerTimeEntity>();
        Cl_BookingServerTimeEntity serverTimeEntity;
        // Keeps entries in their original order and drops those whose isHasOpenTime is false.
        for (int i =0; i < timeList.size() ; i++) {
            serverTimeEntity = timeList.get(i);
            if (serverTimeEntity.isHasOpenTime()) {
                newTimeList.add(serverTimeEntity);
            }
        }
        return newTimeList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        New_Cl_HealthDoctorServerTimeAdapter.ViewHolder holder = null;
        if (convertView==null) {
            // Inflated without a parent, so the cell's size is set explicitly from itemWidth and
            // itemHeight; this runs only for new views, and recycled views keep the size they got
            // here.
            convertView = inflater.inflate(R.layout.new_cl_health_doctor_server_time_item, null);
            holder = new New_Cl_HealthDoctorServerTimeAdapter.ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            holder.bookingTimeText = (TextView) convertView.findViewById(R.id.bookingTimeText);
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (New_Cl_HealthDoctorServerTimeAdapter.ViewHolder) convertView.getTag();

        }
        // Rebound on every call so the captured position matches the row this recycled view now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });
        showTimeView(holder, position);
        return convertView;
    }


    private void showTimeView(New_Cl_HealthDoctorServerTimeAdapter.ViewHolder holder, int position) {
        // 每个格子代表半小时
        int time = position*30;
        // Position 3 gives 90 minutes, so hour 1 and minute 30, shown as "01:30" after zero
        // padding.
        int hour = time/60;
        int minute = time - hour*60;

        String hourStr = ""+hour;
        String minuteStr = ""+minute;
        hourStr = hour < 10 ? "0"+hourStr : hourStr;
        minuteStr = minute < 10 ? "0"+minuteStr : minuteStr;

        holder.bookingTimeText.setText(hourStr + ":" + minuteStr);
        // Both branches set a background so a recycled view never keeps the previous row's
        // selection.
        if(timeList1.get(position).isChoose()) {
            holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_select_shap);
        }else{
            holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
        }



    }

    public void setOnGridViewItemClick(GridViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface GridViewItemClickListener {
        public void itemClick(int position);
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView bookingTimeText;
        TextView bookingNumText;
        ImageView selectImg;
    }
}
