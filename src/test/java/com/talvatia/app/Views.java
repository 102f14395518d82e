package com.talvatia.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views in a tree by what they show. */
public final class Views {
    private Views() {
    }

    /** The first text view under v (v included) whose text is text, or null. */
    public static TextView withText(View v, String text) {
        // Compares the whole text exactly, without trimming; text must not be null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            // Depth first, children in index order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
