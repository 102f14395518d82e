/*
 * Fills grid cells with district names. Every call inflates a new cell without reusing
 * convertView, so no state carries over between cells. Names longer than six characters wrap onto
 * a second line.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.Bean;

import java.util.ArrayList;

public class Wj_QuAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Bean.ProvinceBean.CityBean.NodeBean> strings;

    public Wj_QuAdapter(Context context, ArrayList<Bean.ProvinceBean.CityBean.NodeBean> s) {
        mContext = context;
        this.strings = s;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //得到每个位置上的内容
        View view = View.inflate(mContext, R.layout.layout_city_gridview_item, null);
        TextView textView = (TextView) view.findViewById(R.id.qu_name);
       ImageView reImage= (ImageView) view.findViewById(R.id.qu_re);
        // A name is split at index 6: "ABCDEFGH" becomes "ABCDEF" and then "GH" on the next line,
        // while a six-character name stays on one line.
        if (strings.get(position).getName().length() > 6) {
            textView.setText(strings.get(position).getName().substring(0, 6) + "\n" + strings.get(position).getName().substring(6, strings.get(position).getName().length()));
        } else {
            textView.setText(strings.get(position).getName());
        }
        // Only the first cell gets the #f5f5f5 background on its qu_re image.
        if(position==0){
            reImage.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        return view;
    }
}
