/*
 * Shows category entities in a list with a pinned section header. Each row shows its entity's
 * name, and it shows a header label with the category name when that name differs from the
 * previous row's. As the scroll listener, the adapter passes the first visible position to a
 * PinnedHeaderListView. That list asks getPinnedHeaderState whether the header is hidden, shown or
 * being pushed up, and calls configurePinnedHeader to write that position's category name into the
 * floating header.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.CategoryEntity;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;

    /**
     * The constructor stores the caller's list directly, and getCount and getItem read it without
     * null checks, so it must not be null.
     */
    private List<CategoryEntity> list;// listview的数据源

    public CategoryAdapter(Context context, List<CategoryEntity> list) {
        super();
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CategoryEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView name;
        TextView laberText;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int firstvisibleposition = position;
        if (getCount() == 0 || position < 0) {
            return 0; // header gone
        }
        // State 2 is returned when the first visible row and the row after it are in different
        // categories. For example, categories A, A, B at positions 0 to 2 give state 1 for
        // position 0 and state 2 for position 1.
        if (isMove(firstvisibleposition)) {
            return 2; // header pushed up
        }
        return 1; // header visible
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header text is only rewritten for a non-empty category name; an empty name leaves
        // whatever text the header already had.
        String date = getItem(position).getmCategoryName();
        if (!TextUtils.isEmpty(date)) {
            TextView   textView = (TextView) header.findViewById(R.id.header);
            textView.setText(date);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Other list types are ignored, so pinned-header handling only runs under a
        // PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view)
                    .controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against a parent.
            convertView = inflater.inflate(R.layout.listview_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.laberText = (TextView) convertView
                    .findViewById(R.id.header);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CategoryEntity mContent = getItem(position);
        viewHolder.name.setText(mContent.getName());

        // A row shows its label only when it starts a new category. Row 0 always does; later rows
        // compare with the previous row through TextUtils.equals, which treats two nulls as equal.
        if (position > 0) {
            CategoryEntity preContent = getItem(position - 1);
            if (TextUtils.equals(mContent.getmCategoryName(), preContent.getmCategoryName())) {
                viewHolder.laberText.setVisibility(View.GONE);
            } else {
                viewHolder.laberText.setVisibility(View.VISIBLE);
                viewHolder.laberText.setText(mContent
                        .getmCategoryName());
            }
        } else {
            viewHolder.laberText.setVisibility(View.VISIBLE);
            viewHolder.laberText.setText(mContent.getmCategoryName());
        }
        // Backgrounds alternate by even and odd position, independent of category.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ebf7db"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * 判读是否为不同类属
     */
    private boolean isMove(int firstvisiable) {
        // With a single row, or on the last row, there is no following row to compare against.
        if (getCount() <= 1 || firstvisiable + 1 >= getCount()) {
            return false;
        }
        CategoryEntity current = getItem(firstvisiable);
        // The range check above guarantees that firstvisiable + 1 is a valid index here.
        CategoryEntity next = getItem(firstvisiable + 1);
        // Null entities or null category names count as the same category, so no push-up is
        // reported.
        if (current == null || next == null) {
            return false;
        }
        String _currentCategoryName = current.getmCategoryName();
        String _nextCategoryName = next.getmCategoryName();
        if (_currentCategoryName == null || _nextCategoryName == null) {
            return false;
        }

        return !_currentCategoryName.equals(_nextCategoryName);
    }
}
