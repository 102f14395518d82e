/*
 * A RecyclerView adapter for family-member items. Each item shows one of three things: the current
 * user's avatar when the user id matches the stored id, an add-member button when the photo field
 * is "#123", or a name badge colored by position. A bean's isClick flag highlights its item with a
 * green line and hides the blur overlay. The adapter is the click listener for every item view,
 * reads the position stored in the view's tag, and forwards it to OnItemClickListener.
 */
package com.talvatia.app.adapter.homefriend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.utils.DataUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MyViewHolder>
        implements View.OnClickListener {

    public List<FamilyMemberListBean.ListInfoBean> mDatas = null;
    private OnItemClickListener mOnItemClickListener = null;
    private int mSelect = -1;

    /**
     * The list is kept by reference and every item is rebound.
     */
    public void setData(List<FamilyMemberListBean.ListInfoBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * This stores the position and rebinds every item, but the highlight drawn in onBindViewHolder
     * comes from each bean's isClick.
     */
    public void changeSelected(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_member, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        // Every item view shares this adapter as its listener, and the item is identified by the
        // tag written in onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The current-user check comes first, so the user's own entry shows the avatar whatever
        // its photo field holds. getUserId and getPhotomiddle must be non-null, because equals is
        // called on them.
        if (mDatas.get(position).getUserId().equals(PrefUtilsData.getUserId())) {
            //为本机联系人，显示用户头像
            holder.nameTxt.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            ImageControl.getInstance().showImage(
                    holder.icon, mDatas.get(position).getPhotomiddle());
        } else if (mDatas.get(position).getPhotomiddle().equals("#123")) {
            //加好友按钮
            holder.nameTxt.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.family_member_add_img);
        } else {
            //好友
            holder.nameTxt.setVisibility(View.VISIBLE);
            // The badge color depends on the position rather than the member, so reordering the
            // list recolors the badges.
            holder.nameTxt.setBackgroundResource(DataUtils.getFamilyColor(position));
            holder.icon.setVisibility(View.GONE);
            holder.nameTxt.setText(mDatas.get(position).getRelationName());
        }
        // For the highlight to move, the caller must update each bean's isClick before rebinding.
        if (mDatas.get(position).isClick()) {
            holder.lineImg.setBackgroundResource(R.color.green_background);
            holder.blurImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setBackgroundResource(R.color.transparent);
            holder.blurImg.setVisibility(View.VISIBLE);
        }
        // The position is rewritten on every bind, so a reused view reports the index it currently
        // shows when it is clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        if (mOnItemClickListener != null) {
            // The tag holds a boxed Integer and is unboxed here. Clicks are ignored until a
            // listener is set.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no items, so onBindViewHolder only runs while a list is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView icon;
        ImageView blurImg;
        View lineImg;
        TextView nameTxt;

        public MyViewHolder(View v) {
            super(v);
            icon = (RoundImageView) v.findViewById(R.id.item_family_member_icon);
            lineImg = v.findViewById(R.id.item_family_member_line);
            blurImg = (ImageView) v.findViewById(R.id.item_family_member_blur);
            nameTxt = (TextView) v.findViewById(R.id.item_family_member_name);
        }
    }

    public interface OnItemClickListener {  //点击侦听
        void onItemClick(View view, int position);
    }
}
