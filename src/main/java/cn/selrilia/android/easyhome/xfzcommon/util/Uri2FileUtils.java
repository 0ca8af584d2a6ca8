/*
 * Turns Uris into local files. Both copyFile overloads stream a Uri's bytes through the
 * ContentResolver, one into a File and one into another Uri. They share the private copy loop and
 * report any failure as false instead of throwing. getPath returns a file Uri's own path. For
 * other Uris it returns the media store DATA column when that is set, and otherwise copies the
 * content into a cache file named after the provider's display name and returns the copy's path.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * description: Uri与本地文件之间的转换
 */
public class Uri2FileUtils {

    /**
     * 把Uri指向的内容复制到目标文件
     *
     * @return 是否复制成功
     */
    public static boolean copyFile(Context context, Uri srcUri, File destFile) {
        if (srcUri == null || destFile == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(srcUri);
             OutputStream out = new FileOutputStream(destFile)) {
            // openInputStream can yield null. A null resource is skipped when the try block
            // closes, while out is still closed.
            if (in == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把Uri指向的内容复制到另一个Uri, 如媒体库中新插入的一行
     *
     * @return 是否复制成功
     */
    public static boolean copyFile(Context context, Uri srcUri, Uri destUri) {
        try (InputStream in = context.getContentResolver().openInputStream(srcUri);
             OutputStream out = context.getContentResolver().openOutputStream(destUri)) {
            if (in == null || out == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and closes neither stream, because the callers'
     * try blocks own them. A 20000-byte source typically takes reads of 8192, 8192 and 3616 bytes,
     * though read may return fewer at a time.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Uri对应的本地文件路径. content Uri在媒体库中没有路径时, 复制到应用外部缓存目录后返回副本的路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no such column, which the >= 0
                // checks guard.
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && StringUtils.isNotEmpty(cursor.getString(data))) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = cursor.getString(display);
                }
            }
        } catch (RuntimeException e) {
            // 没有读取权限或提供者不支持查询时按无路径处理
        }
        // Without a display name, the Uri's last path segment names the copy. If that is empty
        // too, the copy is called shared_file.
        if (StringUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        // the copy goes to the external cache: callers such as ShareReceiveActivity refuse files inside the app's data directory
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // new File(name).getName() keeps only the last segment, so a name such as a/b.jpg becomes
        // b.jpg directly under dir. An existing file of that name is overwritten.
        File copy = new File(dir, StringUtils.isNotEmpty(name) ? new File(name).getName() : "shared_file");
        // Returns null when the copy fails, otherwise the copy's path.
        return copyFile(context, uri, copy) ? copy.getPath() : null;
    }
}
