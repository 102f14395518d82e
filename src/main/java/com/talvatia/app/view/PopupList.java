/*
 * Builds a popup menu bar each time a row of a list is long pressed. init stores the listener and
 * items, and installs the long-click handler only when the anchor is an AbsListView. That handler
 * first lets the OnItemLongListener change the items for the row, then show builds a fresh
 * horizontal bar of text items and opens it centred above the row. A tap on an item dismisses the
 * popup and reports the row view, its position and the item index.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A long press on a row of the list opens a dark bar of menu items over that row; the listener
 * hears which item was picked for which row.
 */
public class PopupList {

    public interface OnItemLongListener {
        /** Called before the menu opens, so the caller can change the items for that row. */
        void OnItemLongListener(int pos);
    }

    public interface OnPopupListClickListener {
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    private Context context;
    /**
     * Replaced by a copy on every setPopupMenuItemList, so later changes to the caller's list do
     * not reach the menu.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    private OnPopupListClickListener clickListener;
    private PopupWindow popupWindow;

    public void init(Context context, View anchorView, List<String> popupItemList,
                     final OnItemLongListener longListener, OnPopupListClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        setPopupMenuItemList(popupItemList);
        if (anchorView instanceof AbsListView) {
            ((AbsListView) anchorView).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (longListener != null) {
                        longListener.OnItemLongListener(position);
                    }
                    show(view, position);
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });
        }
    }

    public void setPopupMenuItemList(List<String> popupItemList) {
        popupMenuItemList = new ArrayList<>(popupItemList);
    }

    private void show(final View contextView, final int contextPosition) {
        // An empty item list shows nothing, so setting no items in the long listener keeps the
        // menu closed for that row.
        if (popupMenuItemList.isEmpty()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0333333);
        background.setCornerRadius(4 * density);
        bar.setBackground(background);
        for (int i = 0; i < popupMenuItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupMenuItemList.get(i));
            item.setTextColor(Color.WHITE);
            int padding = (int) (12 * density);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popupWindow holds the window of the latest show, which is the one holding
                    // this item.
                    popupWindow.dismiss();
                    if (clickListener != null) {
                        clickListener.onPopupListClick(contextView, contextPosition, position);
                    }
                }
            });
            bar.addView(item);
        }
        popupWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // The bar is measured before it is shown so its size can be used to place it.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        contextView.getLocationOnScreen(location);
        // Centres the bar over the row and puts its bottom on the row's top; for a row whose top
        // is within the bar's height of the screen top, y is clamped to 0 and the bar overlaps the
        // row.
        int x = location[0] + (contextView.getWidth() - bar.getMeasuredWidth()) / 2;
        int y = Math.max(0, location[1] - bar.getMeasuredHeight());
        popupWindow.showAtLocation(contextView, Gravity.TOP | Gravity.START, x, y);
    }
}
