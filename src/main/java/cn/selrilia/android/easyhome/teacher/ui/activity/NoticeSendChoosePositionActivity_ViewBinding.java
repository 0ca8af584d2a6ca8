/*
 * Connects each @BindView field of NoticeSendChoosePositionActivity to its view in a view tree and
 * clears those fields on unbind. The one-argument constructor uses the activity's window decor
 * view as the root, and the two-argument one searches any given root. unbind can run only once,
 * because it drops the target reference before clearing the fields.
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

public class NoticeSendChoosePositionActivity_ViewBinding implements Unbinder {
  private NoticeSendChoosePositionActivity target;

  public NoticeSendChoosePositionActivity_ViewBinding(NoticeSendChoosePositionActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSendChoosePositionActivity_ViewBinding(NoticeSendChoosePositionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view id is missing or has the wrong type, so the layout
    // must contain all ten views.
    target.tbAChoosePost = Utils.findRequiredViewAsType(source, R.id.tb_a_choose_post, "field 'tbAChoosePost'", BaseTitleBar.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.lvSaChoosePost = Utils.findRequiredViewAsType(source, R.id.lv_sa_choose_post, "field 'lvSaChoosePost'", ListView.class);
    target.tvSaChoosePost = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_post, "field 'tvSaChoosePost'", TextView.class);
    target.llSaChooseDelete = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_delete, "field 'llSaChooseDelete'", LinearLayout.class);
    target.lvSaChooseSelect = Utils.findRequiredViewAsType(source, R.id.lv_sa_choose_select, "field 'lvSaChooseSelect'", FixedListView.class);
    target.llSaChooseMask = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_mask, "field 'llSaChooseMask'", LinearLayout.class);
    target.tvSaChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_selected, "field 'tvSaChooseSelected'", TextView.class);
    target.llSaChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_sa_choose_selected, "field 'llSaChooseSelected'", LinearLayout.class);
    target.tvSaChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_sa_choose_determine, "field 'tvSaChooseDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeSendChoosePositionActivity target = this.target;
    // A second call fails because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views after unbinding.
    target.tbAChoosePost = null;
    target.llHead = null;
    target.lvSaChoosePost = null;
    target.tvSaChoosePost = null;
    target.llSaChooseDelete = null;
    target.lvSaChooseSelect = null;
    target.llSaChooseMask = null;
    target.tvSaChooseSelected = null;
    target.llSaChooseSelected = null;
    target.tvSaChooseDetermine = null;
  }
}
