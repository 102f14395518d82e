/*
 * Binds platform coupons that can be applied to a service order into list rows, each with a
 * checkbox whose state is reported to a caller-supplied callback. setData stores the coupon list
 * and the already-checked list, derives a single forUserId to preselect, and refreshes the list.
 * getView then reads the flag passed to setData: when it is true the checkbox follows that
 * forUserId match, otherwise it follows each bean's hascheck field. setCallBack has to be called
 * before a checkbox is clicked, since the click handler invokes the callback with no null check.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeCouponsListBean;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class ServeAvailablePlatformCouponsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServeCouponsListBean.RowList> list;
    private List<ServeCouponsListBean.RowList> checkList;

    /**
     * When true, getView derives each row's checked state from forUserId instead of the bean's
     * hascheck field.
     */
    private boolean first = false;

    /**
     * forUserId of the coupon to preselect; it stays empty until setData finds a match.
     */
    private String forUserId = "";

    public ServeAvailablePlatformCouponsListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }


    public void setData(List<ServeCouponsListBean.RowList> list
            , List<ServeCouponsListBean.RowList> checkList, boolean first) {
        this.list = list;
        this.checkList = checkList;
        this.first = first;

        // Both lists must be non-null here because the loops call size() on them, even though
        // getCount tolerates a null list. The inner break only ends the scan for one checked item,
        // so each later checked item with a match overwrites forUserId and the last one wins:
        // checked A then B, both present in list, yields B. If nothing matches, forUserId keeps
        // whatever value it already had.
        for (int i = 0; i < checkList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (checkList.get(i).forUserId.equals(list.get(j).forUserId)) {
                    forUserId = list.get(j).forUserId;
                    break;
                }
            }
        }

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
            convertView = mInflater.inflate(R.layout.serve_available_coupons_list_item, null);
            mholder.bt_coupons_name = (TextView) convertView.findViewById(R.id.bt_coupons_name);
            mholder.iv_will_expire = (ImageView) convertView.findViewById(R.id.iv_will_expire);
            mholder.cb_coupons = (CheckBox) convertView.findViewById(R.id.cb_coupons);
            mholder.tv_coupons_type = (TextView) convertView.findViewById(R.id.tv_coupons_type);
            mholder.tv_coupons_name = (TextView) convertView.findViewById(R.id.tv_coupons_name);
            mholder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mholder.tv_reduction = (TextView) convertView.findViewById(R.id.tv_reduction);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }

        final ServeCouponsListBean.RowList list = this.list.get(position);
        // A fullCut of "0" hides the spend-threshold line; any other value is shown inside that
        // text. fullCut must be non-null because equals is called on it.
        if (list.fullCut.equals("0")) {
            mholder.tv_reduction.setVisibility(View.GONE);
        } else {
            mholder.tv_reduction.setVisibility(View.VISIBLE);
            mholder.tv_reduction.setText("满" + list.fullCut + "元可用");
        }

        // Every bind sets the checkbox explicitly, because a recycled row would otherwise keep the
        // checked state of the coupon it showed before. In first mode only the row whose forUserId
        // equals the preselected one is checked, and no row is checked while it is empty.
        if (first) {
            if (!StringUtils.isEmpty(forUserId)) {
                if (forUserId.equals(list.forUserId)) {
                    mholder.cb_coupons.setChecked(true);
                } else {
                    mholder.cb_coupons.setChecked(false);
                }
            } else {
                mholder.cb_coupons.setChecked(false);
            }
        } else {
            mholder.cb_coupons.setChecked(list.hascheck);
        }


        // Attaching the listener on each bind replaces the one left from the row's earlier coupon,
        // so a click reports the bean and position shown now.
        setEvent(mholder, list,position);
        mholder.tv_coupons_name.setText(list.couponName);

        // The badge is hidden first so a recycled row drops the previous coupon's badge; only the
        // two known states show an image, and an empty state keeps it hidden. dataState must be
        // non-null, as equals runs before the emptiness check.
        mholder.iv_will_expire.setVisibility(View.INVISIBLE);
        if (list.dataState.equals("新到")) {
            mholder.iv_will_expire.setVisibility(View.VISIBLE);
            mholder.iv_will_expire.setImageResource(R.mipmap.coupon_new);
        }
        if (list.dataState.equals("快过期")) {
            mholder.iv_will_expire.setVisibility(View.VISIBLE);
            mholder.iv_will_expire.setImageResource(R.mipmap.soon_overtime);
        }
        if (StringUtils.isEmpty(list.dataState)) {
            mholder.iv_will_expire.setVisibility(View.INVISIBLE);
        }

        // split("T")[0] keeps the text before the first T, so a value shaped like
        // yyyy-MM-ddTHH:mm:ss shows only yyyy-MM-dd; a value with no T is shown whole.
        mholder.tv_validity.setText("有效期" + list.couponTimeStart.split("T")[0] + "至" + list.couponTimeEnd.split("T")[0]);
        // couponEaType "1" selects the blue label and color; every other value falls to the red
        // ones.
        if (list.couponEaType.equals("1")) {
            mholder.bt_coupons_name.setText("康券");
            mholder.bt_coupons_name.setBackgroundResource(R.drawable.btn_blue);
            mholder.tv_coupons_type.setTextColor(mContext.getResources().getColor(R.color.coupons_blue));
        } else {
            mholder.bt_coupons_name.setText("云券");
            mholder.bt_coupons_name.setBackgroundResource(R.drawable.btn_red);
            mholder.tv_coupons_type.setTextColor(mContext.getResources().getColor(R.color.red_money));
        }
        if (list.couponType.equals("2")) {
            // couponType "2" shows a cash amount and the cast drops any fraction, so 10.9 is shown
            // as 10; any other type shows couponDiscount.
            mholder.tv_coupons_type.setText((int) list.couponAmount + "元代金券");
        } else {
            mholder.tv_coupons_type.setText(list.couponDiscount + "折优惠券");
        }
        return convertView;
    }

    private void setEvent(final ViewHolder mholder, final ServeCouponsListBean.RowList bean, final int position) {
        mholder.cb_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckBox toggles itself before its click listener runs, so isChecked() here is
                // the state after the tap.
                callBack.onCheckClick(bean, mholder.cb_coupons.isChecked(),position);
            }
        });
    }

    class ViewHolder {
        TextView bt_coupons_name;
        CheckBox cb_coupons;
        TextView tv_coupons_type;
        TextView tv_coupons_name;
        TextView tv_validity;
        TextView tv_reduction;
        ImageView iv_will_expire;
    }

    /**
     * Receives the coupon bean, its checkbox state after the tap and its row position.
     */
    public interface CallBack {
        void onCheckClick(ServeCouponsListBean.RowList list, boolean check, int position);
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
