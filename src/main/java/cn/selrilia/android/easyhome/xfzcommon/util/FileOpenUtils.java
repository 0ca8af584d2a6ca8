/*
 * Opens a local file in another app and reports problems through a toast. It builds a content or
 * file Uri depending on the Android version, picks the MIME type with MimeTypeUtils, and fires an
 * ACTION_VIEW intent. canOpenType is a separate check of a file name against a list of extensions.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * description: 用外部应用打开文件
 */
public class FileOpenUtils {

    /**
     * Android 7.0起使用FileProvider(授权为 包名 + ".fileprovider"), 之前使用file Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void openFile(Context context, String path) {
        if (StringUtils.isNotEmpty(path)) {
            openFile(context, new File(path));
        }
    }

    /**
     * 按文件类型选择应用打开(apk交给安装程序); 没有能打开的应用时提示
     */
    public static void openFile(Context context, File file) {
        if (file == null || !file.exists()) {
            ToastUtils.getInstance().showToast("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, file), MimeTypeUtils.getMIMEType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast("找不到能打开此文件的应用");
        }
    }

    /**
     * @param types 带点的扩展名, 如 BaseConfig.IMAGE_TYPES
     * @return 文件名以其中某个扩展名结尾
     */
    public static boolean canOpenType(String[] types, String fileName) {
        if (types == null || StringUtils.isEmpty(fileName)) {
            return false;
        }
        for (String type : types) {
            // The match is case-sensitive, so "a.JPG" does not match ".jpg".
            if (fileName.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
