/*
 * Supplies Picasso transformations that round the corners of loaded images.
 */
package com.talvatia.app.utils;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

public class Transform {

    public static Transformation onRadius(int radius) {
        // The radius is in dp, and oval(false) rounds the corners instead of cropping the image to
        // an ellipse.
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(radius)
                .oval(false)
                .build();
        return transformation;
    }

}
