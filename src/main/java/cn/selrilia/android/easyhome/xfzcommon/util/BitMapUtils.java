/*
 * Offers two bitmap operations: whole-number upscaling through a Matrix, and black-and-white
 * thresholding into a new ARGB_8888 bitmap.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * description: 位图缩放与二值化
 */
public class BitMapUtils {

    /**
     * 按整数倍放大位图
     *
     * @param w     原图宽度, h 原图高度 (尺寸以位图本身为准)
     * @param ratio 放大倍数
     */
    public static Bitmap zoomDrawable(Bitmap bitmap, int w, int h, int ratio) {
        // A null bitmap, or a ratio of 1 or less, returns the input itself rather than a copy.
        if (bitmap == null || ratio <= 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // With ratio 2, a 100x80 bitmap becomes 200x160. Passing true filters the enlarged pixels
        // to smooth them.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 二值化: 灰度低于128的像素变黑, 其余变白, 透明度不变
     */
    public static Bitmap getBinaryzationBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Applies the luma weights 0.299, 0.587 and 0.114 in integer thousandths. Pure red
            // (255,0,0) gives 76245 / 1000 = 76, which is below 128, so it turns black.
            int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            int v = gray < 128 ? 0 : 255;
            pixels[i] = Color.argb(Color.alpha(p), v, v, v);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
