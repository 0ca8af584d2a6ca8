/*
 * Looks up the title bar and the grade list of the grade-choice screen under a source view and
 * assigns them to the activity's fields, and clears them on unbind. The one-argument constructor
 * uses the window's decor view, so the content view must be set first. Both views are required, so
 * a missing id fails at bind time.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ContactsCreateClassChoiceGradeActivity_ViewBinding implements Unbinder {
  private ContactsCreateClassChoiceGradeActivity target;

  public ContactsCreateClassChoiceGradeActivity_ViewBinding(
      ContactsCreateClassChoiceGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCreateClassChoiceGradeActivity_ViewBinding(
      ContactsCreateClassChoiceGradeActivity target, View source) {
    this.target = target;

    target.tbChoiceGrade = Utils.findRequiredViewAsType(source, R.id.tb_choice_grade, "field 'tbChoiceGrade'", BaseTitleBar.class);
    target.lvChoiceGrade = Utils.findRequiredViewAsType(source, R.id.lv_choice_grade, "field 'lvChoiceGrade'", ListView.class);
  }

  @Override
  public void unbind() {
    ContactsCreateClassChoiceGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw.
    this.target = null;

    target.tbChoiceGrade = null;
    target.lvChoiceGrade = null;
  }
}
