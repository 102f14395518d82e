/*
 * Reports ten rows whatever the data, inflating each one from the same row layout as the choose
 * adapter and caching its views in a ViewHolder stored as the tag. getView only looks up the views
 * and returns the row, so each row keeps the layout's default content. setData and
 * setOnItemClickLister only store their arguments, and setData also triggers a redraw.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.expert.NewExpertProviderService;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 类：ExpertIntroduceAdapter1
 * 功能：专家服务的Adapter
 */

public class ExpertIntroduceAdapter1 extends BaseAdapter {

    private List<NewExpertProviderService.RowsBean> rows;
    private Context context;
    private ProviderServer providerServer;
    private String url;
    private DecimalFormat df = new DecimalFormat("######0.00");

    public ExpertIntroduceAdapter1(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at ten regardless of rows, so ten rows appear even before setData is called or
        // when the list is empty.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers that ask the list for an item get no bean.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.expert_introduce_item, null);
            holder = new ViewHolder();
            holder.vImg = (ImageView) convertView.findViewById(R.id.ser_img);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.ivPay = (ImageView) convertView.findViewById(R.id.iv_pay);
            holder.llPay = convertView.findViewById(R.id.ll_pay);
            holder.vSerAddress = (TextView) convertView.findViewById(R.id.service_address);
            holder.vSerMethod = (TextView) convertView.findViewById(R.id.service_method);
            holder.vSerTitle = (TextView) convertView.findViewById(R.id.ser_title);
            holder.vSerPrice = (MoneyView) convertView.findViewById(R.id.service_price);
            holder.vServiceTime = (TextView) convertView.findViewById(R.id.tv_server_timw);
            holder.vVoucher= (TextView) convertView.findViewById(R.id.tv_voucher);
            holder.vDiscount= (TextView) convertView.findViewById(R.id.tv_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Caches the row's views between binds so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView vSerTitle, vSerAddress, vSerMethod, vServiceTime,vVoucher,vDiscount;
        MoneyView vSerPrice;
        Button btnBuy;
        ImageView vImg, ivPay;
        View llPay;
        TextView tvBuy;
    }

    /**
     * Has the same two callbacks as the interface in ExpertIntroduceAdapter, but it is a separate
     * type, so a listener written for one does not fit the other.
     */
    public interface ProviderServer {
        void OnItemClick(NewExpertProviderService.RowsBean bean);

        void OnItemSimpleClick(NewExpertProviderService.RowsBean bean, String imgUrl, String serviceWay);
    }

    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged, which rebinds the rows;
     * the row count stays ten.
     */
    public void setData(List<NewExpertProviderService.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(ProviderServer providerServer) {
        this.providerServer = providerServer;
    }


}
