/*
 * Shows a list of activities, each row with a title, place, theme image, creator marker, access
 * shadow, and a state badge with a labelled time. setData keeps the caller's list as is, and
 * getCount and getItem treat a null list as empty. getView inflates a row and caches its child
 * views in a ViewHolder on first use, then binds the bean on every call. It hands the
 * state-dependent label, time, badge and title color to setType. setTvTime renders the gap between
 * a time string and now through DateUtil.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.Date;
import java.util.List;

public class HomeSquareActivityAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ActionByRelationBean.RowListBean> list;
    private Context mContext;

    public HomeSquareActivityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Keeps a reference to the given list without copying it and without calling
     * notifyDataSetChanged, so the list view shows new rows only after that is called.
     */
    public void setData(List<ActionByRelationBean.RowListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list has been set; a position out of range still throws from
        // list.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and stored as its tag; a recycled row
        // goes straight to its cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_square_activity, null);
            viewHolder.iv_headimg = (ImageView) convertView.findViewById(R.id.iv_headimg);
            viewHolder.ivan_state = (ImageView) convertView.findViewById(R.id.ivan_state);
            viewHolder.activityName = (TextView) convertView.findViewById(R.id.activityName);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.tv_imgMun = (TextView) convertView.findViewById(R.id.img_mun);
            viewHolder.iconShadow = (ImageView) convertView.findViewById(R.id.item_home_square_icon_shadow);
            viewHolder.iv_my_create = (ImageView) convertView.findViewById(R.id.iv_my_create);
            viewHolder.view = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActionByRelationBean.RowListBean bean = list.get(position);
        viewHolder.activityName.setText(bean.getActionTitle());
        viewHolder.address.setText(bean.getActionPlace());

        // The creator marker shows when the saved user id equals the activity's createUser; equals
        // is called on the id, so it must not be null.
        String member_id = PrefUtilsData.getUserId();
        viewHolder.iv_my_create.setVisibility(member_id.equals(bean.getCreateUser()) ? View.VISIBLE : View.GONE);
        setType(viewHolder, bean.getActionFlag(), bean);
        ImageControl.getInstance().showImage(viewHolder.iv_headimg, bean.getActionThemeFile());
        // accessRights is an int here; only 2 shows the shadow, and any other value hides it.
        viewHolder.iconShadow.setVisibility(bean.getAccessRights() == 2 ? View.VISIBLE : View.GONE);
        // The divider is hidden only under the last row: with five rows, position 4 hides it and
        // positions 0 to 3 show it. Both branches are set because the view may be recycled from
        // another position.
        if (position == list.size() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView activityName, address, tv_time, tv_imgMun;
        public ImageView iv_headimg, ivan_state, iconShadow, iv_my_create;
        public View view;
    }

    /**
     * Each flag selects a label, which time field to format, a badge image and a title color.
     * Flags 1 to 3 use color_333 and flag 4 uses text_color_03; flag 2 sets a badge image but
     * hides it. A flag outside 1 to 4 leaves all of these as the recycled row had them.
     */
    private void setType(ViewHolder viewHolder, int actionFlag, ActionByRelationBean.RowListBean rowListBean) {
        String time;
        switch (actionFlag) {
            case 1: //报名中
                viewHolder.tv_imgMun.setText("报名截止：");
                time = TimeUtils.formatDateYYYY_MM(rowListBean.getRetLimitTime());
                viewHolder.activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                viewHolder.tv_time.setText(time);
                viewHolder.ivan_state.setImageResource(R.mipmap.baomingzhong);
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                break;
            case 2: //报名结束
                viewHolder.tv_imgMun.setText("开始时间：");
                time = TimeUtils.formatDateYYYY_MM(rowListBean.getActionTime());
                viewHolder.tv_time.setText(time);
                viewHolder.ivan_state.setImageResource(R.mipmap.baomingjieshu);
                viewHolder.activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                viewHolder.ivan_state.setVisibility(View.GONE);
                break;
            case 3: //进行中
                viewHolder.tv_imgMun.setText("开始：");
                time = TimeUtils.formatDateYYYY_MM(rowListBean.getActionTime());
                viewHolder.tv_time.setText(time);
                viewHolder.ivan_state.setImageResource(R.mipmap.jinxingzhong);
                viewHolder.activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                break;
            case 4: //结束
                viewHolder.tv_imgMun.setText("结束：");
                time = TimeUtils.formatDateYYYY_MM(rowListBean.getActionTimeEnd());
                viewHolder.tv_time.setText(time);
                viewHolder.ivan_state.setImageResource(R.mipmap.jieshu);
                viewHolder.activityName.setTextColor(mContext.getResources().getColor(R.color.text_color_03));
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The current moment is formatted by DateUtil.getLongStr and compared with time. When
     * DateUtil.timeCompare(time, now) is false, a fixed zero-duration text is written. Otherwise
     * the text is whatever DateUtil.getDistanceTime returns for time and now with its flag set to
     * true.
     */
    private void setTvTime(String time, ViewHolder holder) {
        String nowTime = DateUtil.getLongStr(new Date());
        if (!DateUtil.timeCompare(time, nowTime)) {
            holder.tv_time.setText("0天0小时0分");
        } else {
            String text = DateUtil.getDistanceTime(time, nowTime, true);
            holder.tv_time.setText(text);
        }
    }
}
