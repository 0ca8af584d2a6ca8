/*
 * Reads the EXIF orientation of a photo file, turns a Bitmap upright by that angle, and writes it
 * to a file. amendRotatePhoto chains the three steps, and ImageUtils.compressQuality uses the two
 * package-private helpers on a bitmap it has already scaled.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * description: 照片方向的读取与修正
 */
public class PhotoBitmapUtils {

    /**
     * 照片EXIF中记录的旋转角度(0/90/180/270), 读取失败为0
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored orientations and a missing tag all fall to 0, so only pure
                    // rotations are corrected.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 把照片按EXIF角度转正后以JPEG保存到toPath
     *
     * @return 保存后的路径, 失败时为 ""
     */
    public static String amendRotatePhoto(String fromPath, String toPath) {
        // Decodes at full resolution, so memory use grows with the photo's pixel count.
        Bitmap bitmap = BitmapFactory.decodeFile(fromPath);
        if (bitmap == null) {
            return "";
        }
        Bitmap rotated = rotateBitmap(bitmap, readPictureDegree(fromPath));
        return saveBitmap(rotated, toPath, Bitmap.CompressFormat.JPEG, 100) ? toPath : "";
    }

    static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // At 0 the same instance comes back. Otherwise a new rotated bitmap is built, and the
        // input is left to the caller.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        try (OutputStream out = new FileOutputStream(path)) {
            // An unwritable path raises FileNotFoundException, which is an IOException, so the
            // method returns false. The stream is closed on every path.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
