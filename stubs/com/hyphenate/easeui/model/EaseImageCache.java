// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps by path, up to an eighth of the heap. */
public class EaseImageCache {
    private static final EaseImageCache INSTANCE = new EaseImageCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static EaseImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }
}
