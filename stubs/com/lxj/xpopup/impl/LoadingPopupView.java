/* Stand-in for XPopup (com.lxj.xpopup.impl.LoadingPopupView): a spinner with a title. */
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private final Context context;
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        this.context = context;
        this.title = title;
    }

    /**
     * A plain platform Dialog with a spinner and text stands in for XPopup's own loading layout.
     */
    @Override
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        dialog.setContentView(box);
        return dialog;
    }
}
