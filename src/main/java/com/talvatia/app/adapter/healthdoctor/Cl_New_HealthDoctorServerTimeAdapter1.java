/*
 * Draws booking slots from a list of Cl_BookingServerTimeEntity, one cell per entry. Each entry's
 * openTime string is a number of hours, with a fractional part meaning the half hour. showTimeView
 * turns that number into an "HH:mm" label and a half-hour index. It then styles the cell: default
 * look first, grey when dated today and not later than the current half hour, and a red full tag
 * when booked out. The selection highlight is applied last.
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
import com.talvatia.app.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class Cl_New_HealthDoctorServerTimeAdapter1 extends BaseAdapter {

    private Calendar mCalendar;
    private LayoutInflater inflater;
    private List<Cl_BookingServerTimeEntity> timeList;

    private int itemWidth;

    private int grayColor;
    private int grayColor1;

    private int itemHeight;

    private Context mContext;
    /**
     * Scratch field rewritten on every showTimeView call; it holds the label of the cell drawn
     * last.
     */
    private String timeTxt;

    public Cl_New_HealthDoctorServerTimeAdapter1(Context context, int itemWidth, int itemHeight,
            List<Cl_BookingServerTimeEntity> list) {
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
    public Cl_BookingServerTimeEntity getItem(int position) {
        return timeList == null || timeList.size() == 0 ? null : timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Cl_BookingServerTimeEntity> getServiceTimeList() {
        return timeList;
    }

    /**
     * Replaces the list by reference and redraws. getCount follows the new size, and a null list
     * shows no cells.
     */
    public void updateList(List<Cl_BookingServerTimeEntity> list) {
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
            holder.selectImg.setAlpha(0.8f);
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showTimeView(holder, position);
        return convertView;
    }

    private void showTimeView(ViewHolder holder, int position) {

        // openTime must parse as a double, otherwise NumberFormatException is thrown. Whole
        // numbers print as ":00" and any fraction as ":30": "14" gives "14:00", while "9.5" and
        // "9.25" both give "09:30".
        double time = Double.parseDouble(this.timeList.get(position).getOpenTime());
        int time_3 = (int) time;
        if (time % 1 == 0) {
            if (time < 10) {
                timeTxt = "0" + time_3 + ":00";
            } else {
                timeTxt = time_3 + ":00";
            }
        } else {
            time_3 = (int) Math.floor(time);
            if (time_3 < 10) {
                timeTxt = "0" + time_3 + ":30";
            } else {
                timeTxt = time_3 + ":30";
            }
        }
        holder.bookingTimeText.setText(timeTxt);


        if (timeList != null) { //说明有数据
            Cl_BookingServerTimeEntity doctorTime = timeList.get(position);

            // The half-hour index is the hours doubled and truncated, so "9.5" gives 19 and "14"
            // gives 28.
            int timeIndex = (int) (Double.parseDouble(doctorTime.getOpenTime()) * 2);
            int alreadyNum = doctorTime.getTotalCount();

            // Reset before any state is applied, since a recycled cell still carries the previous
            // slot's look.
            holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
            holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));


            // Compared against the calendar captured at construction. At 14:10 the current index
            // is 28, so "14" (index 28) is greyed but "14.5" is not.
            if (TimeUtils.formatDateYYYYMMDD(mCalendar.getTime()).equals(doctorTime.getTime())) {
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int i = mCalendar.get(Calendar.MINUTE);

                if (i >= 30) {
                    hour = hour * 2 + 1;
                } else {
                    hour = hour * 2  ;
                }
                if (timeIndex <= hour) {
                    holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                    holder.bookingTimeText.setTextColor(grayColor1);
                    doctorTime.setTimeIsOut(true);
                }
            }

            // The booked flag, or a non-zero total equal to the current count, marks the slot full
            // with red text. A total of 0 never counts as full.
            if (doctorTime.isHasBooking() == true || (alreadyNum != 0 && doctorTime.getCurentCount() == alreadyNum)) {
                holder.bookingTimeText.setText("约满");
                holder.bookingTimeText.setTextColor(0xffff0000);
            }

            // Selection is applied last, so its white text replaces both the grey and the red set
            // above.
            if (doctorTime.isHasSelectTime() == true) {
                holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
                holder.bookingTimeText.setTextColor(0xffffffff);
            } else {
                if (!doctorTime.isTimeIsOut()) {
                    holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                    holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
                }
            }
        }
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView bookingNumText;
        TextView bookingTimeText;
        ImageView selectImg;
    }
}
