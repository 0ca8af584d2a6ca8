/*
 * Looks up the four views of the class-edit screen by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content view must already be set, while the
 * two-argument one accepts any root view. Every lookup is required, so a layout missing one of
 * these ids, or holding a view of another type, fails at construction with an error naming the
 * field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ContactsEditClassActivity_ViewBinding implements Unbinder {
    private ContactsEditClassActivity target;

    public ContactsEditClassActivity_ViewBinding(ContactsEditClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsEditClassActivity_ViewBinding(ContactsEditClassActivity target, View source) {
        this.target = target;

        target.tbEditClass = Utils.findRequiredViewAsType(source, R.id.tb_edit_class, "field 'tbEditClass'", BaseTitleBar.class);
        target.etEditClass = Utils.findRequiredViewAsType(source, R.id.et_edit_class, "field 'etEditClass'", EditText.class);
        target.tvEditClassCancel = Utils.findRequiredViewAsType(source, R.id.tv_edit_class_cancel, "field 'tvEditClassCancel'", TextView.class);
        target.tvEditClassDetermine = Utils.findRequiredViewAsType(source, R.id.tv_edit_class_determine, "field 'tvEditClassDetermine'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsEditClassActivity target = this.target;
        // The target is nulled on the first call, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbEditClass = null;
        target.etEditClass = null;
        target.tvEditClassCancel = null;
        target.tvEditClassDetermine = null;
    }
}
