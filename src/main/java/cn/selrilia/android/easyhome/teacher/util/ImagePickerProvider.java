/*
 * A FileProvider subclass with no overrides, plus a helper that builds this app's provider
 * authority string.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * ImagePickerProvider是一个特殊的FileProvider类
 *
 */
public class ImagePickerProvider extends FileProvider {

    public static String getFileProviderName(Context context) {
        // The authority is the package name plus a suffix. Package "a.b" gives "a.b.fileprovider".
        return context.getPackageName() + ".fileprovider";
    }

}
