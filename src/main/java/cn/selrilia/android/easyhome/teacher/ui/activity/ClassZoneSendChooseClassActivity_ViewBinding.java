/*
 * Butter Knife binder that looks up the five view fields of ClassZoneSendChooseClassActivity in a
 * view tree and clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ClassZoneSendChooseClassActivity_ViewBinding implements Unbinder {
  private ClassZoneSendChooseClassActivity target;

  /**
   * Binds against the activity's window decor view, so the content layout must already be in place
   * or the lookups below fail.
   */
  public ClassZoneSendChooseClassActivity_ViewBinding(
      ClassZoneSendChooseClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneSendChooseClassActivity_ViewBinding(
      ClassZoneSendChooseClassActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the tree, so a
    // layout missing any of these ids stops binding.
    target.tbZChooseClass = Utils.findRequiredViewAsType(source, R.id.tb_z_choose_class,
        "field 'tbZChooseClass'", BaseTitleBar.class);
    target.lvZChooseClass = Utils.findRequiredViewAsType(source, R.id.lv_z_choose_class,
        "field 'lvZChooseClass'", ListView.class);
    target.tvZChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_z_choose_selected,
        "field 'tvZChooseSelected'", TextView.class);
    target.llZChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_z_choose_selected,
        "field 'llZChooseSelected'", LinearLayout.class);
    target.tvZChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_z_choose_determine,
        "field 'tvZChooseDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneSendChooseClassActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws; after unbinding, every
    // bound view field on the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbZChooseClass = null;
    target.lvZChooseClass = null;
    target.tvZChooseSelected = null;
    target.llZChooseSelected = null;
    target.tvZChooseDetermine = null;
  }
}
