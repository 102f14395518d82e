package com.talvatia.app.view.swipelistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons a SwipeMenuCreator puts behind the rows of one view type. */
public class SwipeMenu {

    private final int viewType;
    /**
     * Read by SwipeMenuListView in adding order; a button's index is its place in this list.
     */
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
