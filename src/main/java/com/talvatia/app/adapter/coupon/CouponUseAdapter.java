/*
 * Binds used or expired coupon rows to recycled list-item views in a gray style. Each row shows
 * its value, validity period, minimum-spend line, category icon and an expandable detail panel.
 * The flag given at construction decides which status badge the rows display. A check posted after
 * layout adds top margin to the message block when the coupon name wraps to two lines. As in the
 * unused list, each row's expanded flag is kept in its RowsBean, and the arrow's click flips it
 * and calls notifyDataSetChanged so the next getView pass shows or hides the panel.
 */
package com.talvatia.app.adapter.coupon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.CouponTypeFace;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

/**
 * 已使用的现金券适配器
 */

public class CouponUseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyCouponBean.RowsBean> rows1;
    private int green_color;
    private int frame_gray;
    private int red_color;
    private String startTime = "";
    private String endTime = "";
    /**
     * The badge mode read on every bind. Only "2" and "3" have branches, and any other value
     * changes neither badge.
     */
    private String flag = "";
    /**
     * flag must be non-null, because getView calls flag.equals on it for every row.
     */
    public CouponUseAdapter(Context context, List<MyCouponBean.RowsBean> rows1, String flag) {
        this.mContext = context;
        this.rows1 = rows1;
        this.flag = flag;
        mInflater = LayoutInflater.from(this.mContext);
        green_color = this.mContext.getResources().getColor(R.color.green_coupon);
        frame_gray = mContext.getResources().getColor(R.color.frame_gray);
        red_color = mContext.getResources().getColor(R.color.red);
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

        // Views are inflated from adapter_use only when none is recycled. A recycled view reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_use, null);
            holder = new ViewHolder();
            holder.vPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.vDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.vMoneySymbol = (TextView) convertView.findViewById(R.id.money_symbol);
            holder.vPriceMoney = (TextView) convertView.findViewById(R.id.tv_price_money);
            holder.vItemBackground = (RelativeLayout) convertView.findViewById(R.id.re_item);
            holder.vItemDetail = (RelativeLayout) convertView.findViewById(R.id.re_second_level);
            holder.vDetail = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.vSpaceView = convertView.findViewById(R.id.space_view);
            holder.vUse = (TextView) convertView.findViewById(R.id.tv_use);
            holder.vProgress = (TextView) convertView.findViewById(R.id.tv_progress1);
            holder.vCouponName = (TextView) convertView.findViewById(R.id.coupon_name);
            holder.vValid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.vDetailTxt = (TextView) convertView.findViewById(R.id.tv_detail_txt);
            holder.vDetailMessage = (TextView) convertView.findViewById(R.id.tv_detail_message);
            holder.vCouponMessge = (LinearLayout) convertView.findViewById(R.id.lin_coupon_message);

            holder.vCouponTimeState = (ImageView) convertView.findViewById(R.id.iv_coupon_time_state);
            holder.vVolume = (ImageView) convertView.findViewById(R.id.volume);
            holder.vCouponUseConditon = (TextView) convertView.findViewById(R.id.tv_coupon_use_condition);
            holder.vCouponState = (ImageView) convertView.findViewById(R.id.iv_coupon_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode "2" shows the time-state badge in place of the coupon-state badge.
        if (flag.equals("2")) {
            holder.vCouponTimeState.setVisibility(View.VISIBLE);
            holder.vCouponState.setVisibility(View.GONE);
        }
        // Mode "3" hides the time-state badge and puts the finished image on the coupon-state
        // badge, leaving that badge's visibility as it already is.
        if (flag.equals("3")) {
            holder.vCouponTimeState.setVisibility(View.GONE);
            holder.vCouponState.setImageResource(R.mipmap.coupon_finish);
        }
        // The check is posted so it runs after the name set below has been laid out, since
        // getLineCount only reflects the text at that point. Exactly two lines push the message
        // block down by 4 dp converted to pixels. Other line counts leave the margin as it is.
        holder.vCouponName.post(new Runnable() {
            @Override
            public void run() {
                if (holder.vCouponName.getLineCount() == 2) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.vCouponMessge.getLayoutParams();
                    layoutParams.topMargin = AppUtils.dp2px(mContext, 4);
                    holder.vCouponMessge.requestLayout();
                }
            }
        });
        holder.vPrice.setTypeface(CouponTypeFace.getTypefaceCon());
        holder.vPriceMoney.setTypeface(CouponTypeFace.getTypefaceCon());
        final MyCouponBean.RowsBean rowsBean = rows1.get(position);
        String couponType = rowsBean.getCouponType();//优惠券类别;1为平台折扣券，2为平台代金券',
        String couponEaType = rowsBean.getCouponEaType();//优惠券二级分类;1为机构方，2为指定平台',
        String dateValidityS = rowsBean.getDateValidityS();
        String dateValidityE = rowsBean.getDateValidityE();
        rowsBean.getCouponTimeType();
        final boolean expand = rowsBean.isExpand();
        rowsBean.getDataState();
        String info = rowsBean.getInfo();

        //优惠券二级类别
        if (!StringUtils.isEmpty(couponEaType)) {
            // Category "2" uses the gray cloud icon and any other non-empty value uses the gray
            // health icon. An empty category leaves the icon unchanged.
            if (couponEaType.equals("2")) {
                holder.vVolume.setImageResource(R.mipmap.clound_coupon_gray);
            } else {
                holder.vVolume.setImageResource(R.mipmap.health_coupon_gray);
            }
        }

        // getFullCut must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. For example, "50" shows 满50元可用, while "0" hides the line.
        int fullCut = Integer.parseInt(rowsBean.getFullCut());
        if (fullCut > 0) {
            holder.vCouponUseConditon.setVisibility(View.VISIBLE);
            holder.vCouponUseConditon.setText("满" + fullCut + "元可用");
        } else {
            holder.vCouponUseConditon.setVisibility(View.GONE);
        }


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
        holder.vDate.setText("有效期" + TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityS) + "至" + TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityE));
        if (!StringUtils.isEmpty(couponType)) {
            if (couponType.equals("1")) {

                double couponDiscount = rowsBean.getCouponDiscount();
                holder.vPrice.setVisibility(View.VISIBLE);
                holder.vDiscount.setVisibility(View.VISIBLE);
                holder.vMoneySymbol.setVisibility(View.GONE);
                holder.vPriceMoney.setVisibility(View.GONE);
                // A whole discount prints without decimals, e.g. 9.0 prints "9", while 9.5 stays
                // "9.5".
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
                // The cast truncates, so an amount of 20.7 prints "20".
                holder.vPriceMoney.setText((int) rowsBean.getCouponAmount() + "");
            }
        }


        holder.vCouponName.setText(rows1.get(position).getCouponName());
        // The arrow turns 0→180 to expand and 180→360 to collapse, each over 1000 ms. The toggled
        // state is stored on the bean so it survives view recycling.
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

                rowsBean.setExpand(!expand);
                notifyDataSetChanged();
            }
        });

        // The spacer shows only under the final row.
        if (position == rows1.size() - 1) {
            holder.vSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.vSpaceView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setData(List<MyCouponBean.RowsBean> rows) {
        // setData keeps the given reference without copying it and redraws all visible rows.
        this.rows1 = rows;
        this.notifyDataSetChanged();
    }


    /**
     * Caches the child views found at inflation, so rebinding a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {

        TextView vPrice;
        TextView vDiscount;
        TextView vMoneySymbol;
        TextView vPriceMoney;

        RelativeLayout vItemBackground;
        RelativeLayout vItemDetail;
        ImageView vDetail;
        TextView vDetailTxt;

        TextView vUse;
        TextView vProgress;
        TextView vCouponName;
        TextView vValid;
        TextView vDate;
        LinearLayout vCouponMessge;
        ImageView vCouponState;
        ImageView vCouponTimeState;
        Button btnBuy;

        ImageView vVolume;
        TextView vDetailMessage;

        View vSpaceView;

        TextView  vCouponUseConditon;
    }
}
