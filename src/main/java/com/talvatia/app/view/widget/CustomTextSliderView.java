/*
 * Builds one slider page from the slider library's text layout and sets the description text. It
 * hides the description bar when the description is null or empty. Loading the picture into the
 * image view and wiring the click are left to bindEventAndShow.
 */
package com.talvatia.app.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slider page of one picture; the description bar under it shows only when there is a description.
 */
public class CustomTextSliderView extends BaseSliderView {

    public CustomTextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The layout is inflated with no parent, so the slider that receives the view places it
        // itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView) v.findViewById(R.id.description);
        description.setText(getDescription());
        v.findViewById(R.id.description_layout)
                .setVisibility(TextUtils.isEmpty(getDescription()) ? View.GONE : View.VISIBLE);
        // Called last, once the description is set, with the image view the picture goes into.
        bindEventAndShow(v, target);
        return v;
    }
}
