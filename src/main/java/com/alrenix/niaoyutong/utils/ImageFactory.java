package com.alrenix.niaoyutong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class ImageFactory {

    /**
     * Decodes the image at path, scales it so its shorter side is edgeLength and crops the centre square
     * of edgeLength x edgeLength. Returns null when the file cannot be decoded.
     */
    public static Bitmap centerSquareScaleBitmap(String path, int edgeLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= edgeLength) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || edgeLength <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shorter = Math.min(width, height);
        int scaledWidth = Math.max(edgeLength, width * edgeLength / shorter);
        int scaledHeight = Math.max(edgeLength, height * edgeLength / shorter);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        Bitmap result = Bitmap.createBitmap(scaled, (scaledWidth - edgeLength) / 2,
                (scaledHeight - edgeLength) / 2, edgeLength, edgeLength);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
