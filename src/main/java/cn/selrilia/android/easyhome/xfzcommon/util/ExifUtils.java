/*
 * Copies a fixed list of EXIF tags (time, camera, exposure, GPS and orientation) from a source
 * image file to a destination file and saves them. This lets a re-encoded image keep the original
 * metadata.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * description: 把原图的EXIF信息写入处理后的图片
 */
public class ExifUtils {

    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD, ExifInterface.TAG_ORIENTATION};

    /**
     * @param resetOrientation 目标图已按原方向转正时为true, 方向写为正常
     */
    public static void saveExif(String srcPath, String destPath, boolean resetOrientation) throws IOException {
        ExifInterface src = new ExifInterface(srcPath);
        ExifInterface dest = new ExifInterface(destPath);
        for (String tag : TAGS) {
            String value = src.getAttribute(tag);
            // Tags the source lacks are skipped, leaving any value the destination already has.
            if (value != null) {
                dest.setAttribute(tag, value);
            }
        }
        // Orientation is copied first and then overwritten here, so viewers do not rotate an
        // already upright image again.
        if (resetOrientation) {
            dest.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        }
        // Nothing is written to the destination file until this call. Failures here, or in reading
        // either file, surface as IOException.
        dest.saveAttributes();
    }
}
