/*
 * Binds a list of service time slots to grid cells, each showing its slot as HH:00 or HH:30 and
 * turning red when that time is earlier than the device clock. The constructor and setData hold
 * the given list as is, while updateList keeps only entries whose isHasOpenTime is true and then
 * redraws. getView builds or reuses a ViewHolder, attaches a click handler that passes the
 * position to the listener from setOnGridViewItemClick, then calls showTimeView to format and
 * color the text. That listener has to be set before any cell is tapped.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.New_Cl_HealthDoctorServerTimeAdapter;
import com.talvatia.app.bean.expert.ExpertServerTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid adapter for one day's service time slots. It shows timeList1, and updateList replaces it
 * with a filtered copy.
 */
public class ExpertServerTimeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Cell size handed straight to RelativeLayout.LayoutParams, so these are pixel values.
     */
    private int itemWidth;
    private int itemHeight;

    private int grayColor;
    private List<ExpertServerTimeEntity> timeList1;
    private Calendar mCalendar;
    /**
     * Overwritten on every bind by showTimeView; it only holds the text of the most recently drawn
     * cell.
     */
    private String timeTxt;

    private New_Cl_HealthDoctorServerTimeAdapter.GridViewItemClickListener listener;

    public ExpertServerTimeAdapter(Context context,int with, int height, List<ExpertServerTimeEntity> timeList) {
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = with;
        this.itemHeight = height;
        this.grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
        this.timeList1 = timeList;
        mCalendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return timeList1 == null ? 0 : timeList1.size();
    }

    @Override
    public ExpertServerTimeEntity getItem(int position) {
        // Null and empty lists give null; an out-of-range position on a non-empty list still
        // reaches get and throws.
        if(timeList1 == null || timeList1.size() == 0){
            return null;
        }
        return timeList1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the list the adapter currently draws from, which after updateList is the filtered
     * copy.
     */
    public List<ExpertServerTimeEntity> getServiceTimeList(){
        return timeList1;
    }

    /**
     * Filters the argument into timeList1 and redraws, so the grid shows only the filtered rows.
     */
    public void updateList(List<ExpertServerTimeEntity> timeList1){
        // The caller's list is left unchanged; the adapter keeps a new ArrayList.
        this.timeList1 = getNewData(timeList1);

        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so the grid shows the new list only on its next redraw.
     */
    public void setData(List<ExpertServerTimeEntity> timeList1){

        this.timeList1 = timeList1;
    }

    private List<ExpertServerTimeEntity> getNewData(List<ExpertServerTimeEntity> timeList){
        List<ExpertServerTimeEntity> list = new ArrayList<>();
        // Keeps the original order, e.g. open, closed, open becomes the first and third entries.
        for(int i = 0;i < timeList.size();i ++){
            ExpertServerTimeEntity entity = timeList.get(i);
            if(entity.isHasOpenTime()){
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, which is why the cell size is applied explicitly a few
            // lines below.
            convertView = inflater.inflate(R.layout.new_cl_health_doctor_server_time_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            holder.bookingTimeText = (TextView) convertView.findViewById(R.id.bookingTimeText);
            // Captured once when the cell is created, so a recycled cell that was painted red can
            // get its original colors back.
            holder.defaultTimeColors = holder.bookingTimeText.getTextColors();

            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new handler on every bind keeps the captured position in step with the data now shown
        // in a recycled cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });

        showTimeView(holder,position);

        return convertView;
    }

    private void showTimeView(ViewHolder holder, int position) {

        // serverTime is an hour value with an optional fraction, for example "9" or "9.5".
        String serverTimeTxt = timeList1.get(position).getServerTime();
        double serverTime = Double.parseDouble(serverTimeTxt);
        double num = serverTime % 1;
        // A whole hour keeps the original text and pads it, so "9" becomes "09:00" and "14"
        // becomes "14:00"; any non-zero fraction is floored and given ":30", so "9.5" becomes
        // "09:30".
        if (num == 0) {
            //整点
            if (serverTime < 10) {
                timeTxt = "0" + serverTimeTxt + ":00";
            } else {
                timeTxt = serverTimeTxt + ":00";
            }
        } else {
            //半点
            int serverTime_int = (int) Math.floor(serverTime);
            if (serverTime_int < 10) {
                timeTxt = "0" + serverTime_int + ":30";
            } else {
                timeTxt = serverTime_int + ":30";
            }
        }

        holder.bookingTimeText.setText(timeTxt);
        // The clock is read on each bind, so the colors reflect the moment a cell was last drawn,
        // not the live time.
        mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int miunte = mCalendar.get(Calendar.MINUTE);
        // Locale.US keeps ASCII digits, which the string comparison below depends on.
        String currentTime = String.format(Locale.US, "%02d:%02d", hour, miunte);
        // Comparing zero-padded HH:mm strings puts them in the same order as the times themselves.
        // Equal and later times keep the cell's default color.
        int resultText = new String(timeTxt).compareTo(new String(currentTime));
        if (resultText < 0) {
            // Past slots are shown in red; other slots get the default color back on rebind.
            holder.bookingTimeText.setTextColor(Color.RED);

        } else {
            holder.bookingTimeText.setTextColor(holder.defaultTimeColors);
        }

    }


    /**
     * Stored in the view tag; getView fills itemLayout, bookingTimeText and defaultTimeColors.
     */
    class ViewHolder {
        /**
         * 条目布局
         */
        RelativeLayout itemLayout;

        /**
         * 还有多少可以预约数量
         */
        TextView bookingNumText;

        /**
         * 时间点
         */
        TextView bookingTimeText;

        /**
         * 时间点默认颜色
         */
        ColorStateList defaultTimeColors;

        /**
         * 选中标志
         */
        ImageView selectImg;
    }

    /**
     * Every cell's click handler calls this listener.
     */
    public void setOnGridViewItemClick(New_Cl_HealthDoctorServerTimeAdapter.GridViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 条目点击回调接口
     */
    public interface GridViewItemClickListener {
        void itemClick(int position);
    }
}
