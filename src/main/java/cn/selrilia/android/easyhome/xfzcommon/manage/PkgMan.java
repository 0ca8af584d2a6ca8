/*
 * Looks up the version name and version code of any installed package by name. Both getters share
 * one lookup helper.
 */
package cn.selrilia.android.easyhome.xfzcommon.manage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * description: 已安装应用的版本信息
 */
public class PkgMan {

    private final Context mContext;

    public PkgMan(Context context) {
        mContext = context;
    }

    private PackageInfo info(String pkgname) {
        try {
            return mContext.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名, 未安装时为null
     */
    public String getVerName(String pkgname) {
        PackageInfo info = info(pkgname);
        return info != null ? info.versionName : null;
    }

    /**
     * 版本号, 未安装时为-1
     */
    public int getVerCode(String pkgname) {
        PackageInfo info = info(pkgname);
        return info != null ? info.versionCode : -1;
    }
}
