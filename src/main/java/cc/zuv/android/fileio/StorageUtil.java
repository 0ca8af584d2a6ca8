/*
 * Picks a root folder path for app files, preferring external storage and falling back to the
 * device's data folder when external storage is not mounted.
 */
package cc.zuv.android.fileio;

import android.os.Environment;

/**
 * Root folders for the app's files.
 */
public class StorageUtil {

    /**
     * Returned whether or not the storage is mounted.
     */
    public static String getExtRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The external storage when it is mounted, otherwise the device's data folder.
     */
    public static String getAvaRoot() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getExtRoot() : Environment.getDataDirectory().getPath();
    }
}
