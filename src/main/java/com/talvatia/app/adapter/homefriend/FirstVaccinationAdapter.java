/*
 * Lists vaccines for a first-vaccination view. Each row shows the vaccine name, a date formatted
 * by TimeUtils, and a status badge. The status depends only on whether the inoculation time is
 * set. setData supplies the rows and refreshes.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FirstVaccineBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

public class FirstVaccinationAdapter extends BaseAdapter {
    private Context mContext;
    private String mBatch_Number;
    private int mRedColor;
    private int mGrayColor;
    private int mWhiteColor;
    private List<FirstVaccineBean.RowsBean> mRows;

    /**
     * Colors are resolved once here instead of on every bind.
     */
    public FirstVaccinationAdapter(Context context) {
        this.mContext = context;
        mRedColor = mContext.getResources().getColor(R.color.vaccinations_color);
        mGrayColor = mContext.getResources().getColor(R.color.vaccination_text_color);
        mWhiteColor = mContext.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount() {
        // A null list from setData shows no rows.
        return mRows == null ? 0 : mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.first_vaccinations_adapter, null);
            holder = new ViewHolder();
            holder.vVaccinationsName = convertView.findViewById(R.id.tv_vaccinations_name);
            holder.vVaccinationsDate = convertView.findViewById(R.id.tv_vaccination_date);
            holder.vIsInoculation = convertView.findViewById(R.id.tv_inoculation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FirstVaccineBean.RowsBean rowsBean = mRows.get(position);

        rowsBean.getInoculation_times();    //几针
        String inoculation_time = rowsBean.getInoculation_time();
        String istime = rowsBean.getIstime();
        holder.vVaccinationsName.setText(rowsBean.getDic_name());
        // The inoculation time wins whenever it is non-empty, since the first two branches show
        // the same value. Otherwise the istime value is shown, and with neither set the date view
        // is hidden. For example, an empty inoculation time with istime set shows istime.
        if (!StringUtils.isEmpty(inoculation_time) && StringUtils.isEmpty(istime)) {
            holder.vVaccinationsDate.setVisibility(View.VISIBLE);
            holder.vVaccinationsDate.setText(TimeUtils.formatDateMMdd(inoculation_time));
        } else if (!StringUtils.isEmpty(inoculation_time)) {
            holder.vVaccinationsDate.setVisibility(View.VISIBLE);
            holder.vVaccinationsDate.setText(TimeUtils.formatDateMMdd(inoculation_time));
        } else if (!StringUtils.isEmpty(istime)) {
            holder.vVaccinationsDate.setVisibility(View.VISIBLE);
            holder.vVaccinationsDate.setText(TimeUtils.formatDateMMdd(istime));
        } else {
            holder.vVaccinationsDate.setVisibility(View.GONE);
        }
        // An empty inoculation time gives the white 未接种 badge on its drawable; otherwise it is 已接种
        // in gray with the background cleared so a recycled row drops the drawable.
        if (StringUtils.isEmpty(inoculation_time)) {
            //未接种
            holder.vIsInoculation.setText("未接种");
            holder.vIsInoculation.setTextColor(mWhiteColor);
            holder.vIsInoculation.setBackgroundResource(R.drawable.vaccinations_drawable);
        } else {
            holder.vIsInoculation.setText("已接种");
            holder.vIsInoculation.setTextColor(mGrayColor);
            holder.vIsInoculation.setBackground(null);
        }

        return convertView;
    }

    /**
     * Keeps the given list reference; null is allowed and counts as empty.
     */
    public void setData(List<FirstVaccineBean.RowsBean> rows) {
        this.mRows = rows;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView vVaccinationsName;
        TextView vVaccinationsDate;
        TextView vIsInoculation;
    }
}
