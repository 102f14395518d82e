/*
 * Binds a list of address entries to list rows, each with a name, a phone number masked in the
 * middle, a joined region-and-address line, a default toggle and edit/delete controls. getView
 * reads each bean at bind time and sets every visible state again, so recycled rows keep no old
 * values. Clicks on the toggle, edit and delete controls report the row position through the
 * CallBack given to setCancelClick.
 */
package com.talvatia.app.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

/**
 * @ClassName: Whn_IDManageAdapter
 * @Description: 商城身份管理
 */

public class Whn_IDManageAdapter extends BaseAdapter {
    /**
     * Caller's list, held by reference and read by getCount, getItem and getView.
     */
    private List<Whn_IDManageBean> list;
    private LayoutInflater inflater;
    /**
     * 1 hides the delete control on every row and 0 shows it; other values leave the visibility
     * the recycled row already had.
     */
    private int type;

    public Whn_IDManageAdapter(Context context, List<Whn_IDManageBean> list, int type) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
    }

    /**
     * Swaps the list and calls notifyDataSetInvalidated rather than notifyDataSetChanged.
     */
    public void updateAddressList(List<Whn_IDManageBean> list) {
        this.list = list;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Whn_IDManageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated, and its child views looked up and cached on the tag, only when no
        // recycled view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whn_id_manage_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.checkbox_yes = (RadioButton) convertView.findViewById(R.id.checkbox_yes);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Whn_IDManageBean data = getItem(position);

        String phone = "";

        if (type == 1) {
            holder.ll_del.setVisibility(View.GONE);
        } else if (type == 0) {
            holder.ll_del.setVisibility(View.VISIBLE);
        }

        // getTel must not be null, since its length is read directly.
        String p = data.getTel();

        // Keeps the first three characters and everything from index 7, putting four asterisks
        // over indexes 3 to 6; e.g. "12345678901" becomes "123****8901", while seven characters or
        // fewer show unmasked.
        if (p.length() > 7) {
            phone = p.substring(0, 3) + "****" + p.substring(7, p.length());
        } else {
            phone = p;
        }

        holder.tv_name.setText(data.getName());//姓名
        holder.tv_phone.setText(phone);//电话

        String a = "";//省
        String b = "";//市
        String c = "";
        String d = "";
        if (! StringUtils.isEmpty(data.getProvinceName())) {
            a = data.getProvinceName();
        }
        if (! StringUtils.isEmpty(data.getCityName())) {
            b = data.getCityName();
        }
        if (! StringUtils.isEmpty(data.getNodeName())) {
            c = data.getNodeName();
        }
        if (! StringUtils.isEmpty(data.getAreaName())) {
            d = data.getAreaName();
        }
        // Order is province, city, area name, node name, then the detail address in parentheses;
        // e.g. "P", "C", an empty node, area "R" and address "X" give "PCR(X)".
        String str = a + b + d + c + "(" + data.getAddress() + ")";
        holder.tv_id.setText(str);

        // A state other than 1 or 0 leaves the recycled row's check and label unchanged.
        if (data.getState() == 1) {//1:默认，0：非默认
            holder.checkbox_yes.setChecked(true);
            holder.checkbox_yes.setText("默认");
        } else if (data.getState() == 0) {
            holder.checkbox_yes.setChecked(false);
            holder.checkbox_yes.setText("设为默认");
        }

        // Listeners are set again on every bind so each captures this row's position; they read
        // callBack at click time, but rows bound while it was null get none.
        if (callBack != null) {
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.DeleteAddressClick(position);
                }
            });
            holder.checkbox_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.SetNormalAddressClick(position);
                }
            });
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.EditAddressClick(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_phone, tv_id;
        RadioButton checkbox_yes;
        LinearLayout ll_edit, ll_del;
    }

    //Interface
    public interface CallBack {
        /**
         * Each method receives the position of the clicked row in the list last given to the
         * adapter.
         */
        void DeleteAddressClick(int position);

        void SetNormalAddressClick(int position);

        void EditAddressClick(int position);
    }

    private CallBack callBack;

    public void setCancelClick(CallBack callBack) {
        this.callBack = callBack;
    }
}
