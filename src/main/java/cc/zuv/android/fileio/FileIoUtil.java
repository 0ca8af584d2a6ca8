package cc.zuv.android.fileio;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder creation and picture writing.
 */
public class FileIoUtil {

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean makeFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Writes the picture as a JPEG of the given quality (0-100); false when it could not be written.
     */
    public static boolean writeBmp(Bitmap bitmap, int quality, String path) {
        FileOutputStream out = null;
        try {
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
