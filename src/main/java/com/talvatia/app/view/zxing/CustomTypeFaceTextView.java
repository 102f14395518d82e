/*
 * A TextView that applies the application object's typeface in each of its three constructors, so
 * instances built in code or inflated from XML share one font.
 */
package com.talvatia.app.view.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvatia.app.root.ksdApplication;

public class CustomTypeFaceTextView extends TextView {
    public CustomTypeFaceTextView(Context context) {
        super(context);
        // Called after super, so it overrides any typeface that XML attributes or a style already
        // set.
        setTypeface(ksdApplication.getApp().getTypeface());
    }

    public CustomTypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ksdApplication.getApp().getTypeface());
    }

    public CustomTypeFaceTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ksdApplication.getApp().getTypeface());
    }
}
