/*
 * Binds team activity rows to list items, showing the title, place and a theme image loaded by
 * Picasso with the team icon as both placeholder and error image. convert fills these common
 * fields and then calls setType, which chooses the status badge and the time text from the row's
 * action flag. getTime puts a space in place of the "T" in the time strings before they are shown.
 * Rows arrive through the constructors or setData, which passes them straight to CommonAdapter.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.homesquare.SquareTeamDetailActivityListBean;
import com.talvatia.app.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class SquareTeamDetailAdapter extends CommonAdapter<SquareTeamDetailActivityListBean.RowListBean> {


    public SquareTeamDetailAdapter(Context mContext, List<SquareTeamDetailActivityListBean.RowListBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    public SquareTeamDetailAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public void setData(List<SquareTeamDetailActivityListBean.RowListBean> entity) {
        super.setData(entity);
    }


    @Override
    public void convert(ViewHolder helper, final SquareTeamDetailActivityListBean.RowListBean item, int position) {

        helper.setText(R.id.activityName, item.getActionTitle());
        helper.setText(R.id.address, item.getActionPlace());
        ImageView mIconImageView = helper.getView(R.id.iv_headimg);
        Picasso.with(mContext).load(item.getActionThemeFile()).fit().placeholder(R.mipmap.team_icon).error(R.mipmap.team_icon).into(mIconImageView);
        setType(helper, item, item.getActionFlag());
    }

    private void setType(ViewHolder helper, final SquareTeamDetailActivityListBean.RowListBean item, String flag) {
        // Switching on a String throws NullPointerException when the flag is null, so every row
        // needs a flag. A flag outside "1" to "4" matches no case, and the time text, label and
        // badge are left as they were before this call.
        switch (flag) {
            case "1"://报名中
                // DateUtil.getDistanceTime is given the cleaned deadline and the current time
                // formatted by DateUtil.getLongStr, and its result becomes the time text.
                helper.setText(R.id.tv_time, DateUtil.getDistanceTime(getTime(item.getRetLimitTime()), DateUtil.getLongStr(new Date()), true));
                helper.setText(R.id.img_mun, "报名截止：");
                helper.setImageResource(R.id.ivan_state, R.mipmap.baomingzhong);
                break;
            case "2"://进行中
                // Only case "1" sets the deadline label, so the other cases clear it to keep it
                // from showing on their rows.
                helper.setText(R.id.img_mun, "");
                // Flag "2" shows only the end point, which is "至" followed by the registration
                // limit time.
                helper.setText(R.id.tv_time, "至" + getTime(item.getRetLimitTime()));
                helper.setImageResource(R.id.ivan_state, R.mipmap.jinxingzhong);
                break;
            case "3"://进行中
                helper.setText(R.id.img_mun, "");
                // Flags "3" and "4" show the same start-to-end range and differ only in their
                // badge.
                helper.setText(R.id.tv_time, getTime(item.getActionTime()) + "至" + getTime(item.getActionTimeEnd()));
                helper.setImageResource(R.id.ivan_state, R.mipmap.jinxingzhong);
                break;
            case "4"://已完成
                helper.setText(R.id.img_mun, "");
                helper.setText(R.id.tv_time, getTime(item.getActionTime()) + "至" + getTime(item.getActionTimeEnd()));
                helper.setImageResource(R.id.ivan_state, R.mipmap.jieshu);
                break;
        }
    }

    /**
     * A null time is returned as null, and setText then receives null. Every "T" is replaced, so
     * yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
     */
    private String getTime(String time) {
        return time != null ?time.replace("T", " "):time;
    }
}
