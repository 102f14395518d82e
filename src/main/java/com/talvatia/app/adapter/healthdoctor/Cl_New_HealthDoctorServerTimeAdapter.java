/*
 * Shows a fixed grid of 48 cells, one for each half hour of a day, and computes each label from
 * the position alone. The entity list is read only when it holds exactly 48 entries, so entry n
 * must describe the slot starting n times 30 minutes after midnight. Open slots get the default
 * look, are greyed when dated today and already past, and are marked full when booked out.
 * Selection is highlighted last, and closed slots are greyed. updateList replaces the list and
 * redraws.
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

public class Cl_New_HealthDoctorServerTimeAdapter extends BaseAdapter {

    private Calendar mCalendar;
    private LayoutInflater inflater;
    private List<Cl_BookingServerTimeEntity> timeList;

    private int itemWidth;

    private int grayColor;
    private int grayColor1;

    private int itemHeight;

    private Context mContext;
    public Cl_New_HealthDoctorServerTimeAdapter(Context context, int itemWidth, int itemHeight,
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
    public Cl_BookingServerTimeEntity getItem(int position) {
        return timeList == null || timeList.size() == 0 ? null : timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<Cl_BookingServerTimeEntity> getServiceTimeList() {
        return timeList;
    }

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
            // Cell size is fixed from the constructor arguments when the view is first inflated.
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showTimeView(holder, position);
        return convertView;
    }

    private void showTimeView(ViewHolder holder, int position) {

        // Converts position to a clock label: position 19 gives 570 minutes, so hour 9 and minute
        // 30, shown as "09:30". Position 47 gives "23:30".
        int index = 30 * position;
        int front = index / 60;
        int last = index - front * 60;
        String h = "" + front;
        String m = "" + last;
        if (front < 10) {
            h = "0" + h;
        }
        if (last < 10) {
            m = "0" + m;
        }

        holder.bookingTimeText.setText(h + ":" + m);

        // With a null list, or any size other than 48, only the label is set.
        if (timeList != null && timeList.size() == 48) { //说明有数据
            Cl_BookingServerTimeEntity doctorTime = timeList.get(position);

            // Because the grid is fixed, the position itself is the half-hour index compared with
            // the current time below.
            int timeIndex = position;
            int alreadyNum = doctorTime.getTotalCount();

            if (doctorTime.isHasOpenTime()) {

                holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));

                if (TimeUtils.formatDateYYYYMMDD(mCalendar.getTime()).equals(doctorTime.getTime())) {
                    // Current half-hour index: for example 09:40 gives 19, so slot 19 ("09:30")
                    // and earlier count as past.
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

                // A slot is full when flagged as booked, or when the current count reaches a
                // non-zero total; a total of 0 never marks the slot full by count. The label is
                // then replaced with the full tag in red.
                if (doctorTime.isHasBooking() == true || (alreadyNum != 0 && doctorTime.getCurentCount() == alreadyNum)) {
                    holder.bookingTimeText.setText("约满");
                    holder.bookingTimeText.setTextColor(0xffff0000);
                }

                // The text colour set here replaces the colour chosen above, including the red of
                // a full slot. Past slots that are not selected keep their grey.
                if (doctorTime.isHasSelectTime() == true) {
                    holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
                    holder.bookingTimeText.setTextColor(0xffffffff);
                } else {
                    if (!doctorTime.isTimeIsOut()) {
                        holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
                        holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    }
                }
            } else {
                //不可预约
                holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
                holder.bookingTimeText.setTextColor(grayColor1);
            }
        }
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView bookingNumText;
        TextView bookingTimeText;
        ImageView selectImg;
    }

    /**
     * Callback taking a slot time string; setOnGridViewItemClick only stores it.
     */
    public interface OnGridViewItemClick {
        void clickItem(String time);
    }

    private OnGridViewItemClick itemClick;

    public void setOnGridViewItemClick(OnGridViewItemClick click) {
        itemClick = click;
    }

    /**
     * Always 48, whatever the list holds, which is why showTimeView checks the list size before
     * indexing it.
     */
    @Override
    public int getCount() {
        return 48;
    }


}
