package cn.selrilia.android.easyhome.teacher.util;

import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;

/**
 * The older screens' name for StatusBarUtils: setRootViewFitsSystemWindows, setTranslucentStatus
 * and setStatusBarDarkTheme are its own.
 */
public class StatusBarUtil extends StatusBarUtils {
}
