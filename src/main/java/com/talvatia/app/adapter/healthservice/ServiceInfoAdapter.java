/*
 * Shows a service order's line items as rows of an item name and a money amount formatted to two
 * decimals. setData replaces the adapter's own list contents with the given items and refreshes,
 * and getView reads each item's name and money from that list.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeCouponsListBean;
import com.talvatia.app.bean.service.ServiceInfoBean;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付信息
 */

public class ServiceInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServiceInfoBean.ServiceItemListBean> list;


    private boolean first = false;

    private String forUserId = "";


    /**
     * Formats money with at least one integer digit and exactly two decimals: 12.5 becomes 12.50
     * and 0 becomes 0.00.
     */
    private DecimalFormat df;


    public ServiceInfoAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // The list is created here and afterwards only cleared and refilled, never replaced, so it
        // is not null when the framework asks for the count.
        list = new ArrayList<>();
        df = new DecimalFormat("######0.00");
    }


    public void setData(List<ServiceInfoBean.ServiceItemListBean> list) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show until setData runs again; a null argument fails at addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mholder = null;
        if (convertView == null) {
            mholder = new ViewHolder();
            // 初始化View
            convertView = mInflater.inflate(R.layout.list_service_info_itme, null);
            mholder.tv_server_name = (TextView) convertView.findViewById(R.id.tv_server_name);
            mholder.tv_money = (MoneyView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }

        final ServiceInfoBean.ServiceItemListBean bean = this.list.get(position);

        mholder.tv_server_name.setText(bean.getServiceDictItemName());
        // The money value goes through df first, so 3 reaches MoneyView as 3.00.
        mholder.tv_money.setMoneyText(df.format(bean.getServiceItemMoney()) + "");


        return convertView;
    }

    class ViewHolder {
        TextView tv_server_name;
        MoneyView tv_money;
    }

    public interface CallBack {
        void onCheckClick(ServeCouponsListBean.RowList list, boolean check, int position);
    }

    private ServiceMoneyDetailedListAdapter.CallBack callBack;

    public void setCallBack(ServiceMoneyDetailedListAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

}
