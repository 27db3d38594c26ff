// Small working replacement for the photofilters ThumbnailsManager, written for this project.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects thumbnail items and renders each one's filter onto its own copy of the image.
 */
public class ThumbnailsManager {

    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static synchronized void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    public static synchronized void clearThumbs() {
        thumbs.clear();
    }

    /**
     * Returns the added items, each with its filter applied to a separate copy of its image
     * (items without a filter keep their image), and empties the store.
     */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>(thumbs);
        for (ThumbnailItem item : processed) {
            if (item.filter != null) {
                item.image = item.filter.processFilter(item.image.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
        thumbs.clear();
        return processed;
    }
}
