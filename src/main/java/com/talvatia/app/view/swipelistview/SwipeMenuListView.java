/*
 * Wraps the caller's adapter so that each row becomes a SwipeLayout holding a button strip as
 * child 0 and the caller's row view as child 1. The strip is built when a row is first made, from
 * a SwipeMenu filled by the creator in force at that moment for the row's view type. Rows made
 * before a creator change keep their old strip. A button tap reads the row's current position from
 * the row's tag and passes it, with the menu and the button's index, to the
 * OnMenuItemClickListener.
 */
package com.talvatia.app.view.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;

/**
 * ListView whose rows slide left to show the buttons its SwipeMenuCreator makes; a tap on a button
 * goes to the OnMenuItemClickListener with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped. Any other adapter is wrapped, so the list
        // works with the MenuAdapter rather than the adapter given.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Wraps each row of the caller's adapter in a SwipeLayout with the menu under it. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        /**
         * View types pass through unchanged, so a recycled row always comes from the same inner
         * view type and its menu strip still fits.
         */
        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        /**
         * Observers register on the inner adapter, so its notifyDataSetChanged reaches the list
         * directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row this adapter returns is a SwipeLayout, so a recycled row can be cast to
            // one.
            SwipeLayout row = (SwipeLayout) convertView;
            if (row == null) {
                row = new SwipeLayout(getContext());
                // The menu strip is added first as child 0, which keeps the caller's view at child
                // 1 for the recycling branch below.
                row.addView(makeMenu(row, inner.getItemViewType(position)),
                        new SwipeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row.addView(inner.getView(position, null, row));
            } else {
                // The inner adapter may reuse the old row view or return a new one. Only a new one
                // replaces child 1.
                View old = row.getChildAt(1);
                View now = inner.getView(position, old, row);
                if (now != old) {
                    row.removeViewAt(1);
                    row.addView(now);
                }
                // A recycled row may have been left swiped open at its old position, so it is
                // closed before it shows a new item.
                row.close();
            }
            // The tag holds the current position because the button listeners are made once per
            // row and must read where the row is now.
            row.setTag(position);
            final int pos = position;
            // A new listener on each call binds the current position and feeds the ListView's
            // normal item click with the inner adapter's id.
            row.setOnSingleClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, pos, inner.getItemId(pos));
                }
            });
            return row;
        }

        private View makeMenu(final SwipeLayout row, int viewType) {
            LinearLayout box = new LinearLayout(getContext());
            final SwipeMenu menu = new SwipeMenu(viewType);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) row.getTag();
                        // The listener field is read at tap time, so a listener set after the rows
                        // were made still receives taps.
                        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            row.close();
                        }
                    }
                });
                // Each button is as wide as its item's width in pixels and as tall as the row.
                box.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return box;
        }
    }

    /** Told which button (index) of which row (position) was tapped; true keeps the menu open. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
