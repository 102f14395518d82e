/*
 * Shows a list of health-monitoring categories, each drawn as a row with an icon, a coloured name,
 * a small line chart, the latest value and a time. Rows come from updateList together with a
 * colour array that is used for one code only. Each bind cuts the entity's x and y series down to
 * their last seven entries and writes the shortened arrays back into the entity. It then builds
 * chart data through ChartUtil, with two lines when a second y series exists and one otherwise.
 * Finally it fills the value and time texts from the first entries of those series.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.utils.ChartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：健康检测
 */

public class Cl_HealthMonitorAdapter extends BaseAdapter {

    private List<MonitorEntity> list;

    private Context context;

    //特定项目的标识颜色
    private int[] bloodColor;

    public Cl_HealthMonitorAdapter(Context context) {
        this.context = context;
        list = new ArrayList<MonitorEntity>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MonitorEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference instead of copying it, then triggers a redraw of all rows.
     */
    public void updateList(List<MonitorEntity> list, int[] bloodColor) {
        this.list = list;
        this.bloodColor = bloodColor;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        if (null != convertView) {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_health_monitoring, parent, false);
            holder = new ViewHolder();
            holder.adapter_category_image = (ImageView) v.findViewById(R.id.adapter_category_image);
            holder.adapter_category_name = (TextView) v.findViewById(R.id.adapter_category_name);
            holder.adapter_chart = (LineChart) v.findViewById(R.id.adapter_chart);
            holder.adapter_data = (TextView) v.findViewById(R.id.adapter_data);
            holder.adapter_time = (TextView) v.findViewById(R.id.adapter_time);
            v.setTag(holder);
        }

        MonitorEntity entity = getItem(position);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and this
        // call sits outside the try block below. The entity's colour string must therefore be a
        // valid colour.
        int intColor = Color.parseColor(entity.getColors());
        holder.adapter_category_image.setImageResource(entity.getResPicId());
        holder.adapter_category_name.setText(entity.getName());
        holder.adapter_category_name.setTextColor(intColor);



        String[] xDatas = entity.getxDatas(); //x 轴显示的时间数据
        String[] yDatas = entity.getyDatas();

        String[] yData2 = entity.getyData2();

        // 截取尾部7个数据

        if (xDatas != null && xDatas.length > 7) {

            String[] subHead = new String[7];
            // Copies backwards from the last element into slots 6 down to 0 and stops once slot 0
            // is filled. For example, a length-10 array keeps indices 3 to 9 in their original
            // order.
            for (int i = xDatas.length - 1, j = 6; i >= 0; i--) {
                subHead[j] = xDatas[i];
                if (j == 0) {
                    break;
                }
                j--;
            }
            // The entity is changed in place, so on later binds the arrays are already seven long
            // and the length check skips the copy.
            entity.setxDatas(subHead);
        }

        if (yDatas != null && yDatas.length > 7) {
            String[] subHead = new String[7];
            for (int i = yDatas.length - 1, j = 6; i >= 0; i--) {
                subHead[j] = yDatas[i];
                if (j == 0) {
                    break;
                }
                j--;
            }
            entity.setyDatas(subHead);
        }


        if (yData2 != null && yData2.length > 7) {
            String[] subHead = new String[7];
            for (int i = yData2.length - 1, j = 6; i >= 0; i--) {
                subHead[j] = yData2[i];
                if (j == 0) {
                    break;
                }
                j--;
            }
            entity.setyData2(subHead);
        }
        // Any exception while building or showing the chart is only printed, so the value and time
        // texts below are still filled.
        try {
            LineData mLineData = null;
            // A second y series selects the two-line chart, which is given a fixed green and the
            // entity colour for its two lines.
            if (entity.getyData2() != null) {

                mLineData = ChartUtil.getLineDataTwo(entity.getxDatas().length, entity.getMaxValue(), true, Color.parseColor("#96c846"), true, intColor, entity.getxDatas(), entity.getyDatas(), entity.getyData2());
            } else {
                if(entity.getDicCode().equals("10144,10145,10142")) {
                    mLineData = ChartUtil.getLineDataOne(entity.getxDatas().length, entity.getMaxValue(), true, intColor, entity.getxDatas(), entity.getyDatas(),bloodColor);
                }else{
                    mLineData = ChartUtil.getLineDataOne(entity.getxDatas().length, entity.getMaxValue(), true, intColor, entity.getxDatas(), entity.getyDatas(),null);
                }


            }
            ChartUtil.showLineChart(context, holder.adapter_chart, mLineData, false, false, false, Color.rgb(0, 0, 0), true, intColor, false, false, false, intColor, entity.getUnit(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 设置时间
        if (entity.getxDatas() != null && entity.getxDatas().length > 0) {
            String x = entity.getxDatas()[0];
            String time = entity.getShowTime();
            // The time is shown only when the first x label is non-empty. INVISIBLE rather than
            // GONE keeps the row layout from shifting.
            if (null != x && !x.equals("")) {
                holder.adapter_time.setText(time);
                holder.adapter_time.setVisibility(View.VISIBLE);
            } else {
                holder.adapter_time.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.adapter_time.setVisibility(View.INVISIBLE);
        }

        if (entity.getyDatas() != null && entity.getyDatas().length > 0) {
            String y = entity.getyDatas()[0];
            if (null != y && !y.equals("")) {
                // For this code the value reads as the first entry of the second series, a slash,
                // then the first y entry and the unit. For example, first entries "120" and "80"
                // give "120/80" followed by the unit. A missing second series shows "0" before the
                // slash.
                if (entity.getDicCode().equals("10018,10023")) {
                    String[] yData = entity.getyData2();
                    String zy = "0";
                    if (yData != null) {
                        zy = yData[0];
                    }

                    holder.adapter_data.setText(zy + "/" + y + entity.getUnit());
                } else {
                    holder.adapter_data.setText(y + entity.getUnit());
                }


            } else {
                // Placeholder text shown when the first y value is null or empty, and also when
                // the y series is missing or empty.
                holder.adapter_data.setText("近期无数据");
            }
        } else {
            holder.adapter_data.setText("近期无数据");
        }
        return v;
    }


    class ViewHolder {

        ImageView adapter_category_image;
        TextView adapter_category_name;
        LineChart adapter_chart;
        TextView adapter_data;
        TextView adapter_time;
    }
}
