/*
 * Supplies ListView rows for a list of dynamic records, each showing a user name, a source line,
 * an amount and a relative time. The record's TYPE1 picks the amount suffix. For "红包" records,
 * SOURCE1 is read as a code 0, 1 or 2 that rewrites the name and source lines. CTIME has its "T"
 * replaced by a space and is parsed, then DateFormatForBefore formats it as the time text.
 */
package com.talvatia.app.fragment.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.DynamicBean;
import com.talvatia.app.utils.DateFormatForBefore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HealthThreeDaynamicAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicBean.ROWSBean> rowsBeens;

    public HealthThreeDaynamicAdapter(Context context, List<DynamicBean.ROWSBean> rowsBeens) {
        this.context = context;
        this.rowsBeens = rowsBeens;
    }

    @Override
    public int getCount() {
        // Equal to the list size, so an empty list gives 0.
        return rowsBeens.size() > 0 ? rowsBeens.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is empty; otherwise it fetches the item directly by
        // position.
        return rowsBeens.size() > 0 ? rowsBeens.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The record is read before view reuse, so it applies whether or not convertView is
        // recycled.
        final  DynamicBean.ROWSBean rowsBean = rowsBeens.get(position);
        if (convertView == null){
            holder = new ViewHolder();
            // Inflates with no parent, so layout params from the root element of the row XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_three_daynamic_view,null);
            holder.tvDaynamicName = (TextView) convertView.findViewById(R.id.tv_daynamic_name);
            holder.tvSource1 = (TextView) convertView.findViewById(R.id.tv_source1);
            holder.tvMoneyscore = (TextView) convertView.findViewById(R.id.tv_moneyscore);
            holder.tvTimeDynic = (TextView) convertView.findViewById(R.id.tv_time_dynic);
            // The holder is cached on the row so recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDaynamicName.setText(rowsBean.getUSERNAME());
        holder.tvSource1.setText(rowsBean.getSOURCE1());
        switch (rowsBean.getTYPE1()){
            case "积分":
                holder.tvMoneyscore.setText("+" + rowsBean.getMONEYSCORE()+"m");
                break;
            case "红包":
                holder.tvMoneyscore.setText("+" + rowsBean.getMONEYSCORE() + "元");

                // SOURCE1 acts as a code here. The name and source text set above are overwritten
                // for codes 0, 1 and 2, and any other value keeps them.
                if(rowsBean.getSOURCE1().equals("0")){
                    holder.tvDaynamicName.setText(rowsBean.getUSERNAME());
                    holder.tvSource1.setText("抢了您的红包");
                }else if(rowsBean.getSOURCE1().equals("1")){
                    holder.tvDaynamicName.setText("");
                    holder.tvSource1.setText("抢了"+rowsBean.getUSERNAME());
                }else if(rowsBean.getSOURCE1().equals("2")){
                    holder.tvDaynamicName.setText("");
                    holder.tvSource1.setText("收取红包");
                }
                break;
            default:
                break;
        }

        String ctime = rowsBean.getCTIME();
        String timeTasck="";
        if(!ctime.equals("")){
            // For example, yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss, ready for the pattern
            // below.
            timeTasck =ctime.replace("T", " ");//替换字符串
        }
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            if (!TextUtils.isEmpty(timeTasck)){
                try {
                    // A parse failure is swallowed, and the time text keeps whatever the view
                    // already held.
                    Date dateTime = sdf.parse(timeTasck);
                    holder.tvTimeDynic.setText(DateFormatForBefore.format(dateTime));
                }catch (Exception e){}
            }
        return convertView;
    }

    class ViewHolder{
        TextView tvDaynamicName,tvSource1,tvMoneyscore,tvTimeDynic;
    }
}
