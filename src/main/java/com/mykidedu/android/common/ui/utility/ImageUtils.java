/*
 * Static picture helpers. compress scales a bitmap to a box and lowers JPEG quality in steps until
 * it fits a byte budget, then writes the bytes to a file. ThumbnailsImagePathQuery asks MediaStore
 * for the thumbnail file of one gallery image.
 */
package com.mykidedu.android.common.ui.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the older screens: shrinking a photo for upload, finding a gallery thumbnail.
 */
public class ImageUtils {

    /**
     * Writes bitmap to path as a JPEG scaled down to fit maxWidth x maxHeight (either way round) and
     * compressed until it takes at most maxBytes; false when it could not be written.
     */
    public static boolean compress(Bitmap bitmap, String path, float maxWidth, float maxHeight, int maxBytes) {
        float longSide = Math.max(maxWidth, maxHeight);
        float shortSide = Math.min(maxWidth, maxHeight);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The box is matched long side to long side. A 4000x3000 photo into 1280x720 gives
        // min(1280/4000=0.32, 720/3000=0.24)=0.24, so 960x720. The outer min with 1 leaves smaller
        // pictures at their size.
        float scale = Math.min(1f, Math.min(longSide / Math.max(w, h), shortSide / Math.min(w, h)));
        // Math.max(1, ...) keeps a very thin picture from rounding to zero pixels, which
        // createScaledBitmap rejects.
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true)
                : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Quality goes 100, 90, ... 10 and the loop stops at the first that fits. It also stops
        // after the attempt at 10, when quality would reach 0, so the file written can still be
        // larger than maxBytes.
        do {
            // reset drops the previous attempt's bytes, so only the last compression is written to
            // the file.
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 0);
        try {
            FileOutputStream file = new FileOutputStream(path);
            try {
                out.writeTo(file);
            } finally {
                file.close();
            }
            return true;
        } catch (IOException e) {
            // A failure to open, write or close the file returns false.
            return false;
        }
    }

    /**
     * The file of the gallery's thumbnail of the picture imageId, or null when it has none.
     */
    public static String ThumbnailsImagePathQuery(Context context, long imageId) {
        // Selects the thumbnail rows whose IMAGE_ID equals imageId and asks only for the DATA
        // column, so column 0 is the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.DATA}, MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                new String[]{String.valueOf(imageId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // When one image has several thumbnails, the first row returned is used.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
