/*
 * Backs a list of health teams with a BaseAdapter that keeps its own list of rows. setDate
 * replaces those rows and appendDate extends them, and each asks the list to redraw. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, and then
 * fills every field from the row bean on each call. That includes a section header shown at the
 * first row and wherever the isInCircle flag differs from the row before. The header and a
 * first-row placeholder consume touches, so tapping them does not act as tapping the row.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;
import java.util.List;

public class HealthTeamAdapter extends BaseAdapter {

    /**
     * The adapter's own list: setDate and appendDate copy the caller's elements into it rather
     * than keeping the caller's list object.
     */
    private List<HomeSquareTeamListBean.RowListBean> mList = new ArrayList<>();
    private Context mContext;

    public HealthTeamAdapter(@NonNull Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears before adding, so rows from earlier calls are dropped; appendDate below keeps them
     * and adds the new rows at the end.
     */
    public void setDate(List<HomeSquareTeamListBean.RowListBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendDate(List<HomeSquareTeamListBean.RowListBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeSquareTeamListBean.RowListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_health_team, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeSquareTeamListBean.RowListBean bean = getItem(position);
        // The placeholder can only appear on the first row, and only when that row's isInCircle is
        // not "1"; on every other row it is forced hidden.
        if(position == 0){
            holder.item_health_team_no_team.setVisibility("1".equals(bean.getIsInCircle()) ? View.GONE : View.VISIBLE);
        }else {
            holder.item_health_team_no_team.setVisibility(View.GONE);
        }
        // Example: isInCircle values 1, 1, 0, 0 show the header at positions 0 and 2 only. The
        // title text is written even when the group is hidden, and the row's flag alone picks
        // which of the two fixed titles is used.
        boolean isShowTitle = position == 0
                || !StringUtils.isEquals(getItem(position - 1).getIsInCircle(), bean.getIsInCircle());
        holder.item_health_team_title_group.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        holder.item_health_team_title_text.setText("1".equals(bean.getIsInCircle()) ? "我加入的健康团队" : "推荐的健康团队");

        ImageControl.getInstance().showImage(holder.item_health_team_icon, bean.getCircleThemeFile());

        holder.iv_my_create.setVisibility(PrefUtilsData.getUserId().equals(bean.getCreateUser()) ? View.VISIBLE : View.GONE);

        // accessRights "2" shows a shadow over the icon and appState "1" shows the audit marker;
        // both are compared as strings, and any other value hides the view.
        holder.item_health_team_icon_shadow.setVisibility("2".equals(bean.getAccessRights()) ? View.VISIBLE : View.GONE);
        holder.item_health_team_is_audit.setVisibility("1".equals(bean.getAppState()) ? View.VISIBLE : View.GONE);
        holder.item_health_team_name.setText(bean.getCircleName());
        holder.item_health_team_site.setText(String.format("所在地%s, %s", bean.getProvice(), bean.getDistrict()));
        holder.item_health_team_num.setText(String.valueOf(bean.getJoinNum()));
        return convertView;
    }

    class ViewHolder {
        public View rootView;
        public TextView item_health_team_name, item_health_team_site, item_health_team_num, item_health_team_title_text;
        public ImageView item_health_team_icon;
        public View item_health_team_is_audit, iv_my_create, item_health_team_icon_shadow, item_health_team_no_team, item_health_team_team_group, item_health_team_title_group;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.item_health_team_is_audit = rootView.findViewById(R.id.item_health_team_is_audit);
            this.item_health_team_no_team = rootView.findViewById(R.id.item_health_team_no_team);
            this.item_health_team_team_group = rootView.findViewById(R.id.item_health_team_team_group);
            this.item_health_team_title_group = rootView.findViewById(R.id.item_health_team_title_group);
            this.item_health_team_icon_shadow = rootView.findViewById(R.id.item_health_team_icon_shadow);
            this.iv_my_create = rootView.findViewById(R.id.iv_my_create);
            this.item_health_team_icon = (ImageView) rootView.findViewById(R.id.item_health_team_icon);
            this.item_health_team_site = (TextView) rootView.findViewById(R.id.item_health_team_site);
            this.item_health_team_num = (TextView) rootView.findViewById(R.id.item_health_team_num);
            this.item_health_team_name = (TextView) rootView.findViewById(R.id.item_health_team_name);
            this.item_health_team_title_text = (TextView) rootView.findViewById(R.id.item_health_team_title_text);

            // Swallow touches so the placeholder and section header are not clickable
            View.OnTouchListener l = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            };
            // One listener instance serves both views, since it keeps no state of its own.
            this.item_health_team_no_team.setOnTouchListener(l);
            this.item_health_team_title_group.setOnTouchListener(l);
        }
    }
}
