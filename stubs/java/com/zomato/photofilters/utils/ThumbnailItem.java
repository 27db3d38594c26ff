// Small working replacement for the photofilters ThumbnailItem, written for this project.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One entry of the filter list: its preview image, its filter (null for "Normal") and its name.
 */
public class ThumbnailItem {

    public Bitmap image;
    public Filter filter;
    public String filterName;

    public ThumbnailItem() {
    }
}
