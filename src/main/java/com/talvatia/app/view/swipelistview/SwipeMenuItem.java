/*
 * Holds the settings of one swipe-menu button. A SwipeMenuCreator fills it through the setters,
 * and SwipeMenuListView reads the fields directly when it builds the button views.
 */
package com.talvatia.app.view.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu: its background, width and title. */
public class SwipeMenuItem {

    Drawable background;
    /**
     * Used as the button's layout width in pixels. If it is left at 0, the button gets no width.
     */
    int width;
    String title;
    /**
     * Passed to TextView.setTextSize, so the value is in sp.
     */
    int titleSize = 14;
    int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
