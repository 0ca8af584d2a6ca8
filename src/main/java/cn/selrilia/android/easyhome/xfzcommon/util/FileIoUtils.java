/*
 * Creates a directory together with any missing parents. It returns false for an empty path or
 * when mkdirs fails, for example when a file already exists at that path.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.io.File;

/**
 * description: 文件读写工具
 */
public class FileIoUtils {

    /**
     * 创建目录(含上级目录), 已存在时直接返回true
     */
    public static boolean makeFolder(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
