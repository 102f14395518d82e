/*
 * Shows a friend list in which each row holds an avatar, a display name, a nickname line and a
 * score with two decimals. Tapping a row opens HomeSquareUserInfoActivity with that friend's user
 * id. reList replaces the data, addList appends to it, and getView binds a row through a shared
 * holder field that getViewValue reads.
 */
package com.talvatia.app.adapter.healthsquare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.bean.square.Zjm_FriendsList;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 好友的列表
 */
public class Zjm_FriendsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Zjm_FriendsList> list;
    /**
     * Holds the holder of the row currently being bound; getView sets it before getViewValue
     * writes through it.
     */
    private ViewHolder viewHolder;
    private DecimalFormat df;
    public Zjm_FriendsListAdapter(Context context){
        this.mContext=context;
        list=new ArrayList<Zjm_FriendsList>();
        // The pattern prints at least one integer digit and exactly two decimals.
        df=new DecimalFormat("######0.00");
    }

    /**
     * After clearing the old list, the adapter keeps the caller's list object itself, so later
     * addList calls append to that same object.
     */
    public void reList(List<Zjm_FriendsList> lists){
        list.clear();
        list=lists;
        notifyDataSetChanged();
    }
    public void addList(List<Zjm_FriendsList> lists){
        list.addAll(lists);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is stored as a tag on both the clickable layout and the avatar. The click
        // listener and getViewValue read it back, so a recycled row always uses the item it
        // currently shows.
        viewHolder = null;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.zjm_item_friends,null);
            viewHolder.photosmall = (ImageView) convertView.findViewById(R.id.iv_friends);
            viewHolder.userName   = (TextView) convertView.findViewById(R.id.tv_Name);
            viewHolder.name       = (TextView) convertView.findViewById(R.id.tv_NickName);
            viewHolder.healthScore =(TextView)convertView.findViewById(R.id.tv_Num);
            viewHolder.re         = (RelativeLayout) convertView.findViewById(R.id.fridendslist_re);
            viewHolder.unit        =(TextView)convertView.findViewById(R.id.item_friend_unit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.re.setTag(list.get(position));
        viewHolder.photosmall.setTag(list.get(position));
        getViewValue(viewHolder.photosmall,viewHolder.userName,viewHolder.name,viewHolder.healthScore);
        viewHolder.re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Zjm_FriendsList mBean = (Zjm_FriendsList) v.getTag();
                Intent intent = new Intent(mContext,HomeSquareUserInfoActivity.class);
                // frUserId is passed under the "userId" extra.
                intent.putExtra("userId",mBean.frUserId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * This reads the item from the avatar's tag set just before and writes through the viewHolder
     * field. It must therefore run only after getView has assigned that field for the same row.
     */
    private void getViewValue(ImageView imageView,TextView userName,TextView name,TextView healthScore){
        Zjm_FriendsList mBean=(Zjm_FriendsList)imageView.getTag();
        // With an empty photo URL, no image call is made and the avatar view is left unchanged.
        if(!StringUtils.isEmpty(mBean.getPhotosmall())){
            ImageControl.getInstance().showImage(viewHolder.photosmall,mBean.getPhotosmall());
        }

        if(!StringUtils.isEmpty(mBean.getAliasName())){
            viewHolder.userName.setText(mBean.getAliasName());
        }else {
            viewHolder.userName.setText(mBean.getName());
        }
        // The nickname line is written only when the name is non-empty; otherwise the view keeps
        // its earlier text.
        if(!StringUtils.isEmpty(mBean.getName())){
            viewHolder.name.setText("健康云:"+mBean.getNickName());
        }
        // For example, "85.5" shows as "85.50". A null or non-numeric score string makes
        // parseDouble throw.
        double num = Double.parseDouble(mBean.getHealthScorebl());
        viewHolder.healthScore.setTypeface(ksdApplication.getApp().getTypeface());
        viewHolder.healthScore.setText(df.format(num));

    }
    private class ViewHolder {
        private ImageView photosmall;
        private TextView userName,name,healthScore,unit;
        private RelativeLayout re;
    }
}
