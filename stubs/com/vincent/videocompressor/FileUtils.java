/* Stand-in for VideoCompressor (com.vincent.videocompressor.FileUtils): a Uri other apps can read for a
 * file, through the app's FileProvider (authority "<package>.fileprovider") on Android 7 and later. */
package com.vincent.videocompressor;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
