/*
 * Binds the add-class screen's title bar, name input, grade labels and buttons into fields of the
 * add-class activity by resource id, and nulls them again in unbind. The lookups need the layout
 * to be inflated first, because each one is required.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ContactsAddClassActivity_ViewBinding implements Unbinder {
  private ContactsAddClassActivity target;

  public ContactsAddClassActivity_ViewBinding(ContactsAddClassActivity target) {
    // Uses the window's decor view so every id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsAddClassActivity_ViewBinding(ContactsAddClassActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if an id is missing or its view is not the
    // expected class.
    target.tbAddClass = Utils.findRequiredViewAsType(source, R.id.tb_add_class, "field 'tbAddClass'", BaseTitleBar.class);
    target.etAddClass = Utils.findRequiredViewAsType(source, R.id.et_add_class, "field 'etAddClass'", EditText.class);
    target.tvChoiceGrade = Utils.findRequiredViewAsType(source, R.id.tv_choice_grade, "field 'tvChoiceGrade'", TextView.class);
    target.tvAddClassCancel = Utils.findRequiredViewAsType(source, R.id.tv_add_class_cancel, "field 'tvAddClassCancel'", TextView.class);
    target.tvAddClassDetermine = Utils.findRequiredViewAsType(source, R.id.tv_add_class_determine, "field 'tvAddClassDetermine'", TextView.class);
    target.tvChoiceGradeName = Utils.findRequiredViewAsType(source, R.id.tv_choice_grade_name, "field 'tvChoiceGradeName'", TextView.class);
    target.llChoiceGrade = Utils.findRequiredViewAsType(source, R.id.ll_choice_grade, "field 'llChoiceGrade'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactsAddClassActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAddClass = null;
    target.etAddClass = null;
    target.tvChoiceGrade = null;
    target.tvAddClassCancel = null;
    target.tvAddClassDetermine = null;
    target.tvChoiceGradeName = null;
    target.llChoiceGrade = null;
  }
}
