// Stand-in for com.b.a.b.ImageLoader, an obfuscated copy of Universal-Image-Loader's
// ImageLoader that Cl_HealthDoctorTeamActivity imports: hands the call to the real UIL,
// setting UIL up with its default configuration the first time if the app has not.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader real =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!real.isInited()) {
            real.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        real.displayImage(uri, view, options != null ? options.real : null);
    }
}
