/*
 * The scaling helpers wrap createScaledBitmap with filtering on, and both colour conversions share
 * mapPixels, differing only in the colour used for light pixels. Each returns a new bitmap rather
 * than changing the input.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmap helpers for cutting a handwritten signature out of a photo.
 */
public class BitMapUtil {

    private static final int THRESHOLD = 128;

    /**
     * A copy enlarged by multiple, e.g. 400x250 with multiple 2 gives 800x500.
     */
    public static Bitmap zoomDrawable(Bitmap bitmap, int width, int height, int multiple) {
        // A multiple below 1 is treated as 1, so the result is never smaller than width × height;
        // e.g. 0 keeps 400x250.
        int m = Math.max(multiple, 1);
        return Bitmap.createScaledBitmap(bitmap, width * m, height * m, true);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Black and white: each pixel whose grey level is below 128 becomes black, the rest white.
     */
    public static Bitmap getBinaryzationBitmap(Bitmap bitmap) {
        return mapPixels(bitmap, Color.WHITE);
    }

    /**
     * Like getBinaryzationBitmap, but the light background becomes transparent.
     */
    public static Bitmap getImageToChange(Bitmap bitmap) {
        return mapPixels(bitmap, Color.TRANSPARENT);
    }

    private static Bitmap mapPixels(Bitmap bitmap, int light) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Weighted grey of red, green and blue; e.g. pure red (255, 0, 0) gives 76, which is
            // below 128 and so turns black.
            int grey = (int) (Color.red(p) * 0.3 + Color.green(p) * 0.59 + Color.blue(p) * 0.11);
            // Fully transparent pixels count as light whatever their colour; otherwise alpha is
            // ignored, and the result holds only opaque black or the light colour.
            pixels[i] = Color.alpha(p) > 0 && grey < THRESHOLD ? Color.BLACK : light;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
