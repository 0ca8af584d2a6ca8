/*
 * Binds the eleven views of AlbumSelectStudentJoinActivity's layout into its package-visible
 * fields, then releases them. The constructor resolves each one by id under a root view with a
 * type check, and unbind nulls them all so the activity can drop its view hierarchy.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class AlbumSelectStudentJoinActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private AlbumSelectStudentJoinActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this
   * constructor runs.
   */
  public AlbumSelectStudentJoinActivity_ViewBinding(AlbumSelectStudentJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSelectStudentJoinActivity_ViewBinding(AlbumSelectStudentJoinActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the stated
    // class; the quoted field name is used in that error.
    target.tbSelectJoin = Utils.findRequiredViewAsType(source, R.id.tb_select_join, "field 'tbSelectJoin'", BaseTitleBar.class);
    target.tvSelectJoinClass = Utils.findRequiredViewAsType(source, R.id.tv_select_join_class, "field 'tvSelectJoinClass'", TextView.class);
    target.llSelectJoinClass = Utils.findRequiredViewAsType(source, R.id.ll_select_join_class, "field 'llSelectJoinClass'", LinearLayout.class);
    target.gvSelectJoin = Utils.findRequiredViewAsType(source, R.id.gv_select_join, "field 'gvSelectJoin'", GridView.class);
    target.tvSelectJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_select_join_count, "field 'tvSelectJoinCount'", TextView.class);
    target.llSelectJoinCount = Utils.findRequiredViewAsType(source, R.id.ll_select_join_count, "field 'llSelectJoinCount'", LinearLayout.class);
    target.tvSelectJoinCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_join_cancel, "field 'tvSelectJoinCancel'", TextView.class);
    target.tvSelectJoinDetermine = Utils.findRequiredViewAsType(source, R.id.tv_select_join_determine, "field 'tvSelectJoinDetermine'", TextView.class);
    target.ivSelectJoinAll = Utils.findRequiredViewAsType(source, R.id.iv_select_join_all, "field 'ivSelectJoinAll'", ImageView.class);
    target.llSelectJoinAll = Utils.findRequiredViewAsType(source, R.id.ll_select_join_all, "field 'llSelectJoinAll'", LinearLayout.class);
    target.tvSelectJoinAll = Utils.findRequiredViewAsType(source, R.id.tv_select_join_all, "field 'tvSelectJoinAll'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumSelectStudentJoinActivity target = this.target;
    // The reference is cleared before the fields, so calling unbind a second time fails here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSelectJoin = null;
    target.tvSelectJoinClass = null;
    target.llSelectJoinClass = null;
    target.gvSelectJoin = null;
    target.tvSelectJoinCount = null;
    target.llSelectJoinCount = null;
    target.tvSelectJoinCancel = null;
    target.tvSelectJoinDetermine = null;
    target.ivSelectJoinAll = null;
    target.llSelectJoinAll = null;
    target.tvSelectJoinAll = null;
  }
}
