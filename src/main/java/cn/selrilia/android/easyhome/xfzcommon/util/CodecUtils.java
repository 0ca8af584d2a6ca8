/*
 * Provides static helpers for hashing, symmetric encryption and Base64 coding, with text converted
 * through UTF-8 and binary results shown as lowercase hex. Each digest call gets a fresh
 * MessageDigest from getDigest and feeds it a byte array, a buffer or a memory-mapped file. The
 * string and file variants then turn the digest bytes into hex with getHexString. The cipher
 * helpers derive a key from a seed with des_key, encrypt to hex, or parse hex back through
 * des_str2bytes before decrypting. Base64 uses the alphabet array and the reverse table that the
 * static block builds once, and checked exceptions are logged and rethrown as BaseException.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加密解密工具类
 */
public class CodecUtils {


    private static final Logger logger = LoggerFactory.getLogger(CodecUtils.class);

    public static final String MD5 = "MD5";

    public static final String SHA1 = "SHA1";

    public static final String SHA_256 = "SHA-256";

    public static final String SHA_384 = "SHA-384";

    public static final String SHA_512 = "SHA-512";

    /**
     * Expected lengths of the hex digests, at two characters per digest byte: a 16-byte MD5 gives
     * 32, a 20-byte SHA1 gives 40, and so on. getDigestType matches on these values.
     */
    public static final int MD5_LEN = 32;

    public static final int SHA1_LEN = 40;

    public static final int SHA_256_LEN = 64;

    public static final int SHA_384_LEN = 96;

    public static final int SHA_512_LEN = 128;

    private static final String DES_ALGORITHM = "DES";

    private static final String DESEDE_ALGORITHM = "DESEDE";

    private static final String BLOWFISH_ALGORITHM = "BLOWFISH";

    /**
     * Sixty-four Base64 symbols followed by '=' at index 64, which base64_encode picks for padding
     * positions.
     */
    private static char[] base64_alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
            .toCharArray();

    /**
     * Reverse lookup from a character's low 8 bits to its 6-bit value. Every entry the static
     * block does not set stays -1, including '=', so the decoder skips padding and any other
     * character.
     */
    private static byte[] base64_codes = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            base64_codes[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            base64_codes[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            base64_codes[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            base64_codes[i] = (byte) (i + 52 - '0');
        }
        base64_codes['+'] = 62;
        base64_codes['/'] = 63;
    }

    public static byte[] getBytesUtf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String getStringUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 将一个byte数组，转换成一个16进制字符串
     */
    public static String getHexString(byte[] bytes) {
        // Each byte becomes exactly two digits, so the capacity is twice the input length.
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            // Shifting and masking with 0xf removes the sign extension of negative bytes. For
            // example, byte -1 (0xff) gives the digits f and f, and Character.forDigit yields
            // lowercase letters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit((b & 0xf), 16));
        }
        return sb.toString();
    }

    /**
     * 获取类型为 algorithm的消息摘要
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            // Returns a new instance on each call, so callers never share digest state.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            logger.error("没有对应算法", e);
            throw new BaseException("没有对应算法", e);
        }
    }

    /**
     * 获取md5消息摘要
     */
    public static MessageDigest getMd5Digest() {
        return getDigest(MD5);
    }


    /**
     * 获取sha1消息摘要
     */
    public static MessageDigest getSha1Digest() {
        return getDigest(SHA1);
    }


    /**
     * 获取sha-256消息摘要
     */
    public static MessageDigest getSha256Digest() {
        return getDigest(SHA_256);
    }

    /**
     * 获取sha-384消息摘要
     */
    public static MessageDigest getSha384Digest() {
        return getDigest(SHA_384);
    }

    /**
     * 获取sha-512消息摘要
     */
    public static MessageDigest getSha512Digest() {
        return getDigest(SHA_512);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] digest(MessageDigest digest, byte[] data) {
        return digest.digest(data);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] digest(MessageDigest digest, ByteBuffer data) {
        // Consumes the buffer's remaining bytes from its position to its limit and advances the
        // position, so a buffer that has already been read contributes nothing on a second call.
        digest.update(data);
        return digest.digest();
    }

    /**
     * 对一个file，计算出相应的摘要信息
     */
    public static byte[] digest(MessageDigest digest, File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only, using file.length() as the size, and hashes it
            // through the ByteBuffer overload without copying it into an array.
            return digest(digest, in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, file.length()));
        } catch (FileNotFoundException e) {
            logger.error("文件路径错误", e);
            throw new BaseException("文件路径错误", e);
        } catch (IOException e) {
            logger.error("文件读取错误", e);
            throw new BaseException("文件读取错误", e);
        } finally {
            // Closing runs on every path. A close failure is only logged at debug level, so a
            // digest that was already computed is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug("close error");
                }
            }
        }
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] md5(byte[] data) {
        return digest(getMd5Digest(), data);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] sha1(byte[] data) {
        return digest(getSha1Digest(), data);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] sha256(byte[] data) {
        return digest(getSha256Digest(), data);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] sha384(byte[] data) {
        return digest(getSha384Digest(), data);
    }

    /**
     * 对一段数据，计算出相应的摘要信息
     */
    public static byte[] sha512(byte[] data) {
        return digest(getSha512Digest(), data);
    }


    /**
     * 对一段字符串，计算出相应的摘要信息
     */
    public static String md5(String text) {
        // Text is hashed as its UTF-8 bytes and returned as lowercase hex, so the result length
        // matches the *_LEN constants.
        return getHexString(md5(getBytesUtf8(text)));
    }

    /**
     * 对一段字符串，计算出相应的摘要信息
     */
    public static String sha1(String text) {
        return getHexString(sha1(getBytesUtf8(text)));
    }


    /**
     * 对一段字符串，计算出相应的摘要信息
     */
    public static String sha256(String text) {
        return getHexString(sha256(getBytesUtf8(text)));
    }

    /**
     * 对一段字符串，计算出相应的摘要信息
     */
    public static String sha384(String text) {
        return getHexString(sha384(getBytesUtf8(text)));
    }

    /**
     * 对一段字符串，计算出相应的摘要信息
     */
    public static String sha512(String text) {
        return getHexString(sha512(getBytesUtf8(text)));
    }


    /**
     * 对一个文件，计算出相应的摘要信息
     */
    public static String md5(File file) {
        return getHexString(digest(getMd5Digest(), file));
    }

    /**
     * 对一个文件，计算出相应的摘要信息
     */
    public static String sha1(File file) {
        return getHexString(digest(getSha1Digest(), file));
    }

    /**
     * 根据摘要字符串的长度，返回摘要类型名字：md5/sha1...
     */
    public static String getDigestType(String digest) {
        // Only the string's length is examined, not its characters. A 64-character string of any
        // content is reported as SHA-256, and null, empty or unmatched lengths give null.
        if (StringUtils.isEmpty(digest)) {
            return null;
        }
        switch (digest.length()) {
            case MD5_LEN:
                return MD5;
            case SHA1_LEN:
                return SHA1;
            case SHA_256_LEN:
                return SHA_256;
            case SHA_384_LEN:
                return SHA_384;
            case SHA_512_LEN:
                return SHA_512;
            default:
                return null;
        }
    }

    /**
     * 根据种子字符串，生成一个对应的DES加解密密钥
     */
    public static byte[] des_key(String seed) {
        // The key bytes depend on the seed and on how the SecureRandom implementation treats it.
        // The same key array must be passed to the matching encoder and decoder.
        return des_key(getBytesUtf8(seed), DES_ALGORITHM);
    }

    /**
     * 根据种子字符串，生成一个对应的Desede加解密密钥
     */
    public static byte[] desede_key(String seed) {
        return des_key(getBytesUtf8(seed), DESEDE_ALGORITHM);
    }

    /**
     * 根据种子字符串，生成一个对应的Blowfish加解密密钥
     */
    public static byte[] blowfish_key(String seed) {
        return des_key(getBytesUtf8(seed), BLOWFISH_ALGORITHM);
    }

    /**
     * 用DES加密一个字符串
     */
    public static String des_encoder(String text, byte[] key) {
        // Ciphertext is returned as lowercase hex, which des_decoder parses back with
        // des_str2bytes.
        return getHexString(des_encode(getBytesUtf8(text), key, DES_ALGORITHM));
    }

    /**
     * 用Desede加密一个字符串
     */
    public static String desede_encoder(String text, byte[] key) {
        return getHexString(des_encode(getBytesUtf8(text), key, DESEDE_ALGORITHM));
    }

    /**
     * 用Blowfish加密一个字符串
     */
    public static String blowfish_encoder(String text, byte[] key) {
        return getHexString(des_encode(getBytesUtf8(text), key, BLOWFISH_ALGORITHM));
    }

    /**
     * 用DES解密一个字符串
     */
    public static String des_decoder(String text, byte[] key) {
        // Expects the hex produced by des_encoder, and reads the decrypted bytes as UTF-8.
        return getStringUtf8(des_decode(des_str2bytes(text), key, DES_ALGORITHM));
    }

    /**
     * 用Desede解密一个字符串
     */
    public static String desede_decoder(String text, byte[] key) {
        return getStringUtf8(des_decode(des_str2bytes(text), key, DESEDE_ALGORITHM));
    }

    /**
     * 用Blowfish解密一个字符串
     */
    public static String blowfish_decoder(String text, byte[] key) {
        return getStringUtf8(des_decode(des_str2bytes(text), key, BLOWFISH_ALGORITHM));
    }

    /**
     * 将16进制字符串转换成byte数组
     */
    private static byte[] des_str2bytes(String text) {
        // Reads two hex digits per byte, so with an odd length the final character is ignored. For
        // example, "0aff" gives n = 2 and the bytes 10 and -1, since byteValue keeps the low 8
        // bits of 255.
        int n = text.length() / 2;
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            String val = text.substring(2 * i, 2 * i + 2);
            // Integer.valueOf throws NumberFormatException for a pair that is not hex, and that
            // exception is not wrapped in BaseException.
            Integer x = Integer.valueOf(val, 16);
            result[i] = x.byteValue();
        }
        return result;
    }

    /**
     * 根据种子，生成一个对应算法的加解密密钥
     */
    public static byte[] des_key(byte[] seed, String algorithm) {
        try {
            final KeyGenerator kg = KeyGenerator.getInstance(algorithm);
            // Seeding the SecureRandom here makes the key derive from the caller's seed. The key
            // size is the generator's default for the algorithm.
            kg.init(new SecureRandom(seed));
            return kg.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            logger.error("算法不支持", e);
            throw new BaseException("算法不支持", e);
        }
    }

    /**
     * 用指定算法加密一段数据
     */
    public static byte[] des_encode(byte[] data, byte[] key, String algorithm) {
        try {
            // The raw key bytes are wrapped directly, so a length the algorithm rejects surfaces
            // as InvalidKeyException at init.
            final SecretKey secretKey = new SecretKeySpec(key, algorithm);
            // Only the algorithm name is given, so the mode and padding are the provider's
            // defaults. des_decode must use the same name to reverse the result.
            final Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            logger.error("算法不支持", e);
            throw new BaseException("算法不支持", e);
        } catch (InvalidKeyException e) {
            logger.error("密钥错误", e);
            throw new BaseException("密钥错误", e);
        } catch (IllegalBlockSizeException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        } catch (BadPaddingException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        } catch (NoSuchPaddingException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        }
    }

    /**
     * 用指定算法解密一段数据
     */
    public static byte[] des_decode(byte[] data, byte[] key, String algorithm) {
        try {
            final SecretKey secretKey = new SecretKeySpec(key, algorithm);
            final Cipher cipher = Cipher.getInstance(algorithm);
            // A wrong key or corrupted ciphertext shows up in doFinal as BadPaddingException or
            // IllegalBlockSizeException, and both are reported as a format error.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            logger.error("算法不支持", e);
            throw new BaseException("算法不支持", e);
        } catch (InvalidKeyException e) {
            logger.error("密钥错误", e);
            throw new BaseException("密钥错误", e);
        } catch (IllegalBlockSizeException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        } catch (BadPaddingException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        } catch (NoSuchPaddingException e) {
            logger.error("格式错误", e);
            throw new BaseException("格式错误", e);
        }
    }

    /**
     * 用Base64加密一个字符串
     */
    public static String base64_encoder(String text) {
        // The char array from base64_encode holds only ASCII symbols, so building a String from it
        // directly is enough.
        return new String(base64_encode(getBytesUtf8(text)));
    }


    /**
     * 用Base64解密一个字符串
     */
    public static String base64_decoder(String text) {
        return getStringUtf8(base64_decode(text.toCharArray()));
    }

    /**
     * 将byte数组，使用base64算法编码成char数组
     */
    public static char[] base64_encode(byte[] x) {
        // Every group of three input bytes that has begun yields four characters, so the length
        // rounds up: 1 or 2 bytes give 4, 4 bytes give 8, and 0 bytes give an empty array.
        char[] dst = new char[(x.length + 2) / 3 * 4];
        int i = 0;
        int index = 0;
        // Each pass reads up to three bytes into a 24-bit value and always advances i by 3, even
        // past the end, which ends the loop after a short final group.
        while (i < x.length) {
            // 取出两个字节
            int val = (x[i++] & 0xff) << 8;
            boolean hasSecondByte = i < x.length;
            if (hasSecondByte) {
                val |= x[i] & 0xff;
            }
            i++;
            // 增加一个字节
            val <<= 8;
            boolean hasThirdByte = i < x.length;
            if (hasThirdByte) {
                val |= x[i] & 0xff;
            }
            i++;
            // 将三个字节，拆成四个字节，每个字节只取6位；结果加到dst数组结尾
            dst[index + 3] = base64_alphabet[hasThirdByte ? (val & 0x3f) : 64];
            val >>= 6;
            dst[index + 2] = base64_alphabet[hasSecondByte ? (val & 0x3f) : 64];
            val >>= 6;
            dst[index + 1] = base64_alphabet[val & 0x3f];
            val >>= 6;
            dst[index] = base64_alphabet[val & 0x3f];
            index += 4;
        }
        return dst;
    }

    /**
     * 将char数组，使用base64算法解码成byte数组
     */
    public static byte[] base64_decode(char[] data) {
        // The output size is three bytes per group of four characters, minus one for each trailing
        // '='. For example, "TQ==" gives 3 - 2 = 1.
        int length = (data.length + 3) / 4 * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            --length;
        }
        if (data.length > 1 && data[data.length - 2] == '=') {
            --length;
        }
        // 解码后的数据
        final byte[] out = new byte[length];
        int buffer = 0;
        int bufl = 0;
        int cnt = 0;
        for (char ch : data) {
            // Only the low 8 bits of each char index the table. Characters mapped to -1, such as
            // '=' and whitespace, are skipped without adding any bits.
            byte b = base64_codes[ch & 0xff];
            if (b < 0) continue;
            // 每个字符带6位，凑满8位就输出一个字节
            bufl += 6;
            // Older bits are shifted out of the int's high end. This does no harm because only the
            // 8 bits just above bufl are read, and bufl always stays below 8 after a byte is
            // emitted.
            buffer = buffer << 6 | b;
            if (bufl >= 8) {
                bufl -= 8;
                // For "TQ==", T (19) then Q (16) give buffer 1232 with bufl 12. So bufl becomes 4,
                // and the byte is 1232 >> 4 = 77, which is 0x4D.
                out[cnt++] = (byte) (buffer >> bufl & 0xff);
            }
        }
        // Skipped characters inside the input, such as line breaks, make the precomputed length
        // larger than the number of bytes written. The mismatch is then reported instead of
        // returning trailing zero bytes.
        if (cnt != out.length) {
            logger.error("miscalculated data length!");
            throw new BaseException("miscalculated data length!");
        }
        return out;
    }
}
