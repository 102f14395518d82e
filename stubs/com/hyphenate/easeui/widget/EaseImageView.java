// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EaseImageView extends ImageView {
    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 keeps the picture as it is, 1 round, 2 rectangle; the stand-in draws it plainly. */
    public void setShapeType(int shapeType) {
    }
}
