/*
 * Binds RedPacketBean.ROWSBean rows to a list for display, showing amount, time and a label for
 * each row. setData replaces the backing list and notifies the view. getView then inflates or
 * reuses a row and fills it, so rows appear only after setData has been called.
 */
package com.talvatia.app.activity.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;

import java.util.List;

public class RedPacketListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData is called, which is why getCount reports 0.
     */
    List<RedPacketBean.ROWSBean> data;

    public RedPacketListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its ViewHolder travels on
        // the view's tag.
        if (view == null) {
            view = View.inflate(context, R.layout.red_packet_layout_item, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_des = (TextView) view.findViewById(R.id.tv_red_packet_item_des);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_red_packet_time);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_red_packet_money);

        // The double is concatenated to text, so an amount of 5 shows as "5.0".
        holder.tv_money.setText(data.get(i).getMONEY() + "");
        holder.tv_time.setText(formatTime(data.get(i).getCTIME()));

        // TYPE1 is compared as the receiver of equals, so a row whose TYPE1 is null would throw
        // here.
        if(data.get(i).getTYPE1().equals("提现")){
            // Rows whose TYPE1 is exactly 提现 get a red amount and that label. Every other TYPE1
            // value gets black text and the label 领取红包.
            holder.tv_money.setTextColor(Color.parseColor("#dd4039"));
            holder.tv_des.setText("提现");
        } else{
            holder.tv_money.setTextColor(Color.BLACK);
            holder.tv_des.setText("领取红包");
        }
        return view;
    }

    /**
     * Replaces the first "T" separator with a space and keeps only the first two pieces. For
     * example, "dayTtime" becomes "day time". A string with no "T" throws on times[1], and a null
     * string throws on split; both are caught and the input is returned unchanged.
     */
    private String formatTime(String time){
        try {
            String[] times = time.split("T");
            return times[0] + " " + times[1];
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonhu","解析失败");
        }
        return time;
    }

    public void setData(List<RedPacketBean.ROWSBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_des;
        TextView tv_time;
        TextView tv_money;
    }
}
