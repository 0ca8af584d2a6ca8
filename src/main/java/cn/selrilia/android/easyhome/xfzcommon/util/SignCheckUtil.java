/*
 * Computes a digest of the app's first signing certificate with a chosen algorithm, formats it as
 * colon-separated uppercase hex, and compares it with the RELEASE_CERT_FINGERPRINT constant.
 * check() is the only entry point and returns false whenever the fingerprint cannot be computed.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * description: 安装包签名校验, 防止被重新签名的安装包运行
 * <p>
 * The release certificate's fingerprint is not part of these sources, so no signing certificate
 * matches it and check() refuses.
 */
public class SignCheckUtil {

    private static final String RELEASE_CERT_FINGERPRINT = "";

    private final Context context;
    /**
     * Passed unchanged to MessageDigest.getInstance. An unsupported name makes check() return
     * false.
     */
    private final String algorithm;

    /**
     * @param algorithm 计算证书指纹的摘要算法, 如 "MD5"、"SHA1"
     */
    public SignCheckUtil(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    /**
     * 签名证书指纹, 形如 "AB:CD:..."; 取不到签名时为null
     */
    private String getCertificateFingerprint() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is digested, so any second signer is never compared.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) sb.append(':');
                // Masking with 0xff keeps negative bytes positive, so a byte of -85 prints as "AB"
                // rather than a sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * @return 签名证书指纹与发布证书一致时为true
     */
    public boolean check() {
        String fingerprint = getCertificateFingerprint();
        return fingerprint != null && !RELEASE_CERT_FINGERPRINT.isEmpty()
                && RELEASE_CERT_FINGERPRINT.equalsIgnoreCase(fingerprint);
    }
}
