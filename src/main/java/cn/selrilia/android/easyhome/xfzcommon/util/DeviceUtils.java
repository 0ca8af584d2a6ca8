/*
 * Gathers device and app details used elsewhere in the app: dp/px conversion from display density,
 * a device code and the SIM subscriber ID, the app's own version, and several Build-based
 * descriptions. The device code falls back from IMEI to ANDROID_ID to a random UUID. All methods
 * are static and independent. Telephony reads are wrapped so that a missing permission or service
 * yields a fallback value instead of an exception.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * description: 设备信息与尺寸换算
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设备识别码. 有电话权限时优先用设备IMEI, 否则用ANDROID_ID; 都取不到时生成随机码(调用方负责保存)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceCode(Context context, boolean hasPhonePermission) {
        String code = null;
        // The caller says whether the phone permission is held. getDeviceId can still throw, so
        // any RuntimeException falls through to ANDROID_ID.
        if (hasPhonePermission) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                code = tm != null ? tm.getDeviceId() : null;
            } catch (RuntimeException e) {
                code = null;
            }
        }
        if (StringUtils.isEmpty(code)) {
            code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (StringUtils.isEmpty(code)) {
            // The random code is 32 hex characters once the dashes are removed, and it differs on
            // every call.
            code = UUID.randomUUID().toString().replace("-", "");
        }
        return code;
    }

    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getHardwareInfo() {
        return Build.MODEL + "/" + Build.HARDWARE + "/" + Build.PRODUCT;
    }

    /**
     * 用户识别码(IMSI), 没有权限或没有SIM卡时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscribeId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm != null ? tm.getSubscriberId() : null;
            // A null ID, as with no SIM card, becomes "".
            return id != null ? id : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package. If the lookup fails, this returns null and the
            // version getters fall back to 0 and "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * 屏幕分辨率, 如 "1080x2340"
     */
    public static String getScreenSize() {
        // Resources.getSystem supplies display metrics without needing a Context.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getVendorInfo() {
        return Build.BRAND + "/" + Build.MANUFACTURER;
    }
}
