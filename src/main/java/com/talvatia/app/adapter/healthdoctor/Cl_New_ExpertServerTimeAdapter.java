/*
 * Draws a grid of half-hour booking slots from a list of Cl_New_BookingServerTimeEntity. getView
 * resets each recycled cell to the default look, then sets the slot label and a status tag from
 * the entity's booking and out flags. Next it greys slots that are dated today and fall at or
 * before the current half-hour index, and records this on the entity with setTimeIsOut. A selected
 * slot is highlighted last, overriding the grey. updateList swaps in a new list and redraws.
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
import com.talvatia.app.bean.clouddoctor.Cl_New_BookingServerTimeEntity;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class Cl_New_ExpertServerTimeAdapter extends BaseAdapter {

    /**
     * Taken once in the constructor and never refreshed, so "now" for the past-slot check is the
     * moment the adapter was created.
     */
    private Calendar mCalendar;
    private LayoutInflater inflater;
    private List<Cl_New_BookingServerTimeEntity> timeList;

    private int itemWidth;

    private int grayColor;
    private int grayColor1;

    private int itemHeight;

    private Context mContext;

    public Cl_New_ExpertServerTimeAdapter(Context context, int itemWidth, int itemHeight,
                                          List<Cl_New_BookingServerTimeEntity> list) {
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
        grayColor1 = context.getResources().getColor(R.color.appointment_text_after);
        timeList = list;
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return timeList == null ? 0 : timeList.size();
    }

    @Override
    public Cl_New_BookingServerTimeEntity getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be in range.
        return timeList == null || timeList.size() == 0 ? null : timeList.get(position);
    }

    public List<Cl_New_BookingServerTimeEntity> getServiceTimeList() {
        return timeList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateList(List<Cl_New_BookingServerTimeEntity> list) {
        timeList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_cl_health_doctor_server_time_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            holder.bookingTimeText = (TextView) convertView.findViewById(R.id.bookingTimeText);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            holder.vFull = (TextView) convertView.findViewById(R.id.tv_full);
            holder.selectImg.setAlpha(0.8f);
            // Runs only for a freshly inflated cell. Width comes from the constructor, while
            // height is a fixed 35 dp converted to pixels.
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, DisUtil.dp2px(mContext,35)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled view still carries the colours of the slot it showed
        // before.
        holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
        holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
        Cl_New_BookingServerTimeEntity entity = timeList.get(position);
        boolean hasBooking = entity.isHasBooking();
        boolean out = entity.isOut();
        String timeText = entity.getTime();
        String currentTime = entity.getCurentTime();
        entity.getServerTime();

        //4种状态
        if (hasBooking && out) { //配置了不可约
            holder.vFull.setVisibility(View.VISIBLE);
            holder.vFull.setText("不可约");
            holder.bookingTimeText.setText(timeText);
        } else if (hasBooking) {
            holder.vFull.setVisibility(View.VISIBLE);
            holder.vFull.setText("约满");
            holder.bookingTimeText.setText(timeText);
        } else if (out) {
            holder.vFull.setVisibility(View.VISIBLE);
            holder.vFull.setText("不可约");
            holder.bookingTimeText.setText(timeText);
        } else {
            holder.vFull.setVisibility(View.GONE);
            holder.bookingTimeText.setText(timeText);
        }

        int timeIndex = timeToNum(timeText);
        // The past check applies only when the entity's date string equals today's date formatted
        // by TimeUtils.formatDateYYYYMMDD.
        if (TimeUtils.formatDateYYYYMMDD(mCalendar.getTime()).equals(currentTime)) {
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int i = mCalendar.get(Calendar.MINUTE);
            // Turns the current time into a half-hour index: 14:45 gives 29 and 14:10 gives 28. So
            // at 14:45, slot "14:30" (index 29) is greyed but "15:00" (index 30) is not.
            if (i >= 30) {
                hour = hour * 2 + 1;
            } else {
                hour = hour * 2  ;
            }
            if(timeIndex <= hour){
                holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                holder.bookingTimeText.setTextColor(grayColor1);
                // The flag stays on the entity, so the check below keeps the grey look instead of
                // restoring the default.
                entity.setTimeIsOut(true);
            }
        }


        // Selection is applied last and overrides the grey of a past slot. An unselected slot is
        // restored to default only if it is not marked out.
        if (entity.isHasSelectTime() == true) {
            holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
            holder.bookingTimeText.setTextColor(0xffffffff);
        } else {
            if (!entity.isTimeIsOut()) {
                holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView bookingNumText;
        TextView bookingTimeText;
        ImageView selectImg;
        TextView vFull;
    }


    /**
     * Maps an "HH:mm" label to a half-hour index: hour times two, plus one for any non-zero
     * minutes. So "09:00" gives 18, and "09:30" and "09:15" both give 19. A label without a colon,
     * or with non-numeric parts, throws.
     */
    private int timeToNum(String time){
        String[] split = time.split(":");
        int i =  Integer.parseInt(split[0]);
        if( Integer.parseInt(split[1]) != 0){
            i = i * 2 + 1;
        }else{
            i = i * 2 ;
        }
        return i;
    }
    /**
     * Takes the second space-separated token and splits it on colons, so a value ending in "
     * 08:30" yields ["08", "30"]. A value with no space throws.
     */
    public String[] interceptServerTime(String str) {
        String time = str.split(" ")[1];
        return time.split(":");
    }
}
