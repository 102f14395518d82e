// Stand-in for com.b.a.b.f, the builder of the obfuscated Universal-Image-Loader options that
// Cl_HealthDoctorTeamActivity uses. The same chain with real names stands in
// Cl_HealthDoctorActivity (placeholder drawable three times, memory and disk cache, bitmap
// config, build); this builder hands each call to the real UIL builder in that order.
package com.b.a.b;

import android.graphics.Bitmap;

public class f {
    private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

    /** Image shown while loading. */
    public f a(int imageRes) {
        b.showImageOnLoading(imageRes);
        return this;
    }

    /** Image shown for an empty address. */
    public f b(int imageRes) {
        b.showImageForEmptyUri(imageRes);
        return this;
    }

    /** Image shown when loading fails. */
    public f c(int imageRes) {
        b.showImageOnFail(imageRes);
        return this;
    }

    /** Keep in memory. */
    public f a(boolean cache) {
        b.cacheInMemory(cache);
        return this;
    }

    /** Keep on disk. */
    public f b(boolean cache) {
        b.cacheOnDisk(cache);
        return this;
    }

    public f a(Bitmap.Config config) {
        b.bitmapConfig(config);
        return this;
    }

    public DisplayImageOptions a() {
        return new DisplayImageOptions(b.build());
    }
}
