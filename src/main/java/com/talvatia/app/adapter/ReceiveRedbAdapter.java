/*
 * Binds red-packet history rows for a CommonAdapter that starts with an empty list. Each row's
 * wording and colors are chosen from its TYPE1 and USERNAME. A withdrawal shows a negative amount
 * in red. TYPE1 "2" shows encouragement from the named user in green. Every other type shows a
 * received amount, worded by whether USERNAME matches the stored user name.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.redpacket.RedPacketBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReceiveRedbAdapter extends CommonAdapter<RedPacketBean.ROWSBean> {

    /**
     * Two fixed decimals: 5 becomes "5.00" and 0.456 becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    public ReceiveRedbAdapter(Context context, int layoutId) {
        super(context, new ArrayList<RedPacketBean.ROWSBean>(), layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RedPacketBean.ROWSBean item, int position) {

        // The time text is written only when CTIME is non-empty; otherwise the view keeps whatever
        // it held.
        if (!TextUtils.isEmpty(item.getCTIME())) {
            holder.setText(R.id.tv_red_time, TimeUtils.formatDateYYYYMMDDHHMM(item.getCTIME()));
        }

        TextView textview=(TextView)holder.getView(R.id.tv_receive_money);

        // TYPE1 must be non-null, since equals is called on it.
        if (item.getTYPE1().equals("提现")) {
            holder.setText(R.id.tv_receive_money, "-" + df.format(item.getMONEY()));
            textview.setTextColor(Color.parseColor("#dd4039"));
            holder.setText(R.id.tv_receive_username, item.getTYPE1());

        } else if (item.getTYPE1().equals("2")) {
            holder.setText(R.id.tv_receive_username, Html.fromHtml("<font color='#6CAD3E'>" + item.getUSERNAME() + "</font>" + "鼓励我"));
            holder.setText(R.id.tv_receive_money, "+" + df.format(item.getMONEY()));
            TextView tvSum = (TextView) holder.getView(R.id.tv_receive_money);
            tvSum.setTextColor(Color.parseColor("#6CAD3E"));
            holder.setText(R.id.tv_red_time, TimeUtils.formatDateYYYYMMDDHHMM(item.getCTIME()));

        } else {
            // Black is set first, so a green amount left on a recycled view is reset before the
            // cases below color it again.
            textview.setTextColor(Color.BLACK);
            holder.setText(R.id.tv_receive_money, "+" + df.format(item.getMONEY()));
            String userName = PrefUtilsData.getUserName();
            // A packet whose USERNAME matches the stored user name is shown as one the user
            // received; USERNAME must be non-null.
            if (item.getUSERNAME().equals(userName)) {
                holder.setText(R.id.tv_receive_username, "领取红包");
                TextView tvMoney = (TextView) holder.getView(R.id.tv_receive_money);
                tvMoney.setTextColor(Color.parseColor("#6CAD3E"));
            } else {
                holder.setText(R.id.tv_receive_username, Html.fromHtml("收取<font color='#6CAD3E'>" + item.getUSERNAME() + "</font>的红包"));
                TextView tvName = (TextView) holder.getView(R.id.tv_receive_username);
                if (tvName.getText().toString().contains("收取")) {
                    TextView tvMoney = (TextView) holder.getView(R.id.tv_receive_money);
                    tvMoney.setTextColor(Color.parseColor("#6CAD3E"));
                }

            }

        }

    }

}
