/*
 * Lists coupons for selection, one row per coupon, each with a checkbox. setData stores the rows
 * and the already-chosen list, then remembers the forUserId of the last chosen entry that matches
 * any row. In first mode, getView checks exactly the rows with that forUserId; otherwise each row
 * follows its own hascheck flag. Each row also shows the minimum-spend note, a new or expiring
 * badge, the validity dates, a colour-coded coupon family label and a value line. Checkbox clicks
 * go to the CallBack, which must be set through setCallBack before a user can tap.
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

public class ServeAvailableOrganizationCouponsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<ServeCouponsListBean.RowList> list;
    private List<ServeCouponsListBean.RowList> checkList;

    private CallBack callBack;
    /**
     * When true, the checked state comes from the remembered forUserId instead of each row's
     * hascheck.
     */
    private boolean first = false;
    /**
     * forUserId from the last matching checkList entry; it is only assigned on a match, never
     * cleared.
     */
    private String forUserId = "";

    public interface CallBack {
        /**
         * Gets the row's bean, the checkbox state after the click and the row position.
         */
        void onCheckClick(ServeCouponsListBean.RowList currentBean,boolean clicked,int position);
    }

    public ServeAvailableOrganizationCouponsListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Neither list may be null. The inner loop stops at the first matching row, but the outer loop
     * keeps going, so a later matching checkList entry overwrites forUserId.
     */
    public void setData(List<ServeCouponsListBean.RowList> list,List<ServeCouponsListBean.RowList> checkList,boolean first) {
        this.list = list;
        this.checkList = checkList;
        this.first = first;

        for (int i = 0;i < checkList.size();i++){
            for (int m = 0;m < list.size();m++){
                if (checkList.get(i).forUserId.equals(list.get(m).forUserId)){
                    forUserId = list.get(m).forUserId;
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
            convertView = mInflater.inflate(R.layout.serve_available_coupons_list_item,null);
            mholder.bt_coupons_name = (TextView) convertView.findViewById(R.id.bt_coupons_name);
            mholder.iv_will_expire = (ImageView) convertView.findViewById(R.id.iv_will_expire);
            mholder.cb_coupons = (CheckBox) convertView.findViewById(R.id.cb_coupons);
            mholder.tv_coupons_type = (TextView) convertView.findViewById(R.id.tv_coupons_type);
            mholder.tv_coupons_name = (TextView) convertView.findViewById(R.id.tv_coupons_name);
            mholder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mholder.tv_reduction = (TextView)convertView.findViewById(R.id.tv_reduction);
            convertView.setTag(mholder);
        }else {
            mholder = (ViewHolder) convertView.getTag();
        }

        final ServeCouponsListBean.RowList bean = list.get(position);

        // fullCut "0" hides the minimum-spend note; any other value is shown inside the spend
        // text, e.g. "100" appears as the 100-yuan threshold.
        if (bean.fullCut.equals("0")){
            mholder.tv_reduction.setVisibility(View.GONE);
        }else {
            mholder.tv_reduction.setVisibility(View.VISIBLE);
            mholder.tv_reduction.setText("满" +bean.fullCut + "元可用");
        }

        mholder.cb_coupons.setChecked(bean.hascheck);

        // The listener is rebound on every call so it captures the current bean and position of a
        // recycled row.
        setEvent(mholder,bean,position);

        mholder.tv_coupons_name.setText(bean.couponName);
        // In first mode an empty remembered forUserId leaves every box unchecked.
        if (first){
            if (!StringUtils.isEmpty(forUserId)){
                if (forUserId.equals(bean.forUserId)){
                    mholder.cb_coupons.setChecked(true);
                }else {
                    mholder.cb_coupons.setChecked(false);
                }
            }else {
                mholder.cb_coupons.setChecked(false);
            }
        }else {
            mholder.cb_coupons.setChecked(bean.hascheck);
        }

        // Hidden by default. dataState equal to the "new" text shows the new badge; text
        // containing the "expire" word shows the expiring badge.
        mholder.iv_will_expire.setVisibility(View.INVISIBLE);
        if (bean.dataState.equals("新到")){
            mholder.iv_will_expire.setVisibility(View.VISIBLE);
            mholder.iv_will_expire.setImageResource(R.mipmap.coupon_new);
        }else if (bean.dataState.contains("过期")){
            mholder.iv_will_expire.setVisibility(View.VISIBLE);
            mholder.iv_will_expire.setImageResource(R.mipmap.soon_overtime);
        }
        // Only the part before "T" is kept from each timestamp, e.g. "2000-01-02T10:00" becomes
        // "2000-01-02".
        String startArr[] = bean.couponTimeStart.split("T");
        String endArr[] = bean.couponTimeEnd.split("T");

        mholder.tv_validity.setText("有效期" + startArr[0] + "至" + endArr[0]);
        // couponEaType "1" gives the blue style and its label; every other value gives the red
        // style and the other label.
        if (bean.couponEaType.equals("1")){
            mholder.bt_coupons_name.setText("康券");
            mholder.bt_coupons_name.setBackgroundResource(R.drawable.btn_blue);
            mholder.tv_coupons_type.setTextColor(mContext.getResources().getColor(R.color.coupons_blue));
        }else {
            mholder.bt_coupons_name.setText("云券");
            mholder.bt_coupons_name.setBackgroundResource(R.drawable.btn_red);
            mholder.tv_coupons_type.setTextColor(mContext.getResources().getColor(R.color.red_money));
        }
        // couponType "2" shows the amount truncated to an int, e.g. 50.0 shows as 50. Any other
        // type shows couponDiscount unformatted with the discount suffix.
        if (bean.couponType.equals("2")){
            mholder.tv_coupons_type.setText((int)bean.couponAmount + "元代金券");
        }else {
            mholder.tv_coupons_type.setText(bean.couponDiscount + "折优惠券");
        }
        return convertView;
    }

    private void setEvent(final ViewHolder mholder, final ServeCouponsListBean.RowList bean, final int position){
        mholder.cb_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isChecked inside the click handler, so the reported value is the state
                // after the toggle.
                callBack.onCheckClick(bean,mholder.cb_coupons.isChecked(),position);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    class ViewHolder {
        ImageView iv_will_expire;
        TextView bt_coupons_name;

        CheckBox cb_coupons;

        TextView tv_coupons_type;
        TextView tv_coupons_name;
        TextView tv_validity;

        TextView tv_reduction;
    }
}
