/* Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup shown as a platform dialog. */
package com.lxj.xpopup.core;

import android.app.Dialog;

/**
 * Unlike XPopup's BasePopupView, which is a FrameLayout, this class is not a view; it only wraps a
 * platform dialog.
 */
public abstract class BasePopupView {
    private Dialog dialog;

    protected abstract Dialog createDialog();

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
