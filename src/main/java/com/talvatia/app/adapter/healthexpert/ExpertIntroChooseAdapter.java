/*
 * Shows a list of ChooseServeBean rows, each with an image, title, service name, service method
 * and a price formatted to two decimals, and reports a tap on any row through one ChooseServer
 * callback. getView inflates a row once and caches its views in a ViewHolder kept as the view's
 * tag. Because ListView hands back recycled rows, each bind rewrites every field and the click
 * listener. The callback takes no arguments, so it does not say which row was tapped.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.ChooseServeBean;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 类：ExpertIntroChooseAdapter
 * 功能：选择套餐适配器
 **/

public class ExpertIntroChooseAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseServeBean> list;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals: 12.5 gives "12.50", 3
     * gives "3.00" and 0.456 gives "0.46".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private ChooseServer chooseServer;

    public ExpertIntroChooseAdapter(Context context, List<ChooseServeBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(context,R.layout.expert_introduce_item,null);
            holder=new ViewHolder();
            holder.vImg= (ImageView) convertView.findViewById(R.id.ser_img);
            holder.vSerAddress= (TextView) convertView.findViewById(R.id.service_address);
            holder.vSerMethod= (TextView) convertView.findViewById(R.id.service_method);
            holder.vSerTitle= (TextView) convertView.findViewById(R.id.ser_title);
            holder.vSerPrice= (MoneyView) convertView.findViewById(R.id.service_price);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseServer is used without a null check, so setOnItemClickLister must be
                // called before any row can be tapped.
                chooseServer.OnChooseItemClick();
            }
        });
        String url=list.get(position).getPhoto();
        // The service money arrives as a string, and parseDouble throws on a null or non-numeric
        // value, so each bean needs a numeric amount.
        double money=Double.parseDouble(list.get(position).getServiceMoney());
        // With no photo URL the default head image is loaded explicitly, so a recycled row never
        // keeps the previous row's picture.
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context).load(url).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder.vImg);
        }else{
            Picasso.with(context).load(R.mipmap.head_pic).into(holder.vImg);
        }
        holder.vSerTitle.setText(list.get(position).getTitle());
        holder.vSerAddress.setText("服务："+list.get(position).getServiceName());
        holder.vSerMethod.setText("服务方式："+list.get(position).getServiceMethod());
        holder.vSerPrice.setMoneyText(df.format(money));
        return convertView;
    }

    class ViewHolder{
        TextView vSerTitle,vSerAddress,vSerMethod;
       MoneyView vSerPrice;
        Button btnBuy;
        ImageView vImg;
    }

    /**
     * 选择套餐的接口
     */
    public interface ChooseServer{
        void OnChooseItemClick();
    }

    public void setOnItemClickLister(ChooseServer chooseServer){
        this.chooseServer=chooseServer;
    }
}
