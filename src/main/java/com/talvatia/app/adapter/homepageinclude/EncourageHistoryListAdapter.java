/*
 * Binds each row of an encouragement history list. The amount is shown with two decimals, the
 * creation time goes through TimeUtils, and the row's type picks the wording, the colour and which
 * text view holds the other user's name. Type "1" puts the name in the third text view with "我鼓励"
 * and a red amount. Type "2" puts it in the first text view with "鼓励我" and a green amount. The
 * avatar is loaded with Picasso.
 */
package com.talvatia.app.adapter.homepageinclude;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.encourage.EncourageHistoryBean;
import com.talvatia.app.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class EncourageHistoryListAdapter extends CommonAdapter<EncourageHistoryBean.RowsBean> {

    public EncourageHistoryListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Passes the list straight to CommonAdapter and does not call notifyDataSetChanged itself.
     */
    public void setData(List<EncourageHistoryBean.RowsBean> list) {
        super.setData(list);
    }

    @Override
    public void convert(ViewHolder holder, EncourageHistoryBean.RowsBean item, int position) {

        TextView txt1 = (TextView) holder.getView(R.id.item_encourage_history_txt1);
        TextView txt2 = (TextView) holder.getView(R.id.item_encourage_history_txt2);
        TextView txt3 = (TextView) holder.getView(R.id.item_encourage_history_txt3);
        TextView money = (TextView) holder.getView(R.id.item_encourage_history_money);
        RoundedImageView icon = (RoundedImageView) holder.getView(R.id.item_encourage_history_icon);

        // "#0.00" keeps at least one integer digit and exactly two decimals, so 5 shows as "5.00"
        // and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");

        holder.setText(R.id.item_encourage_history_money, df.format(item.getMoney()));
        holder.setText(R.id.item_encourage_history_time, TimeUtils.formatDateYYYYMMDD5(item.getCreateTime()));

        // Each branch sets the visibility of both txt1 and txt3 because the holder's views are
        // reused across rows. A type other than "1" or "2" changes neither visibility nor colour,
        // so it keeps what an earlier row left.
        if (item.getType().equals("1")) {
            //第一个被隐藏
            txt1.setVisibility(View.GONE);
            //第三个显示
            txt3.setVisibility(View.VISIBLE);

            txt2.setText("我鼓励");
            // For outgoing encouragement the other user's name goes after the "我鼓励" label.
            holder.setText(R.id.item_encourage_history_txt3, item.getUserName());
            //我鼓励就是红色
            money.setTextColor(mContext.getResources().getColor(R.color.red_money));
        } else if (item.getType().equals("2")) {
            //第三个隐藏
            txt3.setVisibility(View.GONE);
            //第一个显示
            txt1.setVisibility(View.VISIBLE);

            txt2.setText("鼓励我");
            // For incoming encouragement the name goes before the "鼓励我" label.
            holder.setText(R.id.item_encourage_history_txt1, item.getUserName());
            //鼓励我就是绿色
            money.setTextColor(mContext.getResources().getColor(R.color.encourage_history_green));
        }

        //头像
        Picasso.with(mContext).load(item.getPhotoSmall())
                .fit()
                .placeholder(R.mipmap.serve_no_img)
                .error(R.mipmap.serve_no_img)
                .into(icon);

    }
}
