package cn.selrilia.android.easyhome.xfzcommon.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * description: 由文件扩展名得到MIME类型, 未知类型为通配类型
 */
public class MimeTypeUtils {

    private static final String ANY = "*/*";
    /**
     * Filled once in the static initializer and only read afterwards. Keys are lowercase
     * extensions without the dot.
     */
    private static final Map<String, String> TABLE = new HashMap<>();

    static {
        String[] pairs = {
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "bmp", "image/bmp", "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp",
                "avi", "video/x-msvideo", "mov", "video/quicktime", "mpeg", "video/mpeg",
                "mp3", "audio/mpeg", "wav", "audio/x-wav", "m4a", "audio/mp4", "amr", "audio/amr",
                "aac", "audio/aac", "ogg", "audio/ogg", "txt", "text/plain", "html", "text/html",
                "htm", "text/html", "js", "application/javascript", "css", "text/css",
                "json", "application/json", "pdf", "application/pdf", "zip", "application/zip",
                "rar", "application/x-rar-compressed", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xls", "application/vnd.ms-excel",
                "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "ppt", "application/vnd.ms-powerpoint",
                "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "apk", "application/vnd.android.package-archive"};
        // Reads the array as key, value pairs, so it must have an even length. A repeated
        // extension would keep its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            TABLE.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String getMIMEType(File file) {
        return getMimeTypeFromUrl(file == null ? null : file.getName());
    }

    /**
     * @param url 文件名、路径或url, 查询参数被忽略
     */
    public static String getMimeTypeFromUrl(String url) {
        // Locale.US keeps lowercasing independent of the device locale, so "JPG" always becomes
        // "jpg". The query is dropped, so "a.mp4?x=1" looks up "mp4".
        String ext = StringUtils.getFileExt(url).toLowerCase(Locale.US);
        if (ext.isEmpty()) {
            return ANY;
        }
        String type = TABLE.get(ext);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type != null ? type : ANY;
    }
}
