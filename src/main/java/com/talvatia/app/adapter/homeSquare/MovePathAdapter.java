/*
 * Lists sport records, and a tapped row opens its path details. setList replaces the backing list
 * and addList appends to it; both then call notifyDataSetChanged. getView reuses a Holder, applies
 * the app typeface and shows the date, distance, duration and pace. Its click listener starts
 * MovePathMainActivity with the record's infoId, end time, fkValue and a fixed infoType. getItem
 * returns null and getItemId returns 0 for every position, so callers cannot look rows up through
 * them.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.MovePathMainActivity;
import com.talvatia.app.bean.square.MovePathBean;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.SecondUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  运动List适配器
 */
public class MovePathAdapter extends BaseAdapter {

    private Context mContext;
    private List<MovePathBean.SportInfoListBean> list;

    public MovePathAdapter(Context context) {
        mContext  = context;
        // Starting with an empty list lets getCount return 0 and addList work before setList is
        // ever called.
        list = new ArrayList<>();
    }

    /**
     * An old list other than the one passed is cleared before the reference is replaced, so a
     * list the caller passed earlier is emptied too; later addList calls append to the list
     * passed here.
     */
    public void setList(List<MovePathBean.SportInfoListBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<MovePathBean.SportInfoListBean> list) {
        // Appends into whatever list is current, which after setList is the caller's own list
        // object, so the caller sees these additions too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_move_path,null);
            holder.viewLine = convertView.findViewById(R.id.item_move_path_line);
            holder.textDate = (TextView) convertView.findViewById(R.id.item_move_path_date);
            holder.textDay = (TextView) convertView.findViewById(R.id.item_move_path_day);
            holder.textdistance = (TextView) convertView.findViewById(R.id.item_move_path_distance);
            holder.textTimeOne = (TextView) convertView.findViewById(R.id.item_move_path_time_one);
            holder.textTime = (TextView) convertView.findViewById(R.id.item_move_path_time_two);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // The shared typeface is set on every bind, not just when the view is created.
        holder.textDay.setTypeface(ksdApplication.getApp().getTypeface());
        holder.textdistance.setTypeface(ksdApplication.getApp().getTypeface());
        holder.textTimeOne.setTypeface(ksdApplication.getApp().getTypeface());
        holder.textTime.setTypeface(ksdApplication.getApp().getTypeface());

        // Keeps only the text before the first "T"; a value with no "T" is shown whole.
        holder.textDay.setText(list.get(position).getCreateTime().split("T")[0]);
        // Concatenating with "" turns the number into text, because TextView.setText(int) would
        // treat an int as a string resource id.
        holder.textdistance.setText(""+list.get(position).getKilometre());
        // The time length is multiplied by 1000 before SecondUtils formats it.
        holder.textTimeOne.setText( SecondUtils.getTime(list.get(position).getTimeLength() * 1000));
        holder.textTime.setText(""+list.get(position).getPace());

        // A new listener is attached on every bind, so a reused view opens the record at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( mContext, MovePathMainActivity.class);
                intent.putExtra("infoId",list.get(position).getInfoId());
                // endTime must contain a "T", since times[1] is read. The two parts before and
                // after it are rejoined with a space, and anything after a second "T" is dropped.
                String[] times = list.get(position).getEndTime().split("T");
                intent.putExtra("endTime",times[0] + " " + times[1]);
                intent.putExtra("fkValue",list.get(position).getFkValue());
                intent.putExtra("infoType","act_comment");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the view's tag. getView fills only the day,
     * distance and two time fields.
     */
    class Holder {
        View viewLine;
        TextView textDate;
        TextView textDay;
        TextView textdistance;
        TextView textTimeOne;
        TextView textTime;


    }

}
