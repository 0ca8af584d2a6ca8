/*
 * Builds labeled one-line device descriptions from Build fields and the Android ID for use in a
 * crash report, such as "Brand=x, Manufacturer=y". Each getter is independent, and only the
 * Android ID needs the Context.
 */
package cn.selrilia.android.easyhome.xfzcommon.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * description: 设备信息, 用于崩溃日志
 */
public class DevMan {

    private final Context mContext;

    public DevMan(Context context) {
        mContext = context;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidID() {
        // Settings.Secure can return null, which the concatenation prints as "AndroidID=null".
        return "AndroidID=" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getVendorInfo() {
        return "Brand=" + Build.BRAND + ", Manufacturer=" + Build.MANUFACTURER;
    }

    public String getDeviceInfo() {
        return "Model=" + Build.MODEL + ", Device=" + Build.DEVICE + ", Product=" + Build.PRODUCT;
    }

    public String getVersionInfo() {
        return "Android=" + Build.VERSION.RELEASE + ", SDK=" + Build.VERSION.SDK_INT;
    }

    public String getDeviceDebugInfo() {
        return "Board=" + Build.BOARD + ", Hardware=" + Build.HARDWARE + ", Fingerprint=" + Build.FINGERPRINT;
    }
}
