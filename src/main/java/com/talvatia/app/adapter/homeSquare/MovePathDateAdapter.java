/*
 * Shows one row per segment of a path trace. Each row has a kilometre label, a cumulative time, a
 * per-kilometre time and a signed time difference with a coloured dot. setList swaps the backing
 * list and notifies. getView reads every value as a string and parses it where formatting needs a
 * number. The first row, and a final row whose kilometre text contains a ".", show no difference
 * or dot.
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
import com.talvatia.app.bean.homesquare.PathTraceInfoBean;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 运动时间控件
 */
public class MovePathDateAdapter extends BaseAdapter {

    private ArrayList<PathTraceInfoBean> list ;
    private Context mContext ;

    public MovePathDateAdapter(Context context) {
        mContext = context ;
        // Starting with an empty list lets getCount return 0 before setList is called.
        list = new ArrayList<>();
    }

    /**
     * Like MovePathAdapter.setList, this clears a previous list other than the one passed before
     * keeping the caller's list as is.
     */
    public void setList(ArrayList<PathTraceInfoBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder ;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_move_path_date,null);
            holder.iv = (ImageView)view.findViewById(R.id.id_tab_three_c_iv);
            holder.tv_0 = (TextView)view.findViewById(R.id.id_tab_three_c_tv_0);
            holder.tv_1 = (TextView)view.findViewById(R.id.id_tab_three_c_tv_1);
            holder.tv_2 = (TextView)view.findViewById(R.id.id_tab_three_c_tv_2);
            holder.tv_3 = (TextView)view.findViewById(R.id.id_tab_three_c_tv_3);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.tv_0.setTypeface(ksdApplication.getApp().getTypeface());
        holder.tv_1.setTypeface(ksdApplication.getApp().getTypeface());
        holder.tv_2.setTypeface(ksdApplication.getApp().getTypeface());
        holder.tv_3.setTypeface(ksdApplication.getApp().getTypeface());

        // 与上一段的时间差，正数显示 "+"，否则显示 "-"
        int difTimeLen = Integer.parseInt(list.get(position).getStr_timeDiff());
        if (position == 0) {
            holder.tv_3.setText("");
            holder.iv.setVisibility(View.INVISIBLE);
        } else {
            // Only the final row checks the kilometre text. If it contains a ".", the difference
            // and dot are hidden just as on the first row; otherwise it is treated like a middle
            // row.
            if (position == (list.size() - 1)) {
                // The dot and text are set here because a reused view may still carry values from
                // an earlier row.
                if (list.get(position).getStr_kilometre().contains(".")) {
                    holder.tv_3.setText("");
                    holder.iv.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv.setVisibility(View.VISIBLE);

                    if (difTimeLen > 1) {
                        holder.tv_3.setText("+" + TimeUtils.getHHMMSSTimeTwo(difTimeLen));
                        // Dot style a goes with the "+" text and dot style b with the "-" text.
                        holder.iv.setBackgroundResource(R.drawable.path_c_item_dot_a);
                    } else {
                        holder.tv_3.setText("-" + TimeUtils.getHHMMSSTimeTwo(-difTimeLen));
                        holder.iv.setBackgroundResource(R.drawable.path_c_item_dot_b);
                    }

                }

            } else {
                holder.iv.setVisibility(View.VISIBLE);

                if (difTimeLen > 1) {
                    holder.tv_3.setText("+" + TimeUtils.getHHMMSSTimeTwo(difTimeLen));
                    holder.iv.setBackgroundResource(R.drawable.path_c_item_dot_a);
                } else {
                    holder.tv_3.setText("-" + TimeUtils.getHHMMSSTimeTwo(-difTimeLen));
                    holder.iv.setBackgroundResource(R.drawable.path_c_item_dot_b);
                }

            }

        }

        // With a single row the label reads "> 1". With more rows only the final one reads "> "
        // plus the row count, so 5 rows end with "> 5", and every other row shows its kilometre
        // string.
        if (list.size() == 1) {
            holder.tv_0.setText("> 1");
        } else {
            if (position == (list.size() - 1)) {
                holder.tv_0.setText("> " + list.size());
            }else {
                holder.tv_0.setText(list.get(position).getStr_kilometre());
            }
        }

        // If either time string fails to parse, both fields fall back to their raw text, even when
        // only one of them was bad.
        try {
            holder.tv_1.setText(TimeUtils.getHHMMSSTime(Integer.parseInt(list.get(position).getStr_totalTimelength())));
            holder.tv_2.setText(TimeUtils.getHHMMSSTimeTwo(Integer.parseInt(list.get(position).getStr_perkmTimelength())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tv_1.setText(list.get(position).getStr_totalTimelength());
            holder.tv_2.setText(list.get(position).getStr_perkmTimelength());
        }

        return view;
    }

    /**
     * Caches the icon and the four text views, and is stored as the view's tag so they are looked
     * up once per view.
     */
    class Holder {
        ImageView iv;
        TextView tv_0;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
    }

}
