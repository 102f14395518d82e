/*
 * Binds a list of team activity rows to list item views. setData only swaps the list reference and
 * does not call notifyDataSetChanged. getView builds or reuses a row through a ViewHolder, fills
 * the title, place and theme image, and hands the row to setType. setType picks the time label,
 * the time text, the status badge and the title colour from the row's action flag. The lock and
 * creator icons depend on whether the row's creator matches the user id stored in PrefUtilsData.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.SquareTeamDetailActivityListBean;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.List;

public class HomeSquareTeamActivityAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;


    public HomeSquareTeamActivityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to it show up on the next
     * redraw.
     */
    public void setData(List<SquareTeamDetailActivityListBean.RowListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is null until setData runs, and an empty list is then reported as zero rows.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_square_team_activity, null);
            viewHolder.iv_headimg = (ImageView) convertView.findViewById(R.id.iv_headimg);
            viewHolder.ivan_state = (ImageView) convertView.findViewById(R.id.ivan_state);
            viewHolder.activityName = (TextView) convertView.findViewById(R.id.activityName);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.tv_imgMun = (TextView) convertView.findViewById(R.id.img_mun);
            viewHolder.iconShadow = (ImageView) convertView.findViewById(R.id.item_home_square_icon_shadow);
            viewHolder.iconLock = (ImageView) convertView.findViewById(R.id.iv_my_create);
            viewHolder.iconCreate = (ImageView) convertView.findViewById(R.id.iv_my_create_txt);
            // Captures the title colours from the freshly inflated layout once per row view, so
            // they can be put back when the view is reused.
            viewHolder.titleColors = viewHolder.activityName.getTextColors();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SquareTeamDetailActivityListBean.RowListBean rowBean = list.get(position);
        viewHolder.activityName.setText(rowBean.getActionTitle());
        viewHolder.address.setText(rowBean.getActionPlace());
        // Resets the title colour before setType runs, because setType greys only flag "4" rows
        // and would otherwise leave a reused view grey.
        viewHolder.activityName.setTextColor(viewHolder.titleColors);
        // For a flag other than "1" to "4" no branch runs, so a reused view keeps the label, time
        // and badge of the row it showed before.
        setType(viewHolder, rowBean.getActionFlag(),rowBean);
        // fit() sizes the image to the ImageView's measured bounds, and the same mipmap is shown
        // while loading and on failure.
        Picasso.with(mContext).load(rowBean.getActionThemeFile())
                .fit()
                .placeholder(R.mipmap.serve_no_img)
                .error(R.mipmap.serve_no_img)
                .into(viewHolder.iv_headimg);
        String user = PrefUtilsData.getUserId();
        // The creator never sees the lock icon, whatever the access rights.
        if (rowBean.getCreateUser().equals(user)) {
            viewHolder.iconLock.setVisibility(View.GONE);
        } else {
            // For anyone else the lock shows only when accessRights is exactly "2".
            if (rowBean.getAccessRights().equals("2")) {
                viewHolder.iconLock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconLock.setVisibility(View.GONE);
            }
        }
        // The creator icon is the opposite of the creator check above: it is visible only when the
        // stored user id equals the row's creator.
        viewHolder.iconCreate.setVisibility(user.equals(rowBean.getCreateUser()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Each case sets the label, takes one time field (deadline for "1", start for "2" and "3", end
     * for "4"), strips its last three characters and sets the badge; the "2" case hides the badge.
     */
    private void setType(ViewHolder viewHolder, String type, SquareTeamDetailActivityListBean.RowListBean mDataList) {
        String time;
        switch (type) {
            case "1":
                time = getTime(mDataList.getRetLimitTime());
                viewHolder.tv_imgMun.setText("报名截止：");
                // Drops the final three characters, so a value ending in 08:30:00 is shown ending
                // in 08:30.
                viewHolder.tv_time.setText(time.substring(0, time.length() - 3));
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                viewHolder.ivan_state.setImageResource(R.mipmap.baomingzhong);
                break;
            case "2":
                viewHolder.tv_imgMun.setText("等待开始：");
                time = getTime(mDataList.getActionTime());
                viewHolder.tv_time.setText(time.substring(0, time.length() - 3));
                viewHolder.ivan_state.setVisibility(View.GONE);
                break;
            case "3":
                viewHolder.tv_imgMun.setText("开始：");
                time = getTime(mDataList.getActionTime());
                viewHolder.tv_time.setText(time.substring(0, time.length() - 3));
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                viewHolder.ivan_state.setImageResource(R.mipmap.jinxingzhong);
                break;
            case "4":
                viewHolder.tv_imgMun.setText("结束：");
                time = getTime(mDataList.getActionTimeEnd());
                viewHolder.tv_time.setText(time.substring(0, time.length() - 3));
                // Only the ended state greys the title; getView restores the layout colour
                // before each row is bound.
                viewHolder.activityName.setTextColor(mContext.getResources().getColor(R.color.color_999));
                viewHolder.ivan_state.setVisibility(View.VISIBLE);
                viewHolder.ivan_state.setImageResource(R.mipmap.jieshu);
                break;
        }
    }

    /**
     * Replaces every "T" with a space, and a null value is passed through unchanged.
     */
    private String getTime(String time) {
        return time != null ? time.replace("T", " ") : time;
    }

    /**
     * Holds the looked-up child views and the original title colours, and is stored as the row
     * view's tag so each view does its findViewById calls once.
     */
    class ViewHolder {
        public ImageView iv_headimg;
        public ImageView ivan_state;
        public TextView activityName;
        public TextView tv_time;
        public TextView address;
        public TextView tv_imgMun;
        public ImageView iconShadow;
        public ImageView iconLock;
        public ImageView iconCreate;
        public ColorStateList titleColors;
    }

    private List<SquareTeamDetailActivityListBean.RowListBean> list;
}
