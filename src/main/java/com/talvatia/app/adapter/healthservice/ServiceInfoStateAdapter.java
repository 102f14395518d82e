/*
 * Feeds a ListView of state steps, one row per entry in the supplied list, each drawn from the
 * item_service_info_state layout. getView only adjusts the two connector lines: the first line is
 * hidden on the first row and the second line on the last row. No data from the entries is bound
 * to the row's text or image.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.service.ServiceInfoStatebean;

import java.util.List;

public class ServiceInfoStateAdapter extends BaseAdapter{

    private List<ServiceInfoStatebean> datas;
    private Context mContext;

    /**
     * The list is held by reference and must not be null, because getCount reads its size.
     */
    public ServiceInfoStateAdapter(List<ServiceInfoStatebean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same view-holder pattern is used here: lookups happen once per inflated row, and
        // recycled rows take their Holder from the view tag.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_info_state, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_service_info_state_text);
            holder.lineViewOne = convertView.findViewById(R.id.item_service_info_state_view_one);
            holder.lineViewTwo = convertView.findViewById(R.id.item_service_info_state_view_two);
            holder.image = (ImageView) convertView.findViewById(R.id.item_service_info_state_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The first branch wins, so a single row hides only its first line. With several rows, the
        // middle positions show both lines.
        if(position == 0) {
            holder.lineViewOne.setVisibility(View.INVISIBLE);
        } else if(position == datas.size()-1) {
            holder.lineViewTwo.setVisibility(View.INVISIBLE);
        } else {
            holder.lineViewOne.setVisibility(View.VISIBLE);
            holder.lineViewTwo.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class Holder {
        TextView title;
        View lineViewOne;
        View lineViewTwo;
        ImageView image;
    }
}
