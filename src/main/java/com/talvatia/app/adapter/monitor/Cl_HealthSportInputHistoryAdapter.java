/*
 * Binds a list of sport-input entities to rows of the cl_meal_history_item layout, showing each
 * entry's sport name and its minute total with the unit 分钟. The list passed to the constructor is
 * held by reference and read on every getCount and getView call. Tapping a row's delete image
 * reports that row's position to the DeleteCallBack set through setOnDeleteClick, so the callback
 * has to be set before any row is tapped.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;

import java.util.List;

public class Cl_HealthSportInputHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Cl_HealthMonitorSportInputEntity> list;
    private DeleteCallBack callBack;

    public Cl_HealthSportInputHistoryAdapter(Context context, List<Cl_HealthMonitorSportInputEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthMonitorSportInputEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only when no recycled row is offered; a recycled row
        // gets its ViewHolder back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cl_meal_history_item, null);
            holder = new ViewHolder();

            holder.mealNameText = (TextView) convertView.findViewById(R.id.mealNameText);
            holder.mealWeightText = (TextView) convertView.findViewById(R.id.mealWeightText);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
            holder.tv_ke = (TextView) convertView.findViewById(R.id.tv_ke);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tv_ke is hidden on every bind, recycled rows included, since these rows show a minute
        // count instead.
        holder.tv_ke.setVisibility(View.GONE);
        Cl_HealthMonitorSportInputEntity mlEntity = getItem(index);

        holder.mealNameText.setText(mlEntity.getSportName());
        holder.mealWeightText.setText(mlEntity.getMinuteSum() + "分钟");
        // A new listener is set on each bind so that a recycled row reports its current index, not
        // the one it was first built for.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.deleteClick(index);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mealNameText;
        TextView mealWeightText;
        RelativeLayout layout;
        ImageView deleteImg;
        TextView tv_ke;
    }

    public interface DeleteCallBack {
        void deleteClick(int index);
    }

    public void setOnDeleteClick(DeleteCallBack callBack) {
        this.callBack = callBack;
    }
}
