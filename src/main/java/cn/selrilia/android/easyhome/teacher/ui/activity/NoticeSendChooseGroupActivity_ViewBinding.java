/*
 * Looks up the choose-group screen's views by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. A constructor must run before the
 * activity uses any of these fields. Unbind works once per binding, and a second call throws.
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
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

public class NoticeSendChooseGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. Unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private NoticeSendChooseGroupActivity target;

  /**
   * Searches the activity window's decor view, which covers the whole window. The layout must
   * already be set, or the required lookups below fail.
   */
  public NoticeSendChooseGroupActivity_ViewBinding(NoticeSendChooseGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the lookups can also run against a subtree.
   */
  public NoticeSendChooseGroupActivity_ViewBinding(NoticeSendChooseGroupActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. If the view is
    // missing or has another type, ButterKnife throws IllegalStateException naming the quoted
    // field. All ten ids must therefore be present.
    target.tbAChooseGroup = Utils.findRequiredViewAsType(source, R.id.tb_a_choose_group, "field 'tbAChooseGroup'", BaseTitleBar.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.lvSaChooseGroup = Utils.findRequiredViewAsType(source, R.id.lv_sa_choose_group, "field 'lvSaChooseGroup'", ListView.class);
    target.tvSaChooseGroup = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_group, "field 'tvSaChooseGroup'", TextView.class);
    target.llSaChooseDelete = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_delete, "field 'llSaChooseDelete'", LinearLayout.class);
    target.lvSaChooseSelect = Utils.findRequiredViewAsType(source, R.id.lv_sa_choose_select, "field 'lvSaChooseSelect'", FixedListView.class);
    target.llSaChooseMask = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_mask, "field 'llSaChooseMask'", LinearLayout.class);
    target.tvSaChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_selected, "field 'tvSaChooseSelected'", TextView.class);
    target.llSaChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_selected, "field 'llSaChooseSelected'", LinearLayout.class);
    target.tvSaChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_determine, "field 'tvSaChooseDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeSendChooseGroupActivity target = this.target;
    // A second unbind fails at once rather than clearing an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which marks this binding as spent.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on. Any
    // later use of these fields gets a NullPointerException.
    target.tbAChooseGroup = null;
    target.llHead = null;
    target.lvSaChooseGroup = null;
    target.tvSaChooseGroup = null;
    target.llSaChooseDelete = null;
    target.lvSaChooseSelect = null;
    target.llSaChooseMask = null;
    target.tvSaChooseSelected = null;
    target.llSaChooseSelected = null;
    target.tvSaChooseDetermine = null;
  }
}
