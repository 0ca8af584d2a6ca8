/*
 * Writes downscaled JPEG copies of an image file into the cache's image folder. The two public
 * methods only choose the longest side, the quality and the name prefix. scaled first reads just
 * the bounds to pick a power-of-two sample size, then decodes the reduced bitmap and scales it
 * down exactly.
 */
package cn.selrilia.android.easyhome.teacher.imkit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images the chat sends: a small thumbnail and a compressed copy, written to the app's cache.
 */
public class ImageUtils {
    private static final int THUMB_SIZE = 200;
    private static final int MAX_SIZE = 1280;

    /** A JPEG thumbnail of at most 200px a side, or null when the image cannot be read. */
    public static File genThumbImgFile(String srcImgPath) {
        return scaled(srcImgPath, THUMB_SIZE, 60, "thumb_");
    }

    /** A JPEG copy of at most 1280px a side, or null when the image cannot be read. */
    public static File compressImage(String srcImgPath) {
        return scaled(srcImgPath, MAX_SIZE, 80, "compress_");
    }

    private static File scaled(String path, int maxSide, int quality, String prefix) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Zero sizes mean the file is missing or cannot be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while one more halving still keeps the longest side at or above
        // maxSide. For 4000x3000 and 1280, 2000 passes and 1000 fails, so sample is 2.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Capped at 1 so small images are never enlarged; a 2000x1500 decode gets 0.64 and becomes
        // 1280x960.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap s = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = s;
        }
        File dir = new File(UIUtils.getContext().getCacheDir(), "image");
        dir.mkdirs();
        File out = new File(dir, prefix + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on both the success path and the IOException path, releasing the bitmap after
            // compress.
            bitmap.recycle();
        }
    }
}
