package cn.selrilia.android.easyhome.teacher.util;

public class StringUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
