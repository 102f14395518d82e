/*
 * Binds a list of unused coupon rows to recycled list-item views. Each row shows the coupon's
 * value, validity period, minimum-spend condition and status badge, in a color scheme picked by
 * its second-level category. getView inflates adapter_no_use only when no view is recycled and
 * caches its children in a ViewHolder stored as the view's tag. Each row's expanded flag lives in
 * its RowsBean, so the arrow's click flips that flag and calls notifyDataSetChanged, and the next
 * getView pass shows or hides the detail panel. The use button opens either a service detail
 * screen or a list of services that accept the coupon.
 */
package com.talvatia.app.adapter.coupon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.AvailableSeverListActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.utils.CouponTypeFace;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

/**
 * 未使用的现金券
 */

public class CouponNoUseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing rows, read by index in getItem and getView. It may be null, which getCount treats as
     * zero rows. It always holds the list last passed to the constructor or setData.
     */
    private List<MyCouponBean.RowsBean> rows1;
    /**
     * These color ints are resolved once from resources in the constructor, so binding a row does
     * no resource lookup.
     */
    private int green_color;
    private int red_color;
    private int blue_color;
    public CouponNoUseAdapter(Context mContext, List<MyCouponBean.RowsBean> rows) {
        this.mContext = mContext;
        this.rows1 = rows;
        mInflater = LayoutInflater.from(this.mContext);
        green_color = mContext.getResources().getColor(R.color.green_coupon);
        red_color = mContext.getResources().getColor(R.color.red);
        blue_color = mContext.getResources().getColor(R.color.coupons_blue);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row position is requested from it.
        return rows1 == null ? 0 : rows1.size();
    }

    @Override
    public Object getItem(int position) {
        return rows1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New views are inflated without a parent and get a fresh holder, while recycled views
        // reuse the holder kept in their tag. Every property set below is therefore applied to a
        // view that may still show another row's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_no_use, null);
            holder = new ViewHolder();
            holder.vPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.vDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.vMoneySymbol = (TextView) convertView.findViewById(R.id.money_symbol);
            holder.vPriceMoney = (TextView) convertView.findViewById(R.id.tv_price_money);
            holder.vItemBackground = (RelativeLayout) convertView.findViewById(R.id.re_item);
            holder.vItemDetail = (RelativeLayout) convertView.findViewById(R.id.re_second_level);
            holder.vDetail = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.vSpaceView = convertView.findViewById(R.id.space_view);
            holder.vCouponAddress = (TextView) convertView.findViewById(R.id.tv_address_coupon);
            holder.vUse = (TextView) convertView.findViewById(R.id.tv_use);
            holder.vUseAtOnce = (TextView) convertView.findViewById(R.id.tv_use_once);
            holder.vProgress = (TextView) convertView.findViewById(R.id.tv_progress1);
            holder.vCouponName = (TextView) convertView.findViewById(R.id.coupon_name);
            holder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.vCouponState = (ImageView) convertView.findViewById(R.id.iv_coupon_state);
            holder.vVolume = (ImageView) convertView.findViewById(R.id.volume);
            holder.vDetailTxt = (TextView) convertView.findViewById(R.id.tv_detail_txt);
            holder.vCouponTimeState = (ImageView) convertView.findViewById(R.id.iv_coupon_time_state);
            holder.vDetailMessage = (TextView) convertView.findViewById(R.id.tv_detail_message);
            holder.vCouponUseConditon = (TextView) convertView.findViewById(R.id.tv_coupon_use_condition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The custom typeface is applied on every bind, for both fresh and recycled views.
        holder.vPrice.setTypeface(CouponTypeFace.getTypefaceCon());
        holder.vPriceMoney.setTypeface(CouponTypeFace.getTypefaceCon());
        final MyCouponBean.RowsBean rowsBean = rows1.get(position);

        // getFullCut must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. For example, "100" shows 满100元可用, while "0" or a negative value
        // hides the line.
        int fullCut = Integer.parseInt(rowsBean.getFullCut());
        if (fullCut > 0) {
            holder.vCouponUseConditon.setVisibility(View.VISIBLE);
            holder.vCouponUseConditon.setText("满" + fullCut + "元可用");
        } else {
            holder.vCouponUseConditon.setVisibility(View.GONE);
        }

        // The flag is captured once per bind, and the click handler below toggles this snapshot.
        // That stays consistent because notifyDataSetChanged rebinds the row and captures the new
        // value.
        final boolean expand = rowsBean.isExpand();

        String couponType = rowsBean.getCouponType();//优惠券类别;1为平台抵扣卷，2为平台代金卷',
        String couponEaType = rowsBean.getCouponEaType();//优惠券二级分类;1为机构方，2为指定平台',
        String dateValidityS = rowsBean.getDateValidityS();
        String dateValidityE = rowsBean.getDateValidityE();
        String dataState = rowsBean.getDataState();//优惠券状态：新到，快过期，已过期

        rowsBean.getCouponTimeType();
        // The time-state badge is always hidden in this list. The coupon-state badge starts
        // visible and is hidden below only when dataState is empty.
        holder.vCouponState.setVisibility(View.VISIBLE);
        holder.vCouponTimeState.setVisibility(View.GONE);
        String info = rowsBean.getInfo();

        if (expand) {
            holder.vItemDetail.setVisibility(View.VISIBLE);
        } else {
            holder.vItemDetail.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(info)) {
            holder.vDetailMessage.setText(info);
        } else {
            holder.vDetailMessage.setText("");
        }

        //新到的用户，显示新到  快过期显示快过期   ，已过期显示已过期
        if (!StringUtils.isEmpty(dataState)) {
            holder.vCouponState.setVisibility(View.VISIBLE);
            // Each of the three state labels is matched by exact string equality and picks its own
            // badge image.
            if (dataState.equals("新到")) {
                holder.vCouponState.setImageResource(R.mipmap.coupon_new);
            } else if (dataState.equals("快过期")) {
                holder.vCouponState.setImageResource(R.mipmap.soon_overtime);
            } else if (dataState.equals("已过期")) {
                holder.vCouponState.setImageResource(R.mipmap.coupon_finish);
            }
        } else {
            holder.vCouponState.setVisibility(View.GONE);
        }
        // Both ends of the validity range are formatted by the same TimeUtils call and joined with
        // 至.
        holder.vDate.setText("有效期" + TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityS) + "至" + TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityE));
        if (!StringUtils.isEmpty(couponType)) {
            // Type "1" shows a discount figure with the 折 suffix and hides the currency pair. Type
            // "2" does the opposite.
            if (couponType.equals("1")) {
                double couponDiscount = rowsBean.getCouponDiscount();
                holder.vPrice.setVisibility(View.VISIBLE);
                holder.vDiscount.setVisibility(View.VISIBLE);
                holder.vMoneySymbol.setVisibility(View.GONE);
                holder.vPriceMoney.setVisibility(View.GONE);
                // couponDiscount % 1.0 is zero exactly when the double has no fractional part. So
                // 8.0 prints as "8" and 8.5 prints as "8.5".
                if ((couponDiscount % 1.0) == 0) {
                    holder.vPrice.setText((int) couponDiscount + "");
                } else {
                    holder.vPrice.setText(couponDiscount + "");
                }
            } else if (couponType.equals("2")) {
                holder.vPrice.setVisibility(View.GONE);
                holder.vDiscount.setVisibility(View.GONE);
                holder.vMoneySymbol.setVisibility(View.VISIBLE);
                holder.vPriceMoney.setVisibility(View.VISIBLE);
                // The cast truncates toward zero, so an amount of 12.9 prints "12".
                holder.vPriceMoney.setText((int) rowsBean.getCouponAmount() + "");
            }
        }

        if (!StringUtils.isEmpty(couponEaType)) {
            // Category "2" gets the red background, green detail text and the 平台 labels. An empty
            // category changes none of these views.
            if (couponEaType.equals("2")) {
                holder.vItemBackground.setBackgroundResource(R.mipmap.coupon_use_red_new);
                holder.vDetailTxt.setTextColor(green_color);
                holder.vDetail.setImageResource(R.mipmap.detail_green);
                holder.vUseAtOnce.setBackgroundResource(R.drawable.inflate_txt_bg);
                holder.vUseAtOnce.setTextColor(red_color);
                holder.vVolume.setImageResource(R.mipmap.clound_coupon_red);

                if (!StringUtils.isEmpty(couponType)) {
                    if (couponType.equals("1")) {
                        holder.vCouponAddress.setText("平台折扣券");
                    } else if (couponType.equals("2")) {
                        holder.vCouponAddress.setText("平台代金券");
                    }
                }
            } else {
                // Any non-empty category other than "2" gets the blue scheme and the 机构 labels.
                holder.vItemBackground.setBackgroundResource(R.mipmap.coupon_use_blue_new);
                holder.vDetailTxt.setTextColor(blue_color);
                holder.vDetail.setImageResource(R.mipmap.detail_red);
                holder.vUseAtOnce.setBackgroundResource(R.drawable.inflate_txt_bg_red_coupon);
                holder.vUseAtOnce.setTextColor(blue_color);
                holder.vVolume.setImageResource(R.mipmap.health_coupon_blue);
                if (!StringUtils.isEmpty(couponType)) {
                    if (couponType.equals("1")) {
                        holder.vCouponAddress.setText("机构折扣券");
                    } else if (couponType.equals("2")) {
                        holder.vCouponAddress.setText("机构代金券");
                    }
                }
            }
        }

        holder.vCouponName.setText(rows1.get(position).getCouponName());


        // The arrow rotates 0→180 when expanding and 180→360 when collapsing, each over 1000 ms,
        // so it always turns the same way.
        holder.vDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expand) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.vDetail, "rotation", 0, 180);
                    animator.setDuration(1000);
                    animator.start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.vDetail, "rotation", 180, 360);
                    animator.setDuration(1000);
                    animator.start();
                }
                // The new state is stored on the bean rather than the view, so it follows the row
                // when views are recycled. notifyDataSetChanged then redraws the panel's
                // visibility.
                rowsBean.setExpand(!expand);
                notifyDataSetChanged();
            }
        });

        holder.vUseAtOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serviceDictId = rowsBean.getServiceDictId();
                // A non-empty service id other than "0" or "1" opens that service's details. For
                // example, "57" goes to ServiceDetailsActivity. Null, empty, "0" and "1" open
                // AvailableSeverListActivity with the coupon id as the "couponId" extra.
                if (!StringUtils.isEmpty(serviceDictId) && !(serviceDictId.equals("0") || serviceDictId.equals("1"))){
                    ServiceDetailsActivity.jumpTo(mContext, 1, serviceDictId, "",serviceDictId);
                }else {
                    Intent intent = new Intent(mContext, AvailableSeverListActivity.class);
                    intent.putExtra("couponId", rowsBean.getCouponId());
                    mContext.startActivity(intent);
                }
            }
        });

        // The spacer shows only under the last row, where position equals size minus one.
        if (position == rows1.size() - 1) {
            holder.vSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.vSpaceView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setData(List<MyCouponBean.RowsBean> rows) {
        // setData stores the given list reference without copying it, then triggers a redraw of
        // all visible rows.
        this.rows1 = rows;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the child views found once at inflation, so rebinding a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {

        TextView vPrice;
        TextView vDiscount;///折
        TextView vMoneySymbol;//￥
        TextView vPriceMoney;

        RelativeLayout vItemBackground;
        RelativeLayout vItemDetail;

        TextView vCouponAddress;
        ImageView vDetail;
        TextView vDetailTxt;

        TextView vUse;
        TextView vUseAtOnce;

        TextView vProgress;
        TextView vCouponName;
        TextView vDate;

        ImageView vCouponState;
        ImageView vCouponTimeState;
        Button btnBuy;

        ImageView vVolume;
        TextView vDetailMessage;

        View vSpaceView;

        TextView vCouponUseConditon;//满多少元可用开销
    }
}
