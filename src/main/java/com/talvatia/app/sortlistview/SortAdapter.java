/*
 * An adapter over SortModel rows that are grouped by letter. Each row shows its name. It also
 * shows its letter as a header, but only when getPositionForSection finds it to be the first row
 * with that letter. The list is held by reference and replaced whole by updateListView.
 */
package com.talvatia.app.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;

import java.util.List;

/**
 * Letter-indexed list: a row shows its letter header when it is the first row of that letter.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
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

    /** First position whose letter is section, or -1. */
    public int getPositionForSection(char section) {
        // This is a linear scan from the top. Only the first character is compared, after
        // upper-casing, so "a" matches section 'A'. Rows with null letters are skipped.
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated views are reused. Visibility is set on both branches so a recycled header
            // does not carry over to another row.
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_list_item, parent, false);
        }
        SortModel model = list.get(position);
        TextView catalog = (TextView) view.findViewById(R.id.catalog);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Each row needs non-empty sortLetters here. Headers appear only for upper-case letters:
        // for 'a', getPositionForSection compares 'A' with 'a' and returns -1.
        char letter = model.getSortLetters().charAt(0);
        if (position == getPositionForSection(letter)) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(model.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        title.setText(model.getName());
        return view;
    }
}
