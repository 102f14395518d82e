/*
 * Grid adapter built on CommonAdapter that shows each team row's circle name in
 * item_home_square_name. Both setData variants delegate to the base class, and the two-argument
 * one also keeps totalNum.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;

import java.util.List;

public class HomePageGridviewAdapter extends CommonAdapter<HomeSquareTeamListBean.RowListBean> {

    private int totalNum = 0;

    public HomePageGridviewAdapter(Context context, List<HomeSquareTeamListBean.RowListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public HomePageGridviewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setData(List<HomeSquareTeamListBean.RowListBean> datas) {
        super.setData(datas);
    }

    @Override
    public void setData(List<HomeSquareTeamListBean.RowListBean> datas, int totalNum) {
        super.setData(datas, totalNum);
        // Stored after the base call, so the base class has already taken the new list and count.
        this.totalNum = totalNum;
    }

    @Override
    public void convert(ViewHolder holder, HomeSquareTeamListBean.RowListBean s, int position) {
        // Only the circle name is bound. Position and other bean fields do not affect the cell.
        holder.setText(R.id.item_home_square_name, s.getCircleName());
    }
}
