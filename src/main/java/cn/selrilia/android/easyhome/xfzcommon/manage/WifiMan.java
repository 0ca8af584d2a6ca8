/*
 * Reads the MAC address of the current WiFi connection through the WifiManager of the application
 * context.
 */
package cn.selrilia.android.easyhome.xfzcommon.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * description: WiFi信息
 */
public class WifiMan {

    private final WifiManager mWifiManager;

    public WifiMan(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前WiFi连接的MAC地址, 取不到时为 ""
     */
    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        try {
            WifiInfo info = mWifiManager != null ? mWifiManager.getConnectionInfo() : null;
            return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
