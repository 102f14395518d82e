package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talvatia.app.custom.CircleImageView;

/**
 * Round avatar view: draws its picture centre-cropped into a circle.
 */
public class RoundImageView extends CircleImageView {

    /**
     * Both constructors only pass through; the round drawing comes entirely from CircleImageView.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
