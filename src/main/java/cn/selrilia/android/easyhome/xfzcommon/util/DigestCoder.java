/*
 * Hashes a string's UTF-8 bytes with a named algorithm, such as "SHA-256", through CodecUtils.
 * Byte arrays are passed on to CodecUtils.getHexString.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.nio.charset.StandardCharsets;

/**
 * description: 消息摘要
 */
public class DigestCoder {

    /**
     * @param algorithm 如 "MD5"
     * @param text      按UTF-8编码后计算摘要
     */
    public static byte[] Digest(String algorithm, String text) {
        return CodecUtils.digest(CodecUtils.getDigest(algorithm), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getHexString(byte[] bytes) {
        return CodecUtils.getHexString(bytes);
    }
}
