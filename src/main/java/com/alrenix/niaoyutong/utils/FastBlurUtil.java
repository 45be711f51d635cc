package com.alrenix.niaoyutong.utils;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: three horizontal and vertical passes of a running box of the given radius,
 * which comes close to a Gaussian blur. The larger the radius, the stronger the blur.
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int radius) {
        // Blurs a mutable ARGB_8888 copy and leaves source as it is; a radius below 1 returns the
        // copy unblurred.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows (length w, step 1) go into tmp, then columns (length h, step w) go back into pix,
        // so after each pass pix holds the result.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, 1, w);
            boxBlur(tmp, pix, h, w, radius, w, 1);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of length len (step between pixels) from src into dst; lines lie lineStep apart. Edges are
     * clamped.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        // E.g. radius 2 averages 5 pixels; each sum stays at most 255 times div.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the window for position 0, repeating the edge pixel for the positions before
            // the start.
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                // Alpha uses >>> because >> would sign-extend the top byte.
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Channels are integer-divided, so averages round down.
                dst[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step: pixel i-r leaves and pixel i+r+1 enters, both
                // clamped to the line.
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
