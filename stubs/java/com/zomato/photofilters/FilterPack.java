// Small working replacement for the photofilters FilterPack, written for this project: five
// looks, each a different colour matrix.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The set of ready-made filters shown in the filter list.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Warm", new float[]{
                1.15f, 0f, 0f, 10f,
                0f, 1.05f, 0f, 5f,
                0f, 0f, 0.85f, 0f}));
        filters.add(new Filter("Cool", new float[]{
                0.85f, 0f, 0f, 0f,
                0f, 1.0f, 0f, 5f,
                0f, 0f, 1.15f, 15f}));
        filters.add(new Filter("Faded", new float[]{
                0.65f, 0.1f, 0.05f, 45f,
                0.05f, 0.7f, 0.05f, 45f,
                0.05f, 0.1f, 0.6f, 50f}));
        filters.add(new Filter("Contrast", new float[]{
                1.5f, 0f, 0f, -64f,
                0f, 1.5f, 0f, -64f,
                0f, 0f, 1.5f, -64f}));
        filters.add(new Filter("B&W", new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f}));
        return filters;
    }
}
