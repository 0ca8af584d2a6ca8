/*
 * Adds nothing to Dialog beyond passing the theme through, so all content and window setup falls
 * to callers.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme; callers set its content view.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
