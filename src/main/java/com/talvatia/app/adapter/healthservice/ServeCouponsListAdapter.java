/*
 * Shows coupons attached to a service as list rows with a claim label, and forwards taps on that
 * label to a caller-supplied callback by row position. setData only stores the list reference and
 * does not refresh, so the caller must notify the adapter itself for new data to appear. getView
 * picks colors and background by couponEaType, the value format by couponType, the validity text
 * by whether both dates are present, and the claim label by receiveState. setCallBack has to run
 * before a claim label is tapped, as the handler calls the callback without a null check.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeBean;
import com.talvatia.app.root.ksdApplication;

import java.util.List;

public class ServeCouponsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServeBean.CouponsList> list;


    public ServeCouponsListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is kept by reference, so later changes made by the caller show up at the next
     * refresh.
     */
    public void setData(List<ServeBean.CouponsList> list) {
        this.list = list;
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
            convertView = mInflater.inflate(R.layout.serve_coupons_list_item, null);
            mholder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            mholder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            mholder.coupon_type = (TextView) convertView.findViewById(R.id.coupon_type);
            mholder.tv_coupons = (TextView) convertView.findViewById(R.id.tv_coupons);
            mholder.tv_coupons_type = (TextView) convertView.findViewById(R.id.tv_coupons_type);
            mholder.btn_receive = (TextView) convertView.findViewById(R.id.btn_receive);
            mholder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mholder.tv_coupons_name = (TextView) convertView.findViewById(R.id.tv_coupons_name);
            mholder.tv_reduction = (TextView) convertView.findViewById(R.id.tv_reduction);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }

        ServeBean.CouponsList list = this.list.get(position);

        // couponEaType "1" gets the blue background and badge; any other value gets the red ones.
        // Each branch sets background, badge and text, so a recycled row is fully restyled.
        if (list.couponEaType.equals("1")) {

            mholder.ll_item.setBackgroundResource(R.mipmap.coupons_blue_bg);
            mholder.coupon_type.setBackgroundResource(R.drawable.btn_blue);
            mholder.coupon_type.setText("康劵");
        } else {
            mholder.ll_item.setBackgroundResource(R.mipmap.coupon_use_red);
            mholder.coupon_type.setBackgroundResource(R.drawable.btn_red);
            mholder.coupon_type.setText("云劵");
        }

        // A fullCut of "0" hides the spend-threshold line; otherwise it is shown with the value
        // inserted.
        if (list.fullCut.equals("0")) {
            mholder.tv_reduction.setVisibility(View.GONE);
        } else {
            mholder.tv_reduction.setVisibility(View.VISIBLE);
            mholder.tv_reduction.setText("满" + list.fullCut + "元可用");
        }

        mholder.tv_coupons_name.setText(list.couponName);
        // When either date bound is empty the row falls back to a length in days built from
        // daysValidity; only when both are present are both shown, each cut at its first T.
        if (TextUtils.isEmpty(list.dateValidityS) || TextUtils.isEmpty(list.dateValidityE)) {
            mholder.tv_validity.setText("有效期" + list.daysValidity + "天");
        } else {
            mholder.tv_validity.setText("有效期" + list.dateValidityS.split("T")[0] +
                    "至" + list.dateValidityE.split("T")[0]);
        }

        // couponType "2" is a cash amount under the ¥ unit, the cast dropping any fraction (10.9
        // shows 10); any other type is a discount.
        if (list.couponType.equals("2")) {
            mholder.tv_unit.setText("¥");
            mholder.tv_coupons.setText((int) list.couponAmount + "");
        } else {
            mholder.tv_unit.setText("折");
            // A discount with no fractional part drops its decimals, so 8.0 shows as 8 while 8.5
            // stays 8.5.
            if (list.couponDiscount % 1.0 == 0) {
                mholder.tv_coupons.setText((int) list.couponDiscount + "");
            } else {
                mholder.tv_coupons.setText(list.couponDiscount + "");
            }
        }

        if (list.couponEaType.equals("2")) {

        }

        // The two branches set the same text for both coupon kinds. For a state outside "0" and
        // "1" the label is left empty.
        mholder.btn_receive.setText("");
        if (list.receiveState.equals("1")) {
            if (list.couponEaType.equals("1")) {
                mholder.btn_receive.setText(" 已领取 ");
            } else {
                mholder.btn_receive.setText(" 已领取 ");
            }
        } else if (list.receiveState.equals("0")) {
            if (list.couponEaType.equals("1")) {
                mholder.btn_receive.setText("点击领取");
            } else {
                mholder.btn_receive.setText("点击领取");
            }
        } else if (list.receiveState.equals("2")) {

        }

        // The amount's typeface is fetched from the application object on every bind.
        mholder.tv_coupons.setTypeface(ksdApplication.getApp().getCouponsTypeface());

        // A new listener per bind ties the tap to this row's current position, replacing the one
        // from the row's earlier use.
        mholder.btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onRecivieClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_unit;
        TextView coupon_type;
        TextView tv_coupons;
        TextView tv_discount;
        TextView tv_coupons_type;
        TextView btn_receive;
        TextView tv_coupons_name;
        TextView tv_reduction;
        TextView tv_validity;
    }

    public interface CallBack {
        /**
         * Only the row position of the tapped claim label is passed, not the coupon itself.
         */
        public void onRecivieClick(int i);
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
