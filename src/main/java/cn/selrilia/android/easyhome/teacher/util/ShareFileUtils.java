/*
 * Shares one local file through the Android chooser: the file goes out as a content URI with a
 * read grant, its MIME type comes from the path, and one preferred app is listed first; a toast
 * reports a missing file or no matching app.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import cn.selrilia.android.easyhome.teacher.imkit.utils.FileUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import java.io.File;

public class ShareFileUtils {

    /**
     * 分享文件
     * @param file 文件
     */
    public static void shareFile(Context context, File file) {
        // A null or missing file is reported by toast and nothing is started.
        if (file == null || !file.exists()) {
            ToastUtils.getInstance().showToast("分享文件不存在");
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(context, file));
        shareIntent.setType(MimeTypeMapUtils.getMimeType(file.getAbsolutePath()));//此处可发送多种文件
        // NEW_TASK lets a non-Activity context start the chooser.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent[] intentArray = new Intent[1];
        Intent intent = new Intent(shareIntent);
        // This targeted copy is passed in EXTRA_INITIAL_INTENTS, so that app is listed first in
        // the chooser.
        intent.setPackage("cn.paperang.mm");//此处设置有该字段后，该应用图标突出显示,即第一个显示
        intentArray[0]=intent;
        Intent chooseIntent = Intent.createChooser(shareIntent, "选择应用");
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // Resolution is checked on the plain share intent, not the chooser, so the toast appears
        // when no installed app handles this MIME type.
        if (context != null && shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooseIntent);
        } else {
            ToastUtils.getInstance().showToast("没有找到可以打开该文件的相关应用");
        }
    }

    private static String getMimeType(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String mime = "*/*";
        try {
            if(path != null) {
                retr.setDataSource(path);
                mime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch(RuntimeException ex) {
            return "*/*";
        }
        Log.i("xxaxx","[mime]"+mime);
        return mime;
    }

}
