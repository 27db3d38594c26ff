// Small working replacement for the photofilters Filter, written for this project: a named
// 3x4 colour matrix applied per pixel in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * A named colour filter. Each output channel is a weighted sum of the input red, green and blue
 * plus an offset (one row of the 3x4 matrix), clamped to 0..255; alpha is kept.
 */
public class Filter {

    private final String name;
    private final float[] matrix;

    /**
     * @param matrix 12 values, rows for red, green, blue: {r, g, b, offset} each
     */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the filter in place to a mutable bitmap and returns that bitmap.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3]);
            int ng = clamp(m[4] * r + m[5] * g + m[6] * b + m[7]);
            int nb = clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
            pixels[i] = (p & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
