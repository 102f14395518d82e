/*
 * Lists priced line items as read-only rows, each showing the item's name and its amount formatted
 * to two decimals. setData swaps in the list by reference and asks the ListView to redraw. Before
 * any list is set, getCount reports zero and getItem returns null.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.expert.SelectExpertEntity;
import com.talvatia.app.bean.serve.ServeCouponsListBean;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.List;

public class ServiceMoneyDetailedListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private String forUserId;
    private List<SelectExpertEntity.RowsBean.ItemsRowList> list;
    private DecimalFormat df;
    private boolean first;
    private CallBack callBack;

    public ServiceMoneyDetailedListAdapter(Context mContext) {
        first = false;
        this.forUserId = "";
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        df = new DecimalFormat("######0.00");
    }

    /**
     * mlist may be null; getCount and getItem then treat the adapter as empty.
     */
    public void setData(List<SelectExpertEntity.RowsBean.ItemsRowList> mlist) {
        this.list = mlist;
        this.notifyDataSetChanged();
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
        // The item id is the position itself, so an id refers to a different item once setData
        // changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Lookups happen only when a row is first inflated; recycled rows reuse the ViewHolder
        // kept in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.service_money_detailed_item, null);
            holder.tv_server_name = (TextView) convertView.findViewById(R.id.tv_server_name);
            holder.tv_money = (MoneyView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectExpertEntity.RowsBean.ItemsRowList bean = list.get(position);
        holder.tv_server_name.setText(bean.serviceDictItemName + " ");
        // The "######0.00" pattern always prints two decimals: 3 shows as "3.00", and 0.456 rounds
        // to "0.46" under DecimalFormat's default half-even rounding.
        holder.tv_money.setMoneyText(df.format(bean.serviceItemMoney));

        return convertView;
    }

    class ViewHolder {
        TextView tv_server_name;
        MoneyView tv_money;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onCheckClick passes a coupon row, whether it is selected, and an int remark.
     */
    public interface CallBack {
        void onCheckClick(ServeCouponsListBean.RowList row, boolean isSelect, int remark);
    }
}
