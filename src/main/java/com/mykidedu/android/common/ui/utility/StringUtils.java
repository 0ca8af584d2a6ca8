package com.mykidedu.android.common.ui.utility;

/**
 * The string checks of cc.zuv.lang.StringUtils, under the name the older screens import.
 */
public class StringUtils extends cc.zuv.lang.StringUtils {
}
