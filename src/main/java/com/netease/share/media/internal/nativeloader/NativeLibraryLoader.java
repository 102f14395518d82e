/*
 * Loads a native library by trying the plain name first, then the name plus "_" and each ABI the
 * device reports, and last the name plus "_armeabi-v7a". It throws UnsatisfiedLinkError only when
 * every attempt fails.
 */
package com.netease.share.media.internal.nativeloader;

public final class NativeLibraryLoader {

    public static void loadNativeLibrary(String libraryName) {

        try {
            System.loadLibrary(libraryName);
            return;
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
        }

        String[] abis = null;
        // SUPPORTED_ABIS exists only from API 21, so older devices fall back to the single CPU_ABI
        // value.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            abis = android.os.Build.SUPPORTED_ABIS;
        }

        if (abis == null) {
            abis = new String[]{
                        android.os.Build.CPU_ABI
            };
        }

        boolean load = false;
        for (final String abi : abis) {
            try {
                // For example, library "foo" on an arm64-v8a device tries "foo_arm64-v8a"; the
                // first ABI that loads ends the loop.
                System.loadLibrary(libraryName + "_" + abi);
                load = true;
            } catch (UnsatisfiedLinkError ule) {
                ule.printStackTrace();
            }
            if (load) {
                break;
            }
        }

        if (!load) {
            try {
                System.loadLibrary(libraryName + "_" + "armeabi-v7a");
                return;
            } catch (UnsatisfiedLinkError ule) {
                throw new UnsatisfiedLinkError("Can not load " + libraryName + " library. \n"
                        + "");
            }
        }
    }
}
