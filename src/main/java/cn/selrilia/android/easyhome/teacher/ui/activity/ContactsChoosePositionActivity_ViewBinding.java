/*
 * Looks up the title bar and the tag flow layout of the position-choosing activity under a source
 * view and stores them in the activity's fields. unbind clears the fields again. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set
 * when it runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ContactsChoosePositionActivity_ViewBinding implements Unbinder {
  private ContactsChoosePositionActivity target;

  public ContactsChoosePositionActivity_ViewBinding(ContactsChoosePositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsChoosePositionActivity_ViewBinding(ContactsChoosePositionActivity target,
      View source) {
    this.target = target;

    target.tbChoosePosition = Utils.findRequiredViewAsType(source, R.id.tb_choose_position, "field 'tbChoosePosition'", BaseTitleBar.class);
    target.tfChoosePosition = Utils.findRequiredViewAsType(source, R.id.tf_choose_position, "field 'tfChoosePosition'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ContactsChoosePositionActivity target = this.target;
    // Unbinding works only once: the first call nulls target, and any later call throws instead of
    // clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbChoosePosition = null;
    target.tfChoosePosition = null;
  }
}
