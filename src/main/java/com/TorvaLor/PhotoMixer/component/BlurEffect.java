/*
 * apply shrinks the bitmap so its longer side is at most MAX_SIDE. It then runs boxPass three
 * times across rows and columns over an int pixel array, and scales the result back to the
 * source's size. boxPass keeps a running sum per channel over a sliding window, so each pass costs
 * the same whatever the radius. The source is never recycled; the intermediate bitmaps are.
 */
package com.TorvaLor.PhotoMixer.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: three box-blur passes each way, which come close to a Gaussian
 * blur reaching about {@code radius} pixels. Large bitmaps are blurred at a reduced size and
 * scaled back up, which looks the same and costs far less.
 */
public final class BlurEffect {

    private static final int MAX_SIDE = 720;

    private BlurEffect() {
    }

    /** Returns a new bitmap: the source blurred by radius, or a plain copy when radius <= 0. */
    public static Bitmap apply(Context context, Bitmap source, int radius) {
        if (radius <= 0) return source.copy(Bitmap.Config.ARGB_8888, true);
        int width = source.getWidth(), height = source.getHeight();
        // Example: a 1440 x 1080 source gives ratio 0.5 and a 720 x 540 working copy; sources that
        // already fit within MAX_SIDE keep ratio 1.
        float ratio = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        int w = Math.max(1, Math.round(width * ratio)), h = Math.max(1, Math.round(height * ratio));
        Bitmap small = ratio < 1 ? Bitmap.createScaledBitmap(source, w, h, true) : source;

        int[] pixels = new int[w * h], buffer = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is scaled with the image and split over three passes: radius 30 at ratio 0.5
        // gives box 5, which is a window of 11 pixels.
        int box = Math.max(1, Math.round(radius * ratio / 3f));
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, buffer, w, h, box, true);
            // Rows go from pixels into buffer and columns go back into pixels, so after the loop
            // the result is in pixels.
            boxPass(buffer, pixels, w, h, box, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        if (small != source) small.recycle();
        if (ratio < 1) {
            Bitmap full = Bitmap.createScaledBitmap(result, width, height, true);
            if (full != result) result.recycle();
            result = full;
        }
        return result;
    }

    /** One box pass along rows (horizontal) or columns, with edge pixels repeated. */
    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h, step = horizontal ? 1 : w;
        int size = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int k = -r; k <= r; k++) {
                // Indices below 0 or past the end are clamped, so the edge pixel is repeated for
                // the part of the window outside the line.
                int p = src[base + Math.min(Math.max(k, 0), length - 1) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = (a / size) << 24 | (red / size) << 16 | (green / size) << 8 | blue / size;
                // Each step drops the pixel at i - r and adds the one at i + r + 1, both clamped,
                // so the window stays 2r + 1 wide.
                int out = src[base + Math.max(i - r, 0) * step];
                int in = src[base + Math.min(i + r + 1, length - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
