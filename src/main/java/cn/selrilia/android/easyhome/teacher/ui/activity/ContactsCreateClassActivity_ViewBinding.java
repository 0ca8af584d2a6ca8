/*
 * Looks up the title bar, the grade list and the "create class" row of the create-class screen
 * under a source view and assigns them to the activity's fields. All three are required, so a
 * missing id or a view of the wrong type fails at bind time rather than later. unbind nulls the
 * fields again and may run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ContactsCreateClassActivity_ViewBinding implements Unbinder {
  private ContactsCreateClassActivity target;

  public ContactsCreateClassActivity_ViewBinding(ContactsCreateClassActivity target) {
    // Binding against the decor view means the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCreateClassActivity_ViewBinding(ContactsCreateClassActivity target,
      View source) {
    this.target = target;

    target.tbCreateClass = Utils.findRequiredViewAsType(source, R.id.tb_create_class, "field 'tbCreateClass'", BaseTitleBar.class);
    target.lvCreateClass = Utils.findRequiredViewAsType(source, R.id.lv_create_class, "field 'lvCreateClass'", ListView.class);
    target.llCreateClass = Utils.findRequiredViewAsType(source, R.id.ll_create_class, "field 'llCreateClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactsCreateClassActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCreateClass = null;
    target.lvCreateClass = null;
    target.llCreateClass = null;
  }
}
