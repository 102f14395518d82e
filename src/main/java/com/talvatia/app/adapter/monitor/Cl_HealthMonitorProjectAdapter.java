/*
 * Lists monitoring items, each row with an icon, a name and a toggle button that switches whether
 * the item is monitored. On click the toggle writes its state straight back into the row's entity,
 * so the entity list itself holds the user's choices. The toggle width is read once in the
 * constructor from the unchecked toggle image and applied to each newly inflated row.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_HealthMonitorProjectEntity;

import java.util.List;

public class Cl_HealthMonitorProjectAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Cl_HealthMonitorProjectEntity> list;

    //Toggle按钮的宽度

    private int width = 0;

    public Cl_HealthMonitorProjectAdapter(Context context, List<Cl_HealthMonitorProjectEntity> list) {

        this.inflater = LayoutInflater.from(context);

        this.list = list;

        // The bitmap is decoded only to read its width, and this happens once per adapter
        // instance.
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.toggle_btn_unchecked);
         width = decodeResource.getWidth();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthMonitorProjectEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){

            convertView = inflater.inflate(R.layout.cl_monitor_project_item,null);

            holder = new ViewHolder();

            holder.bt_sethealthtestitems = (ToggleButton) convertView.findViewById(R.id.bt_sethealthtestitems);

            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);

            holder.nameText = (TextView)convertView.findViewById(R.id.nameText);

            // The cast to RelativeLayout params requires the toggle's parent in this row layout to
            // be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bt_sethealthtestitems.getLayoutParams();

            layoutParams.width = width;

            holder.bt_sethealthtestitems.setLayoutParams(layoutParams);

            convertView.setTag(holder);

        }else{

            holder = (ViewHolder)convertView.getTag();
        }

        final Cl_HealthMonitorProjectEntity monitorEntity = getItem(position);

        holder.imageView.setImageResource(monitorEntity.getPicResId());

        holder.nameText.setText(monitorEntity.getName());

        //Toggle 按钮

        holder.bt_sethealthtestitems.setChecked(monitorEntity.isOpenMonitor());

        // The listener is replaced on each bind so it captures the entity of the row now shown.
        // The button has already toggled itself when onClick runs, so isChecked gives the new
        // state.
        holder.bt_sethealthtestitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToggleButton tb = (ToggleButton)v;

                monitorEntity.setOpenMonitor(tb.isChecked());

            }
        });

        return convertView;
    }


    class ViewHolder{

        ImageView imageView;

        TextView nameText;

        ToggleButton bt_sethealthtestitems;
    }
}
