/*
 * Builds content URIs for local files through the app's FileProvider, and an intent that lets
 * other apps view a file, typed from its file-name extension.
 */
package cn.selrilia.android.easyhome.teacher.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;

/**
 * Opening and sharing local files through the app's FileProvider.
 */
public class FileUtils {

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths the provider exposes.
        return FileProvider.getUriForFile(context, ImagePickerProvider.getFileProviderName(context), file);
    }

    /** An ACTION_VIEW intent for file, typed by its extension, readable by the app that opens it. */
    public static Intent getViewIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-activity context; the grant lets the receiving
        // app read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, file), getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
