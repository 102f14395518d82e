/*
 * Binds coupon rows. Type "1" is a discount coupon: it shows getCouponDiscount with the unit "折"
 * and hides the threshold. Any other type is a cash coupon: it shows getCouponAmount with "¥" and
 * a "满…元可用" minimum-spend line. Each row ends with the value, type label, name and validity range.
 * setData also refreshes the list.
 */
package com.talvatia.app.adapter.homepageinclude;

import android.content.Context;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.utils.DateUtils;

import java.util.List;

public class HomePageCouponListAdapter extends CommonAdapter<MyCouponBean.RowsBean> {

    /**
     * typeStr and money only carry values within a single convert call and are overwritten for
     * every row.
     */
    private String typeStr;
    private double money;

    public HomePageCouponListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setData(List<MyCouponBean.RowsBean> list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, MyCouponBean.RowsBean item, int position) {

        if (item.getCouponType().equals("1")) {
            money = item.getCouponDiscount();
            typeStr = "折扣券";
            holder.setText(R.id.tv_unit, "折");
            // The threshold is hidden for discounts. The other branch makes it visible again,
            // because a reused row may still be hidden.
            holder.setVisible(R.id.tv_reduction, View.GONE);
        } else {
            money = item.getCouponAmount();
            typeStr = "代金券";
            holder.setText(R.id.tv_unit, "¥");
            holder.setVisible(R.id.tv_reduction, View.VISIBLE);
            holder.setText(R.id.tv_reduction, "满" + item.getFullCut() + "元可用");
        }
        // money + "" gives Java's double text, for example 8.0 becomes "8.0", before
        // DateUtils.subZeroAndDot formats it.
        holder.setText(R.id.tv_coupons, DateUtils.subZeroAndDot(money + ""));
        holder.setText(R.id.amount_or_discount, typeStr);
        holder.setText(R.id.tv_coupons_name, item.getCouponName());
        // substring(0, 10) keeps the first ten characters of each date string, so both strings
        // must be at least ten characters long or this throws.
        holder.setText(R.id.tv_validity, item.getDateValidityS().substring(0, 10) + "至" + item.getDateValidityE().substring(0, 10));

    }

}
