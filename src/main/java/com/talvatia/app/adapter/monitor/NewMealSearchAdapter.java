/*
 * Shows a flat list of MonitorMealSortModel search results, one food name per row, with the letter
 * header always hidden. updateListView swaps in a whole new list and redraws. A tap on a name goes
 * to the IOnGridItemClickListener set through setOnGridClickListener, with the entity's
 * getParentType() placed in the parentIndex argument.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;

import java.util.List;

public class NewMealSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MonitorMealSortModel> infoList;
    private Context mContext;
    private IOnGridItemClickListener click;

    public NewMealSearchAdapter(Context context, List<MonitorMealSortModel> infoList) {
        inflater = LayoutInflater.from(context);

        this.infoList = infoList;
        this.mContext = context;
    }

    /**
     * The passed list is held as is, so later edits to it show on the next redraw; a null list
     * would make getCount throw.
     */
    public void updateListView(List<MonitorMealSortModel> list){
        this.infoList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public MonitorMealSortModel getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnGridClickListener(IOnGridItemClickListener c) {
        click = c;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder, so every field that varies is reset on each bind.
        ViewHolder2 he;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.new_meal_child_item, null);
            he = new ViewHolder2();

            he.mTextView = (TextView) convertView
                    .findViewById(R.id.textview);

            he.catalog = (TextView) convertView
                    .findViewById(R.id.catalog);

            convertView.setTag(he);
        } else {
            he = (ViewHolder2) convertView.getTag();
        }
        final MonitorMealSortModel infoEntity = this.getItem(postion);
        // The header in the shared child layout stays hidden, because these results are not
        // grouped by letter.
        he.catalog.setVisibility(View.GONE);

        he.mTextView.setText(infoEntity.getFoodName());
        he.mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener must be set before any tap. The third argument comes from the
                // entity, not from the row's place in this list.
                click.onClick(infoEntity, postion,infoEntity.getParentType());
            }
        });

        return convertView;
    }

    class ViewHolder2 {

        TextView mTextView;
        TextView catalog;
    }

    /**
     * 监听
     */
    public interface IOnGridItemClickListener {
        /**
         * Receives the tapped result, its row in the search list and the parent type read from the
         * entity.
         */
        public void onClick(MonitorMealSortModel entity, int position,int parentIndex);

        public void onTitleItemClick(int postion);
    }

}
