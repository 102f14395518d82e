/*
 * Groups one row's layout, two text views and an image so they can be kept on a view and reused.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView bookingNumText;
    TextView bookingTimeText;
    RelativeLayout itemLayout;
    ImageView selectImg;
}
