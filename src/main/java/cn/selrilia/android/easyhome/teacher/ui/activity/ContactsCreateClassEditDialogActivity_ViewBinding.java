/*
 * Looks up the edit, delete and cancel controls of the class action sheet under a source view and
 * assigns them to the activity's fields, which unbind clears again. All three views are required,
 * so a missing id or a view of the wrong type fails at bind time. The one-argument constructor
 * binds against the window's decor view.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ContactsCreateClassEditDialogActivity_ViewBinding implements Unbinder {
  private ContactsCreateClassEditDialogActivity target;

  public ContactsCreateClassEditDialogActivity_ViewBinding(
      ContactsCreateClassEditDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCreateClassEditDialogActivity_ViewBinding(
      ContactsCreateClassEditDialogActivity target, View source) {
    this.target = target;

    target.tvClassEdit = Utils.findRequiredViewAsType(source, R.id.tv_class_edit, "field 'tvClassEdit'", TextView.class);
    target.tvClassDelete = Utils.findRequiredViewAsType(source, R.id.tv_class_delete, "field 'tvClassDelete'", TextView.class);
    target.btClassCancel = Utils.findRequiredViewAsType(source, R.id.bt_class_cancel, "field 'btClassCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ContactsCreateClassEditDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind throw instead of running
    // twice.
    this.target = null;

    target.tvClassEdit = null;
    target.tvClassDelete = null;
    target.btClassCancel = null;
  }
}
