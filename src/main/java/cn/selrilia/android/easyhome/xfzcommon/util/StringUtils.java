/*
 * Null-tolerant string helpers for extension and base-name extraction from names, paths or URLs,
 * for joining lists with a separator, and for UTF-8 decoding. The file-name methods share
 * lastSegment, which drops the query and fragment and keeps what follows the last slash.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * description: 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 文件扩展名, 不带点: "a/b.MP4?x=1" 得到 "MP4"; 没有扩展名时返回 ""
     */
    public static String getFileExt(String name) {
        return getFileExt(name, false);
    }

    /**
     * @param withDot 为true时带上点, 如 ".mp4"
     */
    public static String getFileExt(String name, boolean withDot) {
        String last = lastSegment(name);
        int dot = last.lastIndexOf('.');
        // A name with no dot, or one ending in a dot such as "file.", has no extension. A leading
        // dot counts, so ".gitignore" gives "gitignore".
        if (dot < 0 || dot == last.length() - 1) {
            return "";
        }
        return last.substring(withDot ? dot : dot + 1);
    }

    /**
     * 去掉扩展名的文件名: "dir/photo.jpg" 得到 "photo"
     */
    public static String getFileSuf(String name) {
        String last = lastSegment(name);
        int dot = last.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".gitignore" stays ".gitignore",
        // while "a.b.jpg" gives "a.b".
        return dot > 0 ? last.substring(0, dot) : last;
    }

    /**
     * 文件名中扩展名前的部分: "photo.jpg" 得到 "photo"
     */
    public static String getFilePrefix(String name) {
        return getFileSuf(name);
    }

    /**
     * Last path segment without query or fragment; "" for null.
     */
    private static String lastSegment(String name) {
        if (name == null) {
            return "";
        }
        int end = name.length();
        int q = name.indexOf('?');
        if (q >= 0) end = q;
        int h = name.indexOf('#');
        // The earlier of '?' and '#' ends the path, so "x.mp4#t=1?y" is cut at '#'.
        if (h >= 0 && h < end) end = h;
        String path = name.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String splitStringList(List<String> list, char separator) {
        return join(list, separator);
    }

    public static String splitLongList(List<Long> list, char separator) {
        return join(list, separator);
    }

    private static String join(List<?> list, char separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                // The separator goes only between items, so [1, 2, 3] with ',' gives "1,2,3". A
                // null item appears as "null", and a null list gives "".
                if (sb.length() > 0) sb.append(separator);
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String getUTF8String(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
