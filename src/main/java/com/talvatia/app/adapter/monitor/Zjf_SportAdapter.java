/*
 * Renders sport records grouped by day: each row of mList is one day, with a year header, a day
 * label and one inflated child view per record in its childList. updateList appends rows from a
 * Zjf_sport_bean and refreshes the view. clear empties the list without a refresh, so a caller
 * replacing data should clear first and then call updateList. Taps on a child go to the hosting
 * Zjf_SportActivity with the day position and child index, so the constructor's context must be
 * that activity.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthmonitor.Zjf_SportActivity;
import com.talvatia.app.bean.health.Zjf_sport_bean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Zjf_SportAdapter extends BaseAdapter {
    /**
     * Day rows. The text of measureTime before the first dash is shown as the year, and everything
     * after its fifth character is shown as the day label.
     */
    private List<Zjf_sport_bean.Row> mList = new ArrayList<>();
    /**
     * Scratch references reassigned for each child view in getView. After binding they hold only
     * the last child.
     */
    private TextView tv_data_type, tv_sport_type, tv_step, tv_danwei_01, tv_kal;
    private TextView tv_content_time, tv_data_time, tv_data_level;
    private Context context;
    private View contentItem;

    public Zjf_SportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Zjf_sport_bean.Row getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sport_adapter_item, null);
            viewHolder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);//年份
            viewHolder.tv_moon = (TextView) convertView.findViewById(R.id.tv_moon);//月日时间
            viewHolder.ll_year = convertView.findViewById(R.id.ll_year);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.head_space = convertView.findViewById(R.id.head_space);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The year header shows only where the year changes. Row 0 compares with the current year
        // and later rows compare with the row above, so two consecutive rows of the same year hide
        // the second header.
        if (position != 0) {
            if (mList.get(position).measureTime.split("-")[0].equals(mList.get(position - 1).measureTime.split("-")[0])) {
                viewHolder.ll_year.setVisibility(View.GONE);
            } else {
                viewHolder.ll_year.setVisibility(View.VISIBLE);
            }
        } else {
            if ((mList.get(position).measureTime.split("-")[0]).equals(TimeUtils.formatDateYYYYMMDD2(new Date()).split("-")[0])) {
                viewHolder.ll_year.setVisibility(View.GONE);
            } else {
                viewHolder.ll_year.setVisibility(View.VISIBLE);
            }
        }
        // A recycled row still holds the children of the day it showed before, so they are removed
        // before this day's children are added.
        viewHolder.ll_content.removeAllViews();
        for (int i = 0; i < mList.get(position).childList.size(); i++) {
            contentItem = View.inflate(context, R.layout.sport_content_item, null);
            tv_data_type = (TextView) contentItem.findViewById(R.id.tv_data_type);//记录类型
            tv_content_time = (TextView) contentItem.findViewById(R.id.tv_content_time);//具体时间
            tv_data_time = (TextView) contentItem.findViewById(R.id.tv_data_time);//运动时间
            tv_data_level = (TextView) contentItem.findViewById(R.id.tv_data_level);//里程
            // For source "6" the time is shown as HH:MM only when the record's date part, before
            // "T", equals today's date from TimeUtils; otherwise it shows "24:00". Other sources
            // take the five characters after "T", so "T08:30:00" gives "08:30".
            if (mList.get(position).childList.get(i).sourceId.equals("6")) {
                if (mList.get(position).childList.get(i).measureTime.split("T")[0].equals(TimeUtils.formatDateMonitorRequestendTime(new Date()))) {
                    tv_content_time.setText(TimeUtils.formatDateHHMM(mList.get(position).childList.get(i).measureTime));
                } else {
                    tv_content_time.setText("24:00");
                }
            } else {
                tv_content_time.setText(mList.get(position).childList.get(i).measureTime.split("T")[1].substring(0, 5));
            }
            // Sources "62" and "63" share one label. Any source not listed shows its own
            // sportName.
            if ("6".equals(mList.get(position).childList.get(i).sourceId)) {
                tv_data_type.setText("计步");
            } else if (mList.get(position).childList.get(i).sourceId.equals("62")) {
                tv_data_type.setText("跑步轨迹");
            } else if (mList.get(position).childList.get(i).sourceId.equals("63")) {
                tv_data_type.setText("跑步轨迹");
            } else {
                tv_data_type.setText(mList.get(position).childList.get(i).sportName);
            }
            tv_danwei_01 = (TextView) contentItem.findViewById(R.id.tv_danwei_01);//kcl
            tv_kal = (TextView) contentItem.findViewById(R.id.tv_kal);//消耗量
            tv_kal.setText(mList.get(position).childList.get(i).sportKcal);
            // Copies the loop index, because the anonymous listener can only capture a final
            // value.
            final int finalI = i;
            contentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Zjf_SportActivity) context).childClick(position, finalI);
                }
            });
            /**
             * 时间
             */
            if ("3".equals(mList.get(position).childList.get(i).sourceId) && !TextUtils.isEmpty(mList.get(position).childList.get(i).minuteSum)) {//手动录入 时间单位不一样 需要单独处理
                // Here minuteSum is taken as whole minutes, so "12" gives 12'00''.
                String time = String.format("%d'00''", Integer.valueOf(mList.get(position).childList.get(i).minuteSum));
                tv_data_time.setText(time);
            } else if (!TextUtils.isEmpty(mList.get(position).childList.get(i).minuteSum)) {
                Integer secondTime = Integer.valueOf(mList.get(position).childList.get(i).minuteSum);
                // Here minuteSum is taken as seconds: "125" gives 125/60 = 2 and 125%60 = 5, shown
                // as 2'05''. When minuteSum is empty neither branch runs, and the text stays as
                // inflated.
                String time = String.format("%d'%02d''", secondTime / 60, secondTime % 60);
                tv_data_time.setText(time);
            }
            if ("3".equals(mList.get(position).childList.get(i).sourceId)) {//不显示里程
                tv_data_level.setVisibility(View.GONE);
            } else {
                tv_data_level.setVisibility(View.VISIBLE);
                // The distance is rounded to two decimals, so "3.456" becomes "3.46Km". An empty
                // value shows "0.0Km".
                String dis = mList.get(position).childList.get(i).distance;
                if (!StringUtils.isEmpty(dis)) {
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    String distance = decimalFormat.format(Double.valueOf(dis));
                    tv_data_level.setText(distance + "Km");
                } else {
                    tv_data_level.setText("0.0Km");
                }
            }
            viewHolder.ll_content.addView(contentItem);
        }
        // Top spacer, shown only above the first row.
        viewHolder.head_space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.tv_year.setText(mList.get(position).measureTime.split("-")[0]);
        // Shows "今天" when the text after the fifth character matches the same part of today's
        // formatted date. The year is not part of this comparison.
        if ((mList.get(position).measureTime.substring(5)).equals(TimeUtils.formatDateMonitorRequestendTime(new Date()).substring(5))) {
            viewHolder.tv_moon.setText("今天");
        } else {
            viewHolder.tv_moon.setText(mList.get(position).measureTime.substring(5));
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_year, tv_moon;
        public LinearLayout ll_content;
        public View ll_year, head_space;
    }

    /**
     * Appends instead of replacing, so repeated calls add up. A null bean or null rows is ignored
     * and no refresh happens.
     */
    public void updateList(Zjf_sport_bean ptd) {
        if (ptd != null && ptd.rows != null) {
            mList.addAll(ptd.rows);
            notifyDataSetChanged();
        }
    }

    /**
     * Makes no notifyDataSetChanged call, so the view keeps its old count until the next refresh.
     */
    public void clear() {
        mList.clear();
    }
}
