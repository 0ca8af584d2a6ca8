/*
 * Wires the invite screen's two option texts and its cancel button into the activity's fields by
 * id, and nulls them on unbind. The one-argument constructor uses the window's decor view as the
 * search root. A missing or mistyped view fails at construction, and a second unbind throws
 * because the target reference is cleared first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ContactsInviteDialogActivity_ViewBinding implements Unbinder {
    private ContactsInviteDialogActivity target;

    public ContactsInviteDialogActivity_ViewBinding(ContactsInviteDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsInviteDialogActivity_ViewBinding(ContactsInviteDialogActivity target, View source) {
        this.target = target;

        target.tvInviteTeacher = Utils.findRequiredViewAsType(source, R.id.tv_invite_teacher, "field 'tvInviteTeacher'", TextView.class);
        target.tvInviteParent = Utils.findRequiredViewAsType(source, R.id.tv_invite_parent, "field 'tvInviteParent'", TextView.class);
        // The quoted field name appears in the error raised when this required lookup fails.
        target.btInviteCancel = Utils.findRequiredViewAsType(source, R.id.bt_invite_cancel, "field 'btInviteCancel'", Button.class);
    }

    @Override
    public void unbind() {
        ContactsInviteDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInviteTeacher = null;
        target.tvInviteParent = null;
        target.btInviteCancel = null;
    }
}
