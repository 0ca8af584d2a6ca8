/* Stand-in for changjiashuai Storage (io.github.changjiashuai.library.Storage): app storage folders and
 * the app's cache (internal and external cache folders). */
package io.github.changjiashuai.library;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Storage {
    public static class ExternalStorage {
        /** subDir (e.g. "/videos") under the app's external files folder (internal when there is
         *  none), created if missing. */
        public static File getFilesDir(Context context, String subDir) {
            File base = context.getExternalFilesDir(null);
            File dir = new File(base != null ? base : context.getFilesDir(), subDir);
            dir.mkdirs();
            return dir;
        }

        /** dir (e.g. "DCIM/xfz") under the shared external storage. */
        public static File getStoragePublicDir(String dir) {
            return new File(Environment.getExternalStorageDirectory(), dir);
        }
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }
}
