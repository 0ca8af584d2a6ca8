/*
 * Resolves a uri to a readable path by trying, in order, the file scheme, the document providers
 * for external storage, downloads and media, and then the _data column of a plain content uri.
 * Every column lookup goes through getDataColumn, which returns null on any failure so that the
 * next step can be tried. The last resort, copyToCache, passes the uri and a cache target to
 * Uri2FileUtils.copyFile and returns the target path only when that call reports success.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;

import java.io.File;

public class FileHelper {

    /**
     * The file path behind a picked uri. Documents of the external storage, downloads and media
     * providers are resolved to their paths; a content uri without a path is copied into the
     * cache folder and that copy's path returned. Null when nothing can be read.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, e.g. primary:DCIM/a.jpg or image:42, and the
            // part before the colon selects the handling.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1
                    && "primary".equalsIgnoreCase(split[0])) {
                // Only the primary volume is mapped; e.g. primary:DCIM/a.jpg becomes the external
                // storage root plus /DCIM/a.jpg, and other volumes drop through to the content
                // lookup.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Only purely numeric download ids are looked up by id; any other id skips to the
            // content lookup.
            if ("com.android.providers.downloads.documents".equals(authority) && docId.matches("\\d+")) {
                String path = getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                if (path != null) return path;
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // The type before the colon picks the media table, and the id after it is matched
                // against _id; unknown types search the whole external files table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                if (path != null) return path;
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            // A path from _data is used only if that file can be read; otherwise, or when there is
            // no path, the content is copied.
            return path != null && new File(path).canRead() ? path : copyToCache(context, uri);
        }
        // Other schemes give null.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            // Only the first row is read, and an empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no _data column: the caller falls back to a copy
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Fallback name, kept when the provider gives no usable display name.
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last segment of the display name, and the checks below
                // reject empty, . and .., so the name never carries a directory part.
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) name = display;
            }
        } catch (Exception e) {
            // keep the generated name
        }
        // The external cache is preferred, and the internal cache is used when the external one is
        // unavailable.
        File target = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name);
        return Uri2FileUtils.copyFile(context, uri, target) ? target.getAbsolutePath() : null;
    }
}
