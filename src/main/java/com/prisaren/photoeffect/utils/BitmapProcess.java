package com.prisaren.photoeffect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisaren.photoeffect.custom.StickerView;
import com.zomato.photofilters.imageprocessors.Filter;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The editor's pixel work in plain Java: a filter, then the adjustment sliders, then the frame and
 * stickers drawn over the result. Pixels are read into an int array, changed there and written
 * back; alpha is kept. A slider at its neutral value skips its step, so it changes nothing.
 */
public class BitmapProcess {

    /**
     * Temperature slider position that changes nothing.
     */
    private static final int TEMPERATURE_NEUTRAL = 9;
    /**
     * Added to red and taken from blue for each temperature step above neutral.
     */
    private static final float TEMPERATURE_STEP = 8f;
    /**
     * Vignette slider value that darkens the corners fully.
     */
    private static final float VIGNETTE_MAX = 100f;
    /**
     * Sharpen slider value that gives the full kernel amount of 1.
     */
    private static final float SHARPEN_MAX = 10f;

    /**
     * The context is not needed for the pixel work; the callers pass it when they create one.
     */
    public BitmapProcess(Context context) {
    }

    /**
     * Applies the filter when there is one, then each adjustment that is off its neutral value:
     * brightness, contrast, saturation, temperature and vignette per pixel, then sharpen, then
     * blur. The bitmap must be mutable; it is changed in place and returned.
     *
     * @param brightness  offset added to each channel, -100..100, 0 neutral
     * @param contrast    multiplier around mid-grey 128, 1 neutral
     * @param saturation  multiplier around each pixel's luminance, 1 neutral
     * @param vignette    corner darkening, 0 off, 100 full
     * @param sharpen     kernel amount, 0 off, 10 full
     * @param blur        box blur radius in pixels, 0 off
     * @param temperature step 0..18, 9 neutral, lower cooler, higher warmer
     */
    public Bitmap resetControlSeekbar(Bitmap bitmap, Filter filter, int brightness, float contrast, float saturation, int vignette, int sharpen, int blur, int temperature) {
        if (filter != null) {
            bitmap = filter.processFilter(bitmap);
        }
        boolean doContrast = Math.abs(contrast - 1f) > 1e-4f;
        boolean doSaturation = Math.abs(saturation - 1f) > 1e-4f;
        boolean doTemperature = temperature != TEMPERATURE_NEUTRAL;
        boolean perPixel = brightness != 0 || doContrast || doSaturation || doTemperature || vignette > 0;
        if (!perPixel && sharpen <= 0 && blur <= 0) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        if (perPixel) {
            float warm = (temperature - TEMPERATURE_NEUTRAL) * TEMPERATURE_STEP;
            float vignetteStrength = Math.min(vignette, VIGNETTE_MAX) / VIGNETTE_MAX;
            float halfW = width / 2f;
            float halfH = height / 2f;
            for (int y = 0; y < height; y++) {
                float dy = (y + 0.5f - halfH) / halfH;
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    int p = pixels[i];
                    float r = (p >> 16) & 0xff;
                    float g = (p >> 8) & 0xff;
                    float b = p & 0xff;
                    if (brightness != 0) {
                        r = clamp(r + brightness);
                        g = clamp(g + brightness);
                        b = clamp(b + brightness);
                    }
                    if (doContrast) {
                        r = clamp((r - 128f) * contrast + 128f);
                        g = clamp((g - 128f) * contrast + 128f);
                        b = clamp((b - 128f) * contrast + 128f);
                    }
                    if (doSaturation) {
                        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                        r = clamp(lum + (r - lum) * saturation);
                        g = clamp(lum + (g - lum) * saturation);
                        b = clamp(lum + (b - lum) * saturation);
                    }
                    if (doTemperature) {
                        r = clamp(r + warm);
                        b = clamp(b - warm);
                    }
                    if (vignette > 0) {
                        float dx = (x + 0.5f - halfW) / halfW;
                        // 0 at the centre, 1 at the corners.
                        float d2 = (dx * dx + dy * dy) / 2f;
                        float factor = 1f - vignetteStrength * d2;
                        r *= factor;
                        g *= factor;
                        b *= factor;
                    }
                    pixels[i] = (p & 0xff000000) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
                }
            }
        }
        if (sharpen > 0) {
            pixels = sharpen(pixels, width, height, Math.min(sharpen, SHARPEN_MAX) / SHARPEN_MAX);
        }
        if (blur > 0) {
            pixels = boxBlur(pixels, width, height, blur);
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Renders the config text at the given intensity through CGE, then applies the adjustments to
     * that result with no photofilters filter.
     */
    public Bitmap editBitmapWithNewFilter(Bitmap bitmap, float intensity, String config, int brightness, float contrast, float saturation, int vignette, int sharpen, int blur, int temperature) {
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, intensity);
        return resetControlSeekbar(filtered, null, brightness, contrast, saturation, vignette, sharpen, blur, temperature);
    }

    /**
     * Draws the frame and the stickers into the full-size bitmap. The views are preview size, so
     * each sticker's place, size and rotation relative to the photo view are scaled up to the
     * bitmap. The frame, when shown, is stretched over the whole picture at the given alpha.
     */
    public void drawStickerOnBitmapVersion2(Bitmap bitmap, ImageView frame, ImageView photo, FrameLayout frameLayout, Bitmap frameBitmap, float alpha) {
        Canvas canvas = new Canvas(bitmap);
        if (frame.getVisibility() == View.VISIBLE && frameBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(Math.round(alpha * 255));
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        }
        if (photo.getWidth() == 0 || photo.getHeight() == 0) {
            return;
        }
        float sx = bitmap.getWidth() / (float) photo.getWidth();
        float sy = bitmap.getHeight() / (float) photo.getHeight();
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            View child = frameLayout.getChildAt(i);
            if (!(child instanceof StickerView)) {
                continue;
            }
            canvas.save();
            canvas.scale(sx, sy);
            canvas.translate(child.getX() - photo.getX(), child.getY() - photo.getY());
            canvas.rotate(child.getRotation(), child.getWidth() / 2f, child.getHeight() / 2f);
            child.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns a copy of the source turned clockwise by the angle in degrees.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 3x3 sharpen: each channel becomes c + amount * (4c - up - down - left - right). Edge pixels
     * reuse their nearest neighbour inside the image.
     */
    private static int[] sharpen(int[] src, int width, int height, float amount) {
        int[] out = new int[src.length];
        for (int y = 0; y < height; y++) {
            int up = Math.max(y - 1, 0) * width;
            int down = Math.min(y + 1, height - 1) * width;
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, width - 1);
                int c = src[row + x];
                int n = src[up + x];
                int s = src[down + x];
                int w = src[row + left];
                int e = src[row + right];
                int result = c & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int cc = (c >> shift) & 0xff;
                    int edges = 4 * cc - ((n >> shift) & 0xff) - ((s >> shift) & 0xff)
                            - ((w >> shift) & 0xff) - ((e >> shift) & 0xff);
                    result |= Math.round(clamp(cc + amount * edges)) << shift;
                }
                out[row + x] = result;
            }
        }
        return out;
    }

    /**
     * Box blur of the colour channels with the given radius, done as a horizontal pass then a
     * vertical pass with running sums. Edges repeat the border pixel; each pixel keeps its alpha.
     */
    private static int[] boxBlur(int[] src, int width, int height, int radius) {
        int[] tmp = new int[src.length];
        blurPass(src, tmp, width, height, 1, width, radius);
        int[] out = new int[src.length];
        blurPass(tmp, out, height, width, width, 1, radius);
        for (int i = 0; i < out.length; i++) {
            out[i] = (src[i] & 0xff000000) | (out[i] & 0x00ffffff);
        }
        return out;
    }

    /**
     * One blur pass along lines of the given length. step moves along a line, lineStep moves to
     * the next line, so the same code runs over rows (1, width) and columns (width, 1).
     */
    private static void blurPass(int[] src, int[] dst, int length, int lines, int step, int lineStep, int radius) {
        int window = 2 * radius + 1;
        int last = length - 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[base + Math.min(Math.max(k, 0), last) * step];
                sumR += (p >> 16) & 0xff;
                sumG += (p >> 8) & 0xff;
                sumB += p & 0xff;
            }
            for (int k = 0; k < length; k++) {
                dst[base + k * step] = ((sumR / window) << 16) | ((sumG / window) << 8) | (sumB / window);
                int in = src[base + Math.min(k + radius + 1, last) * step];
                int out = src[base + Math.max(k - radius, 0) * step];
                sumR += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sumG += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sumB += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : (value > 255f ? 255f : value);
    }
}
