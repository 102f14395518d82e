package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorMealInputEntity;

import java.util.List;

/**
 * Foods eaten in the meal being entered, each with its intake in grams; the selected row
 * (the one being edited) is highlighted, -1 selects none.
 */
public class MealListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Cl_HealthMonitorMealInputEntity> list;
    private int selectedPosition = -1;

    public MealListAdapter(Context context, List<Cl_HealthMonitorMealInputEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthMonitorMealInputEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_meal_list, parent, false);
        }
        Cl_HealthMonitorMealInputEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.meal_name)).setText(item.getFoodName());
        ((TextView) convertView.findViewById(R.id.meal_intake)).setText(item.getIntakeNum() + "g");
        convertView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#ebf7db") : Color.WHITE);
        return convertView;
    }
}
