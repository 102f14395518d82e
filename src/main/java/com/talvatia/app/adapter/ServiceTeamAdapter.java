/*
 * Fills each row with a TagCloudView that shows the same fixed list of three tag strings added in
 * the constructor. getView reuses the row view and its holder from the tag, then hands the whole
 * list to showTagListExpand, whatever the position. That method empties the cloud and adds every
 * tag again in order.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.talvatia.app.R;
import com.talvatia.app.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class ServiceTeamAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor and never changed, so getCount is always 3.
     */
    private List<String> mList = new ArrayList<>();
    private final Context context;

    public ServiceTeamAdapter(Context context) {
        this.context = context;
        mList.add("胃溃疡");
        mList.add("胃酸");
        mList.add("......");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View.inflate(context, R.layout.sever_expert_item,null);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sever_expert_item, null);
            holder.tagCloudView= (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Passes the whole list, not the item at this position, so every row shows the same tags.
        showTagListExpand(mList, holder.tagCloudView);
        return convertView;
    }
    public void showTagListExpand(List<String> tagStringList, TagCloudView mTagCloudView) {
        // Emptying the cloud first keeps a recycled view from piling up the tags of its earlier
        // binds before they are added again.
        mTagCloudView.removeAllViews();
        mTagCloudView.singleLine(false);
        for (int i = 0; i < tagStringList.size(); i++) {
            mTagCloudView.setTag(tagStringList.get(i),i);
        }
        mTagCloudView.postInvalidate();
    }

    class ViewHolder {
        TagCloudView tagCloudView;
        Button btnBuy;
    }
}
