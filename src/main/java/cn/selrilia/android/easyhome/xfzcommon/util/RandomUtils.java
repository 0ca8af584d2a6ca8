/*
 * Builds a string of count decimal digits from a shared Random and keeps leading zeros, e.g.
 * "0385" for 4. A count of 0 gives "", and a negative count fails in the StringBuilder
 * constructor.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.util.Random;

/**
 * description: 随机字符串
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * count 位随机数字
     */
    public static String randomNumeric(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}
