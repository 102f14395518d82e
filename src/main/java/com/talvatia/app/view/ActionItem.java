package com.talvatia.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a TitlePopup: an icon and an optional title.
 */
public class ActionItem {
    public final Drawable mDrawable;
    public final CharSequence mTitle;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        mTitle = title;
        // The drawable is loaded when the item is built, so the resource id must exist by then.
        mDrawable = context.getResources().getDrawable(drawableId);
    }
}
