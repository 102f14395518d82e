/*
 * Lists search history as NodeBean entries, showing each entry's getName() in a row using the
 * new_meal_history_item layout. updateListView replaces the backing list and redraws. A delete
 * listener can be stored through setOnDeLClickListener, but getView attaches no click handlers to
 * the rows.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.NodeBean;

import java.util.List;

public class NewSearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NodeBean> infoList;
    private Context mContext;
    private IOnDelClickListener click;

    public NewSearchHistoryAdapter(Context context, List<NodeBean> infoList) {
        inflater = LayoutInflater.from(context);

        this.infoList = infoList;
        this.mContext = context;
    }

    /**
     * Holds the passed list itself rather than a copy; passing null would make the next getCount
     * call throw.
     */
    public void updateListView(List<NodeBean> list){
        this.infoList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public NodeBean getItem(int position) {
        // Positions come from the list view and so stay within getCount; any other index reaches
        // List.get unchecked.
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnDeLClickListener(IOnDelClickListener c) {
        click = c;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        // A recycled row brings its holder through the tag, so only the text needs rebinding.
        ViewHolder2 he;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.new_meal_history_item, null);
            he = new ViewHolder2();

            he.mTextView = (TextView) convertView
                    .findViewById(R.id.textview);

            convertView.setTag(he);
        } else {
            he = (ViewHolder2) convertView.getTag();
        }

        // The name is set on every bind, so a recycled row never keeps an older entry.
        he.mTextView.setText(this.getItem(postion).getName());
        return convertView;
    }

    /**
     * Holds the row views looked up once per inflated row; catalog is declared but never looked
     * up.
     */
    class ViewHolder2 {

        TextView mTextView;
        RelativeLayout catalog;
    }

    /**
     * 监听
     */
    public interface IOnDelClickListener {
        /**
         * Takes no arguments, so a handler cannot tell which entry the event concerns.
         */
        public void onClick();
    }

}
