package com.talvatia.basic.utils.image;

/**
 * The one image loader the app uses.
 */
public class ImageControl {

    private static ImageLoadInterface sLoader;

    /**
     * The loader is made on the first call. synchronized means two threads calling at once get the
     * same loader.
     */
    public static synchronized ImageLoadInterface getInstance() {
        if (sLoader == null) {
            sLoader = new ImageLoadInterfaceImpl();
        }
        return sLoader;
    }
}
