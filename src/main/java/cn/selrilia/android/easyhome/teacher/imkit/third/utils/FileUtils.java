/*
 * Turns a byte count into a short size label, choosing the largest unit of 1024 the count reaches
 * and printing it with two decimals.
 */
package cn.selrilia.android.easyhome.teacher.imkit.third.utils;

import java.text.DecimalFormat;

/**
 * File helpers of the chat kit.
 */
public class FileUtils {
    /** A size in bytes as "512B", "1.50KB", "2.00MB" or "1.00GB". */
    public static String formateFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 1536 bytes gives 1536 / 1024.0 = 1.5, printed as "1.50KB".
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
