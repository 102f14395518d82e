/*
 * Shows selectable service items with their prices and reports the current selection and total
 * back through a CallBack. setData installs the items and the base fee, and it re-arms the
 * first-bind flag. The first bind of position 0 seeds the selection with a synthetic base-fee
 * entry. Each tap on a row's check icon rebuilds the whole selection from every item's isCheck
 * flag and sends the new total. setCallBack must be called before rows are bound, because getView
 * invokes the callback directly.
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
import com.talvatia.app.bean.expert.SelectExpertEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceItemListAdapter extends BaseAdapter {

    /**
     * The base fee is added to every reported total and wrapped as the first entry of
     * selectedList.
     */
    private double serviceMoney;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SelectExpertEntity.RowsBean.ItemsRowList> list;
    /**
     * Formats money with exactly two decimals, so 12.5 becomes "12.50"; the zero-fee check below
     * compares against this output.
     */
    private DecimalFormat df;
    /**
     * Stays true until position 0 has been bound once after construction or setData, so the
     * initial callback fires once per data set.
     */
    private boolean first;
    private CallBack callBack;
    /**
     * 多选的list
     */
    private List<SelectExpertEntity.RowsBean.ItemsRowList> selectedList;

    public ServiceItemListAdapter(Context mContext) {
        first = true;
        this.selectedList = new ArrayList<SelectExpertEntity.RowsBean.ItemsRowList>();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        df = new DecimalFormat("######0.00");
    }

    public void setData(List<SelectExpertEntity.RowsBean.ItemsRowList> mlist,
                        double serviceMoney) {
        this.list = mlist;
        this.first = true;
        this.serviceMoney = serviceMoney;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.service_order_item, null);
            holder.listItem = convertView.findViewById(R.id.list_item);
            holder.tv_server_name = (TextView) convertView.findViewById(R.id.tv_server_name);
            holder.tv_money = (MoneyView) convertView.findViewById(R.id.tv_money);
            holder.img_isCheck = (ImageView) convertView.findViewById(R.id.img_isCheck);
            holder.tv_server_des = (TextView) convertView.findViewById(R.id.tv_server_des);
            holder.img_sm = (ImageView) convertView.findViewById(R.id.img_sm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectExpertEntity.RowsBean.ItemsRowList bean = list.get(position);
        holder.tv_server_name.setText(bean.serviceDictItemName);
        if (!StringUtils.isEmpty(bean.serviceDictItemContent)) {
            holder.tv_server_des.setText(bean.serviceDictItemContent);
        } else {
            holder.tv_server_des.setText("");
        }
        holder.listItem.setVisibility(View.VISIBLE);
        // listListItem visibility is reset to visible before the zero-fee test, so a recycled row
        // that was hidden earlier reappears.
        holder.tv_money.setMoneyText(df.format(bean.serviceItemMoney));

        // a zero-priced service fee row is hidden
        if (bean.serviceDictItemName.equals("服务费") && holder.tv_money.getMoneyText().equals("0.00")) {
            holder.listItem.setVisibility(View.GONE);
        }

        // The check state is restored from the bean on each bind, so recycled rows show the right
        // selection.
        holder.img_isCheck.setSelected(bean.isCheck);
        holder.img_sm.setVisibility(View.GONE);
        holder.img_isCheck.setVisibility(View.VISIBLE);
        // A row whose displayed name contains the fixed keyword shows the alternate icon instead
        // of the check box and cannot be toggled from that icon.
        if (holder.tv_server_name.getText().toString().contains("挂号")) {
            holder.img_isCheck.setVisibility(View.GONE);
            holder.img_sm.setVisibility(View.VISIBLE);
        }

        // This runs once per data set. It resets the selection to the base-fee entry and reports
        // it. If row 0 has the keyword, that row is checked and all checked items are summed: a
        // base of 50 with checked items of 20 and 30 reports 100.
        if (0 == position && first) {
            selectedList.clear();
            SelectExpertEntity.RowsBean.ItemsRowList itemsRowList = new SelectExpertEntity.RowsBean.ItemsRowList();
            itemsRowList.serviceItemMoney = serviceMoney;
            itemsRowList.serviceDictItemName = "基础服务费";
            selectedList.add(itemsRowList);

            if (holder.tv_server_name.getText().toString().contains("挂号")) {
                bean.isCheck = true;
                list.set(position, bean);
                double allMoney = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        allMoney += list.get(i).serviceItemMoney;
                        selectedList.add(list.get(i));
                    }
                }
                callBack.onCheckClick(selectedList, allMoney + serviceMoney);
            } else {
                callBack.onCheckClick(selectedList, serviceMoney);
            }
            first = false;

        }

        // Listeners are attached again on each bind so that they capture this row's bean and
        // position rather than those of an earlier row.
        holder.img_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onStatClick();
            }
        });

        holder.img_isCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips both the icon's selected state and bean.isCheck, so the two stay
                // in step.
                if (v.isSelected()) {
                    v.setSelected(false);
                    bean.isCheck = false;
                } else {
                    v.setSelected(true);
                    bean.isCheck = true;
                }

                list.set(position, bean);
                double allMoney = 0;
                // The selection is rebuilt from scratch: the base-fee entry first, then every
                // checked item in list order. For example, a base of 10 with checked items of 5
                // and 7 reports 22.
                selectedList.clear();
                SelectExpertEntity.RowsBean.ItemsRowList itemsRowList = new SelectExpertEntity.RowsBean.ItemsRowList();
                itemsRowList.serviceItemMoney = serviceMoney;
                itemsRowList.serviceDictItemName = "基础服务费";
                selectedList.add(itemsRowList);

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        allMoney += list.get(i).serviceItemMoney;
                        selectedList.add(list.get(i));
                    }
                }

                callBack.onCheckClick(selectedList, allMoney + serviceMoney);
            }
        });

        return convertView;
    }

    class ViewHolder {
        View listItem;
        TextView tv_server_name;
        MoneyView tv_money;
        ImageView img_isCheck;
        TextView tv_server_des;
        ImageView img_sm;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onCheckClick receives the current selection, with the base-fee entry first, and the total
     * including that fee; onStatClick fires when the alternate icon is tapped.
     */
    public interface CallBack {
        void onCheckClick(List<SelectExpertEntity.RowsBean.ItemsRowList> selectedList, double allMoney);

        void onStatClick();
    }
}
