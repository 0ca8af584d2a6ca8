/*
 * Saves a Bitmap to a file path as a JPEG, adding picture writing to the inherited folder
 * utilities.
 */
package cc.zuv.android.fileio;

import android.graphics.Bitmap;

import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder creation of the common utilities, and picture writing.
 */
public class FileIoUtil extends FileIoUtils {

    /**
     * Writes the picture as a JPEG of the given quality (0-100); false when it could not be written.
     */
    public static boolean writeBmp(Bitmap bitmap, int quality, String path) {
        // Declared outside the try so that the finally block can close whatever stream was opened.
        FileOutputStream out = null;
        try {
            // Creates or truncates the file; a missing folder raises an IOException, which the
            // catch turns into false.
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
