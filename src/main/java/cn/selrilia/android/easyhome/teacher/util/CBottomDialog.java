/*
 * Sets the content and window placement in the constructor, so the dialog is ready to show as soon
 * as it is built.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog with the given layout that sits at the bottom of the screen, full width.
 */
public class CBottomDialog extends Dialog {

    public CBottomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with WRAP_CONTENT height lets the layout's own height decide how far up
            // the dialog reaches.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
