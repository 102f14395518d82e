package com.talvatia.basic.utils.measure;

import android.view.View;

public class MeasureUtils {

    /**
     * Height the view wants when measured without constraints, usable before it is laid out.
     */
    public static int getHeight(View view) {
        // Size 0 is ignored under UNSPECIFIED, so no parent limit applies; this replaces the
        // view's last measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
