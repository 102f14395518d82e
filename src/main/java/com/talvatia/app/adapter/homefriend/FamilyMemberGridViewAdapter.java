/*
 * Fills a grid with family entries, writing each item's dict value into the name view; storage and
 * row reuse come from CommonAdapter.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;

import java.util.List;

public class FamilyMemberGridViewAdapter extends CommonAdapter<FamilyAddListBean.ListInfoBean> {
    public FamilyMemberGridViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setData(List<FamilyAddListBean.ListInfoBean> lists) {
        super.setData(lists);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, FamilyAddListBean.ListInfoBean listInfoBean, int position) {
        holder.setText(R.id.item_family_member_gridview_name, listInfoBean.getDictValue());
    }
}
