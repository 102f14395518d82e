/*
 * Binds a list of ranked users to rows of R.layout.item_onlookers. The constructor's type value
 * does two jobs: it picks the pair of default avatars, and getView later reads it to choose the
 * label placed in front of each score. getView reuses recycled rows through a ViewHolder kept in
 * the view tag. Each bind loads the avatar through ImageControl, with a gender-dependent
 * placeholder, and formats age, score and rank. Ranks 1 to 3 show a medal image, and every other
 * rank shows as plain text.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Onlookers;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;

public  class Ly_Onlookers_fragmentAdapter extends BaseAdapter {

    private ArrayList<Onlookers> onlookerslist;
    private Context context;
    /**
     * Read on each bind: 1 to 4 pick the score label and 3 also hides the member text; any other
     * value leaves the label empty.
     */
    private int type;
    /**
     * Avatar placeholder for gender 1, fixed once in the constructor from type.
     */
    private int mDefaultManImageId;
    private int mDefaultWoManManImageId;
    public Ly_Onlookers_fragmentAdapter(Context context, ArrayList<Onlookers> onlookerslist,int type){
        this.onlookerslist=onlookerslist;
        this.context=context;
        this.type=type;
        // Only type 3 gets the alternate avatar pair; every other type, known or not, shares the
        // head_pic pair.
        if (type==3){
            mDefaultManImageId=R.mipmap.the_doctor_the_default_avatar1;
            mDefaultWoManManImageId=R.mipmap.the_doctor_the_default_avatar2;
        }else {
            mDefaultManImageId=R.mipmap.head_pic;
            mDefaultWoManManImageId=R.mipmap.head_pic2;
        }
    }
    @Override
    public int getCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return onlookerslist.size();
    }
    @Override
    public Onlookers getItem(int position) {
        return onlookerslist.get(position);
    }
    /**
     * Replaces the list and calls notifyDataSetChanged so visible rows are rebound against the new
     * data.
     */
    public void setOnLookersList(ArrayList<Onlookers> onlookerslist){
        this.onlookerslist = onlookerslist;
        this.notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is replaced.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for a fresh row; the holder stored with setTag lets
        // recycled rows skip both lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_onlookers, null);
            holder = new ViewHolder();
            holder.item_onlookers_iv_header = (ImageView) convertView.findViewById(R.id.item_onlookers_iv_header);
            holder.item_onlookers_im_sex = (ImageView) convertView.findViewById(R.id.item_onlookers_im_sex);
            holder.item_onlookers_tv_username = (TextView) convertView.findViewById(R.id.item_onlookers_tv_username);
            holder.item_onlookers_tv_member = (TextView) convertView.findViewById(R.id.item_onlookers_tv_member);
            holder.item_onlookers_tv_older = (TextView) convertView.findViewById(R.id.item_onlookers_tv_older);
            holder.item_onlookers_tv_Activepoint = (TextView) convertView.findViewById(R.id.item_onlookers_tv_Activepoint);
            holder.item_onlookers_ranking_im = (ImageView) convertView.findViewById(R.id.item_onlookers_ranking_im);
            holder.item_onlookers_ranking = (TextView) convertView.findViewById(R.id.item_onlookers_ranking);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Onlookers onlookers=onlookerslist.get(position);
        // Gender 1 loads with the first default avatar; any other value, including unknown ones,
        // uses the second, matching the sex icon below.
        if(onlookers.getGender()==1) {
            ImageControl.getInstance().showImage(holder.item_onlookers_iv_header, mDefaultManImageId, onlookers.getPhotomiddle());
        }else{
            ImageControl.getInstance().showImage(holder.item_onlookers_iv_header, mDefaultWoManManImageId, onlookers.getPhotomiddle());
        }
        holder.item_onlookers_tv_username.setText(onlookers.getUserName());
        // When StringUtils reports the age as empty, zero is shown with the same suffix, so the
        // field never keeps a recycled row's age.
        if(!StringUtils.isEmpty(onlookers.getAge())) {
            holder.item_onlookers_tv_older.setText(onlookers.getAge()+"岁");
        }else{
            holder.item_onlookers_tv_older.setText("0岁");
        }
        // For a type outside 1 to 4, s stays empty and the score line shows only the number.
        String s="";
        // Visibility is reset on every bind, and only case 3 hides the member text, so a recycled
        // row never keeps a stale state.
        holder.item_onlookers_tv_member.setVisibility(View.VISIBLE);
        switch (type){
            case 1:
                s="活跃点:";
                break;
            case 2:
                s="健康豆:";
                break;
            case 3:
                s="综合评分:";
                holder.item_onlookers_tv_member.setVisibility(View.GONE);
                break;
            case 4:
                s="行动指数:";
                break;
        }
        // Html.fromHtml draws the value inside a #ff7200 font tag after the plain label. For
        // example, type 1 with rankvalue "25" shows the type 1 label followed by an orange 25; an
        // empty rankvalue shows an orange 0.
        if(StringUtils.isEmpty(onlookers.getRankvalue())) {
            holder.item_onlookers_tv_Activepoint.setText(Html.fromHtml(s+"<font color = '#ff7200'>0</font>"));
        }else{
            holder.item_onlookers_tv_Activepoint.setText(Html.fromHtml(s+"<font color = '#ff7200'>"+onlookers.getRankvalue()+"</font>"));
        }
        if(onlookers.getGender()==1){
            holder.item_onlookers_im_sex.setImageResource(R.mipmap.man_ico);
        }else{
            holder.item_onlookers_im_sex.setImageResource(R.mipmap.wuman_ico);
        }
        // Each branch sets the visibility of both rank views, so a recycled row that held a medal
        // loses it. Ranking 7, 0 or a negative number falls to the last branch, which writes the
        // number as text.
        if (onlookers.getRanking()==1){
            holder.item_onlookers_ranking_im.setVisibility(View.VISIBLE);
            holder.item_onlookers_ranking_im.setImageResource(R.mipmap.panking_one);
            holder.item_onlookers_ranking.setVisibility(View.GONE);
        }else if (onlookers.getRanking()==2){
            holder.item_onlookers_ranking_im.setVisibility(View.VISIBLE);
            holder.item_onlookers_ranking_im.setImageResource(R.mipmap.panking_two);
            holder.item_onlookers_ranking.setVisibility(View.GONE);
        }else if (onlookers.getRanking()==3){
            holder.item_onlookers_ranking_im.setVisibility(View.VISIBLE);
            holder.item_onlookers_ranking_im.setImageResource(R.mipmap.panking_thress);
            holder.item_onlookers_ranking.setVisibility(View.GONE);
        }else{
            holder.item_onlookers_ranking_im.setVisibility(View.GONE);
            holder.item_onlookers_ranking.setVisibility(View.VISIBLE);
            holder.item_onlookers_ranking.setText(onlookers.getRanking()+"");
        }
        return convertView;
    }
    /**
     * Prefixes a zero only for values 1 to 9: 5 gives "05", while 0 gives "0" and 12 gives "12". A
     * null Integer throws on unboxing.
     */
    private String padTwoDigits(Integer value) {
        return value< 10 && value!=0 ? "0"+value: value+"";
    }

    /**
     * Caches a row's child views so each bind only sets their content.
     */
    class ViewHolder {
        ImageView item_onlookers_iv_header;
        ImageView item_onlookers_im_sex;
        TextView item_onlookers_tv_username;
        TextView item_onlookers_tv_member;
        TextView item_onlookers_tv_older;
        TextView item_onlookers_tv_Activepoint;
        ImageView item_onlookers_ranking_im;
        TextView item_onlookers_ranking;
    }
}
