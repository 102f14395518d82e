package com.talvatia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;

import java.util.List;

/**
 * Measured values of one monitor item, newest first as the server sends them: time, value with
 * its unit, and source.
 */
public class MonitorHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Cl_HealthMonitorHistoryEntity> list;

    public MonitorHistoryAdapter(Context context, List<Cl_HealthMonitorHistoryEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthMonitorHistoryEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_monitor_history, parent, false);
        }
        Cl_HealthMonitorHistoryEntity item = getItem(position);
        String time = item.getMeasureTime() == null ? "" : item.getMeasureTime().replace("T", " ");
        String value = item.getValueNumber() == null ? "" : item.getValueNumber();
        // A multi-part record "a;b" shows its first part, or its second when the first is "x,y".
        if (value.contains(";")) {
            String[] parts = value.split(";");
            value = parts[0].contains(",") && parts.length > 1 ? parts[1] : parts[0];
        }
        String unit = item.getDicUnit() == null ? "" : item.getDicUnit();
        ((TextView) convertView.findViewById(R.id.history_time)).setText(time);
        ((TextView) convertView.findViewById(R.id.history_value)).setText(value + unit);
        ((TextView) convertView.findViewById(R.id.history_source)).setText(item.getSourceName());
        return convertView;
    }
}
