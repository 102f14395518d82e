/*
 * Shows a strip of date cells, one per RowsBean, with each cell one seventh of the screen width.
 * getView reuses a cached holder, fills in the month date and weekday text, and colours the cell
 * from the bean's selection flag. setData replaces the list and triggers a redraw.
 */
package com.talvatia.app.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.registration.ExpertDateBean;
import com.talvatia.basic.utils.window.WindowUtils;

import java.util.List;

public class ExpertDateAdapter extends BaseAdapter {

    /**
     * Backing list. It may be null; getCount then reports zero rows.
     */
    private List<ExpertDateBean.RowsBean> dateList;
    private Context mContext;
    private int mGreenColor;
    private int mNormalColor;
    private int mBlackColor;
    private int mWhiteColor;
    private List<String> list;

    /**
     * 月份日期
     * @param context
     * @param list
     */
    public ExpertDateAdapter(Context context, List<ExpertDateBean.RowsBean> list){
        // Colours are read once here. When the bean is selected the cell is green with white text.
        // Otherwise the cell is white with grey text.
        mGreenColor = context.getResources().getColor(R.color.green_background);
        mNormalColor = context.getResources().getColor(R.color.white);
        mBlackColor = context.getResources().getColor(R.color.color_666);
        dateList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return  dateList==null?0:dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ExpertDateHelper holder;
        // The row views are looked up once per inflated row and kept in the tag, so a recycled row
        // skips findViewById.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expert_date,null);
            holder = new ExpertDateHelper();
            holder.textDate = (TextView) convertView.findViewById(R.id.item_expert_date_date);
            holder.textWeek = (TextView) convertView.findViewById(R.id.item_expert_date_week);
            holder.vReBg = (RelativeLayout) convertView.findViewById(R.id.re_item);
            holder.vLine = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else {
            holder = (ExpertDateHelper) convertView.getTag();
        }

        // Only the final entry shows the line. Every other row hides it, so a recycled row never
        // keeps a stale line.
        if (position==dateList.size()-1){
            holder.vLine.setVisibility(View.VISIBLE);
        }else {
            holder.vLine.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vReBg.getLayoutParams();
        // Integer division sets the cell to screen width / 7, for example 1080 / 7 = 154 px. Seven
        // cells then fill one screen width.
        layoutParams.width = WindowUtils.getScreenWidth(mContext)/7;
        holder.vReBg.setLayoutParams(layoutParams);

        ExpertDateBean.RowsBean bean = dateList.get(position);

        holder.textDate.setText(bean.getMonthDate());
        holder.textWeek.setText(bean.getDayOfWeekName());
        if (bean.isSelect()){
            holder.vReBg.setBackgroundColor(mGreenColor);
            holder.textWeek.setTextColor(mNormalColor);
            holder.textDate.setTextColor(mNormalColor);
        }else {
            holder.vReBg.setBackgroundColor(mNormalColor);
            holder.textWeek.setTextColor(mBlackColor);
            holder.textDate.setTextColor(mBlackColor);
        }

        return convertView;
    }

    /**
     * Replaces the backing list with the caller's list and asks the list view to rebind every row.
     */
    public void setData(List<ExpertDateBean.RowsBean> list) {
        dateList = list;
        notifyDataSetChanged();
    }

    class ExpertDateHelper{

        TextView textDate, textWeek;
        RelativeLayout vReBg;
        View vLine;
    }
}
