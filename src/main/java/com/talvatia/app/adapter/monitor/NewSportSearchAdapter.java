/*
 * Backs a list of sport entries in which each row shows only the sport name, using a shared item
 * layout. The constructor and updateListView set the backing list, and getView reads it by
 * position. getView also binds a tap on the name to the listener registered through
 * setOnGridClickListener, which must be set before any tap.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;

import java.util.List;

/**
 * 运动适配器
 */

public class NewSportSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Cl_HealthMonitorSportInputEntity> infoList;
    private Context mContext;

    /**
     * Replaces the backing list reference instead of copying its entries, then asks the view to
     * redraw with the new size.
     */
    public void updateListView (List<Cl_HealthMonitorSportInputEntity> infoList) {
        this.infoList = infoList ;
        notifyDataSetChanged();
    }
    public NewSportSearchAdapter(Context context, List<Cl_HealthMonitorSportInputEntity> infoList){
        this.inflater= LayoutInflater.from(context);
        this.infoList = infoList;
        mContext=context;
    }
    private IOnGridItemClickListener click;
    public void setOnGridClickListener(IOnGridItemClickListener click){
        this.click = click;
    }
    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Cl_HealthMonitorSportInputEntity getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.new_meal_child_item, null);

            holder = new ViewHolder2();
            holder.mTextView=(TextView) convertView.findViewById(R.id.textview);
            holder.catalog=(TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder2) convertView.getTag();
        }

        final Cl_HealthMonitorSportInputEntity infoEntity = getItem(postion);
        // The shared layout also has a title view. It is hidden on every row here so that recycled
        // rows never show it.
        holder.catalog.setVisibility(View.GONE);
        holder.mTextView.setText(infoEntity.getSportName());
        // A new listener is set on each bind so that the captured entity and position match the
        // row now on screen.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(infoEntity,postion,infoEntity.getParentType());
            }
        });
        return convertView;
    }

    class ViewHolder2 {
        /**
         * ENGLISH:Show the name
         * CHINA:展示名称
         */
        TextView mTextView;
        /**
         * ENGLISH:Display title
         * CHINA:显示标题
         */
        TextView catalog;
    }

    /**
     * GridView Button Click Callback Function
     * GridView按钮点击回调函数
     */
    public interface IOnGridItemClickListener {
        /**
         * Receives the tapped entity, its list position and that entity's parentType.
         */
        void onClick(Cl_HealthMonitorSportInputEntity entity,int position,int parentType);
        void onTitleItemClick(int parentType);
    }
}
