/*
 * Lists questionnaire records as a timeline, showing for each row a time chosen by the record's
 * flag and the adapter's type, a status label and a type-specific title. getView compares each
 * row's time string with the previous row's to decide whether to show the year and day headers.
 * Records from the same day are grouped under one header only when they sit next to each other in
 * the list. The first row is compared with the current date instead. Taps on a row's type area are
 * passed by position to the CallBack registered through setOnButtonClickListener, which must be
 * set before rows are tapped.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class Wj_HealthWenjuanAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount and getItem read it directly.
     */
    private ArrayList<HealthRiskAssesssment> list;
    private LayoutInflater inflater;
    private CallBack callBack;
    /**
     * Chooses the title text for values 1 to 5, and decides in getTimeString whether the risk time
     * or the update time is read.
     */
    private int type;
    private int yellowColor;
    private int normalColor;
    private Context context;
    public Wj_HealthWenjuanAdapter(Context context, ArrayList<HealthRiskAssesssment> list, int type) {
        this.list = list;
        this.type=type;
        this.context = context;
        inflater = LayoutInflater.from(context);
        yellowColor = context.getResources().getColor(R.color.orange_color_text);
        normalColor = context.getResources().getColor(R.color.green_background);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HealthRiskAssesssment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Resolves to the nested ViewHolder below, which shadows the package-level class of the
        // same name.
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.health_wenjuan_risk_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type_lookrecord_head=(TextView)convertView.findViewById(R.id.tv_type_lookrecord_head);
            viewHolder.tv_risk_tag=(TextView)convertView.findViewById(R.id.tv_risk_tag);
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tv_flag=(TextView)convertView.findViewById(R.id.tv_flag);
            viewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            viewHolder.tv_time_lookrecord_head=(TextView)convertView.findViewById(R.id.tv_time_lookrecord_head);
            viewHolder.datePointImg = (ImageView)convertView.findViewById(R.id.datePointImg);
            viewHolder.jumpArrows = (ImageView) convertView.findViewById(R.id.iv_jump_arrow);
            viewHolder.rlTimelayout = (RelativeLayout)convertView.findViewById(R.id.rl_timelayout);
            viewHolder.rlTypelayout = (RelativeLayout)convertView.findViewById(R.id.rl_type_layout);
            viewHolder.rl_yearlayout = (RelativeLayout)convertView.findViewById(R.id.rl_yearlayout);
            viewHolder.iv_gray_point=(ImageView)convertView.findViewById(R.id.iv_gray_point);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HealthRiskAssesssment item = getItem(position);
        String timeStr = getTimeString(item);

        // The risk tag and the gray point are hidden first and shown again only for position 0, so
        // recycled views don't carry them to other rows.
        viewHolder.tv_risk_tag.setVisibility(View.GONE);

        // The time string is split on "T" into a date part and a time part. For a value shaped
        // like yyyy-MM-ddTHH:mm:ss, dateDay is the MM-dd part, dateTime is HH:mm, and year is the
        // first four characters. A string without "T" throws here.
        String dateMonth = timeStr.split("T")[0].split("-")[1];
        String dateDay = timeStr.split("T")[0].substring(5);
        String dateTime = timeStr.split("T")[1].substring(0,5);
        String year = timeStr.substring(0,4);
        viewHolder.iv_gray_point.setVisibility(View.GONE);
        if (position == 0) {
            viewHolder.iv_gray_point.setVisibility(View.VISIBLE);
            viewHolder.tv_risk_tag.setVisibility(View.VISIBLE);
            // The first row's year header is shown only when its year differs from the first four
            // characters of the formatted current date.
            String dates = TimeUtils.formatDateMonitorRequestendTime(new java.util.Date());
            if (dates.substring(0, 4).equals(year)) {
                viewHolder.rl_yearlayout.setVisibility(View.GONE);
            } else {
                viewHolder.rl_yearlayout.setVisibility(View.VISIBLE);
                viewHolder.tvYear.setText(year);
            }
            // rlTimelayout is made visible here, since a recycled row may have hidden it.
            viewHolder.rlTimelayout.setVisibility(View.VISIBLE);
            // The label reads 今天 only when the formatted current date exactly equals the row's
            // whole date part.
            if (dates.equals(timeStr.split("T")[0])) {
                viewHolder.tv_time.setText("今天");
            } else {
                viewHolder.tv_time.setText(dateDay);
            }
            viewHolder.tv_type_lookrecord_head.setText(dateTime);
        } else {
            //否则判断当前列表时间戳年份和此时循环列表时间戳年份是否一致
            String beforeTimeStr = getTimeString(getItem(position - 1)); // 前一次时间
            String beformonth = beforeTimeStr.split("T")[0].split("-")[1];
            String beforday = beforeTimeStr.split("T")[0].substring(5);
            // The year header appears wherever the year changes from the previous row.
            if (beforeTimeStr.substring(0, 4).equals(year)) {
                viewHolder.rl_yearlayout.setVisibility(View.GONE);
            } else {
                viewHolder.rl_yearlayout.setVisibility(View.VISIBLE);
                viewHolder.tvYear.setText(year);
            }
            // Only month and day are compared, so the day header is hidden whenever this row has
            // the same MM-dd as the row above; a change of year is shown by the year header
            // instead.
            if (dateDay.equals(beforday)) {
                viewHolder.rlTimelayout.setVisibility(View.GONE);
                viewHolder.tv_type_lookrecord_head.setText(dateTime);
            } else {
                viewHolder.rlTimelayout.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(dateDay);
                viewHolder.tv_type_lookrecord_head.setText(dateTime);
            }
        }
        // Reset to green on every bind; only the temp-saved branch below switches it to orange.
        viewHolder.datePointImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.green_point));
        // Flag "1" shows 完成 in the green colour. Any other non-empty flag shows 暂存 in orange with
        // an orange point. An empty flag shows 创建.
        if (!TextUtils.isEmpty(item.getFlag())) {
            if (item.getFlag().equals("1")) {
                viewHolder.tv_flag.setText("完成");
                viewHolder.tv_flag.setTextColor(normalColor);
            } else {
                viewHolder.tv_flag.setText("暂存");
                viewHolder.tv_flag.setTextColor(yellowColor);
                viewHolder.datePointImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.orange_point));
            }
        } else {
            viewHolder.tv_flag.setText("创建");
            viewHolder.tv_flag.setTextColor(normalColor);
        }
        // Types outside 1 to 5 leave this text unchanged, which on a recycled view means the
        // previous row's title.
        if (type== 1) {
            viewHolder.tv_time_lookrecord_head.setText("一次健康风险评估");
        } else if (type == 2){
            viewHolder.tv_time_lookrecord_head.setText("一次中医体质辨识");
        }else if (type == 3){
            viewHolder.tv_time_lookrecord_head.setText("一次A型性格评估");
        }else if (type == 4){
            viewHolder.tv_time_lookrecord_head.setText("一次压力评估");
        }else if (type == 5){
            viewHolder.tv_time_lookrecord_head.setText("一次健康档案");
        }
        // Rebound on each call so the click reports the current position; callBack must already be
        // set when the area is tapped.
        viewHolder.rlTypelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onUpdateButtonClick(position);
            }
        });
        return convertView;
    }
    /**
     * Flags "0" and "2" use the creation time; otherwise type 1 uses the risk time and the other
     * types use the update time. If the chosen time is empty, the creation time is used. Unlike getView,
     * this throws on a null flag.
     */
    private String getTimeString(HealthRiskAssesssment item) {
        String timeStr = "";
        if(item.getFlag().equals("0")||item.getFlag().equals("2")){
            timeStr=item.getCreateTime();
        }else {
            if (type==1) {
                if (!StringUtils.isEmpty(item.getRiskTime())) {
                    timeStr = item.getRiskTime();
                }
            }else {
                if (!StringUtils.isEmpty(item.getUpTime())) {
                    timeStr = item.getUpTime();
                }
            }
            if (StringUtils.isEmpty(timeStr)) {
                timeStr = item.getCreateTime();
            }
        }
        return timeStr;
    }
    public interface CallBack {
        void onUpdateButtonClick(int position);
    }

    public void setOnButtonClickListener(CallBack callBack) {
        this.callBack = callBack;
    }
    class ViewHolder{
        TextView tv_type_lookrecord_head;
        TextView tv_risk_tag;
        TextView tv_flag;
        TextView tv_time;
        TextView tv_time_lookrecord_head;
        TextView tvYear;
        ImageView jumpArrows;
        ImageView datePointImg;
        RelativeLayout rl_yearlayout;
        RelativeLayout rlTypelayout;
        RelativeLayout rlTimelayout;
        ImageView iv_gray_point;

    }
}
