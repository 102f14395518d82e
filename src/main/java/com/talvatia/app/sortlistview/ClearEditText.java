/*
 * An EditText that watches its own text and keeps the right compound drawable in step with it.
 * updateClearIcon swaps the clear icon in or out after every change and after setVisibleClearIcon.
 * onTouchEvent treats a release inside that icon's area as a clear. The left, top and bottom
 * drawables pass through untouched.
 */
package com.talvatia.app.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a clear icon at its right end; the icon shows while there is text (unless
 * hidden with setVisibleClearIcon) and a tap on it empties the box.
 */
public class ClearEditText extends EditText implements TextWatcher {

    private Drawable clearDrawable;
    private boolean clearIconEnabled = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable set in the layout becomes the clear icon; otherwise a platform icon is
        // used. Bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing without them.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // This first call hides the icon when the box starts empty.
        updateClearIcon();
    }

    public void setVisibleClearIcon(boolean visible) {
        clearIconEnabled = visible;
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = clearIconEnabled && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the drawable plus its padding gap: with width 300, total right padding
        // 60 and right padding 10, x must lie between 240 and 290. Only ACTION_UP is checked, so
        // the press and moves still reach the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing triggers onTextChanged, which hides the icon again. Returning true keeps
            // this release from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
