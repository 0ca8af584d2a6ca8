package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;

import java.io.File;

/**
 * Intents that hand a file or URL to another app.
 */
public class FileIntent {

    /**
     * Views a media URL with an app for its type, taken from the extension ("video/*" when the
     * extension is unknown).
     */
    public static Intent getMediaIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()) : null;
        intent.setDataAndType(Uri.parse(url), type != null ? type : "video/*");
        return intent;
    }

    /**
     * Installs a downloaded APK, shared through the app's file provider.
     */
    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileOpenUtils.getUriForFile(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
