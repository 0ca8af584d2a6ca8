/*
 * Fills the dialog's three option fields with views from its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup finds a required view by
 * id and casts it to TextView, failing with a message that names the field when the view is
 * missing.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class NoticeSendEnclosureOpDialogActivity_ViewBinding implements Unbinder {
    private NoticeSendEnclosureOpDialogActivity target;

    public NoticeSendEnclosureOpDialogActivity_ViewBinding(NoticeSendEnclosureOpDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeSendEnclosureOpDialogActivity_ViewBinding(NoticeSendEnclosureOpDialogActivity target, View source) {
        this.target = target;

        target.tvEnclosureLocal = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_local, "field 'tvEnclosureLocal'", TextView.class);
        target.tvEnclosureDocument = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_document, "field 'tvEnclosureDocument'", TextView.class);
        target.tvEnclosureCancel = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_cancel, "field 'tvEnclosureCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeSendEnclosureOpDialogActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEnclosureLocal = null;
        target.tvEnclosureDocument = null;
        target.tvEnclosureCancel = null;
    }
}
