/*
 * Binds the three buttons of a ContactsCallDialogActivity to views found by id, then clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument constructor searches any root view it is given.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ContactsCallDialogActivity_ViewBinding implements Unbinder {
  private ContactsCallDialogActivity target;

  public ContactsCallDialogActivity_ViewBinding(ContactsCallDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCallDialogActivity_ViewBinding(ContactsCallDialogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a Button, and the quoted field
    // name appears in the error message.
    target.btContactCopy = Utils.findRequiredViewAsType(source, R.id.bt_contact_copy, "field 'btContactCopy'", Button.class);
    target.btContactPhone = Utils.findRequiredViewAsType(source, R.id.bt_contact_phone, "field 'btContactPhone'", Button.class);
    target.btContactCancel = Utils.findRequiredViewAsType(source, R.id.bt_contact_cancel, "field 'btContactCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ContactsCallDialogActivity target = this.target;
    // Clearing works once per binding: target is nulled here, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btContactCopy = null;
    target.btContactPhone = null;
    target.btContactCancel = null;
  }
}
