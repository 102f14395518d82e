/*
 * Inflates expert rows from item_expert_list and caches their views in a holder stored in each
 * row's tag. The row count comes from the list given to setData, which starts empty.
 */
package com.talvatia.app.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.registration.ExpertListBean;
import com.talvatia.app.custom.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExpertListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Expert_introduce_bean.RowsBean> list;
    public ExpertListAdapter(Context context){
        mContext = context;
        // Starts as an empty list, so getCount reports zero rows until setData is called.
        list = new ArrayList<>();
    }

    /**
     * Ignores its argument and only triggers a redraw. The row count still follows the list set
     * through setData.
     */
    public void setList(List<ExpertListBean> list){

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Calls size() without a null check, so setData must never be given null.
        return list.size();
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

        ExpertHelper holder;
        // A new row is inflated only when there is no convertView to recycle. Its views are then
        // looked up once and cached in the holder.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expert_list,null);
            holder = new ExpertHelper();
            holder.beGood = (TextView) convertView.findViewById(R.id.item_expert_begood);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.item_expert_portrait);
            holder.textOrder = (TextView) convertView.findViewById(R.id.item_expert_order);
            holder.userJop =(TextView) convertView.findViewById(R.id.item_expert_userjop);
            holder.username = (TextView) convertView.findViewById(R.id.item_expert_username);
            convertView.setTag(holder);
        }else {
            holder = (ExpertHelper) convertView.getTag();
        }

        holder.textOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }

    /**
     * Replaces the backing list and asks the list view to rebind, which updates getCount.
     */
    public void setData(List<Expert_introduce_bean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ExpertHelper{

        TextView beGood,textOrder,username,userJop;
        CircleImageView imageView;
    }
}
