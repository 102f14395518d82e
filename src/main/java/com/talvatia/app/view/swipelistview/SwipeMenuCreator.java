package com.talvatia.app.view.swipelistview;

/** Fills the swipe menu of a row with its buttons. */
public interface SwipeMenuCreator {
    /**
     * Called once for each new row, with an empty menu for that row's view type.
     */
    void create(SwipeMenu menu);
}
