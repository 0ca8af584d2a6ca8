/*
 * Wraps CodecUtils.md5 so that callers get an empty string instead of an exception for a null,
 * missing or directory argument, or for a runtime failure.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.io.File;

/**
 * description: 文件MD5
 */
public class MD5Utils {

    /**
     * 小写十六进制的MD5, 文件不存在或读取失败时返回 ""
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return CodecUtils.md5(file);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
