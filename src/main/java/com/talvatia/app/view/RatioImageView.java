/*
 * Image view that fills its bounds with centre crop and darkens while pressed.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Picture cell of a NineGridLayout: cropped to its cell, darkened while pressed. */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Multiplying by gray darkens each pixel while pressed; releasing clears the filter, so
        // any colour filter set from outside is lost too.
        if (pressed) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
