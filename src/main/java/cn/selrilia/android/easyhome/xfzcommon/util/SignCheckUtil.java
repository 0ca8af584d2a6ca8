package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Checks that the installed package is signed with the release certificate: the digest ("MD5" or
 * "SHA1") of the signing certificate, as colon-separated upper-case hex, must equal the release
 * fingerprint in BaseConfig. A package without signatures fails.
 */
public class SignCheckUtil {

    private final Context context;
    private final String algorithm;

    public SignCheckUtil(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    public boolean check() {
        String expected = "SHA1".equalsIgnoreCase(algorithm) ? BaseConfig.XFZ_SHA1 : BaseConfig.XFZ_MD5;
        String actual = getCertificateFingerprint();
        return actual != null && actual.equals(expected);
    }

    private String getCertificateFingerprint() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1".equalsIgnoreCase(algorithm) ? "SHA-1" : algorithm)
                    .digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
