// Plain stand-in for the CGE GPU image engine (org.wysaid.nativePort), written for this project.
// No GPU renderer is rebuilt: filterImage_MultipleEffects returns an unchanged copy, so previews
// and crops through it show the photo unfiltered. It still asks the load-image callback for the
// image files a config names, so the app's callback and its assets are exercised.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Entry points the app calls on the CGE engine.
 */
public class CGENativeLibrary {

    /**
     * Supplies the images that a filter config names, and takes them back when done.
     */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /**
     * Returns a new mutable ARGB_8888 copy of the bitmap with no effect rendered. Each word of the
     * config that names an image file is loaded through the callback and handed back to it.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        LoadImageCallback callback = loadImageCallback;
        Object arg = callbackArg;
        if (callback != null && config != null) {
            for (String word : config.trim().split("\\s+")) {
                String lower = word.toLowerCase();
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                    Bitmap loaded = callback.loadImage(word, arg);
                    if (loaded != null) {
                        callback.loadImageOK(loaded, arg);
                    }
                }
            }
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
