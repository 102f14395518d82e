/*
 * Lists vaccine names in a ListView from rows supplied later through setData, which swaps the list
 * and redraws; until then the adapter is empty.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.bean.friendchat.SecondVaccineBean;
import com.talvatia.app.R;

import java.util.List;

/**
 * List of the vaccines that can still be given; a tap opens the vaccine for recording.
 */
public class SecondVaccinationAdapter extends BaseAdapter {
    private Context mContext;
    private List<SecondVaccineBean.RowsBean> mRows;

    public SecondVaccinationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // mRows starts null because the constructor takes no data, so a null list counts as zero
        // rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled row keeps its layout and just gets the new
            // name.
            convertView = View.inflate(mContext, R.layout.second_vaccinations_adapter, null);
        }
        TextView name = convertView.findViewById(R.id.tv_vaccinations_name);
        name.setText(mRows.get(position).getDicName());
        return convertView;
    }

    public void setData(List<SecondVaccineBean.RowsBean> rows) {
        // Keeps the caller's list by reference rather than a copy; passing null empties the list
        // view.
        this.mRows = rows;
        notifyDataSetChanged();
    }
}
