/*
 * Fills each @BindView field of ProfileDiscernActivity with its view, found by id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity's window
 * decor view as that root. Every lookup is required, so an id missing from the layout, or a view
 * of the wrong type, fails the binding with an exception whose message names the field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.RoundRelativeLayout;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

public class ProfileDiscernActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileDiscernActivity target;

  public ProfileDiscernActivity_ViewBinding(ProfileDiscernActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileDiscernActivity_ViewBinding(ProfileDiscernActivity target, View source) {
    this.target = target;

    target.tbProfileDiscern = Utils.findRequiredViewAsType(source, R.id.tb_profile_discern, "field 'tbProfileDiscern'", BaseTitleBar.class);
    target.tvDiscernMyself = Utils.findRequiredViewAsType(source, R.id.tv_discern_myself, "field 'tvDiscernMyself'", TextView.class);
    target.llDiscernMyself = Utils.findRequiredViewAsType(source, R.id.ll_discern_myself, "field 'llDiscernMyself'", LinearLayout.class);
    // The vv_ views are stored as plain View, so no type check is needed for them.
    target.vvDiscernMyself = Utils.findRequiredView(source, R.id.vv_discern_myself, "field 'vvDiscernMyself'");
    target.gvDiscernMyself = Utils.findRequiredViewAsType(source, R.id.gv_discern_myself, "field 'gvDiscernMyself'", FixedGridView.class);
    target.rlDiscernMyself = Utils.findRequiredViewAsType(source, R.id.rl_discern_myself, "field 'rlDiscernMyself'", RoundRelativeLayout.class);
    target.tvDiscernParent = Utils.findRequiredViewAsType(source, R.id.tv_discern_parent, "field 'tvDiscernParent'", TextView.class);
    target.tvDiscernMore = Utils.findRequiredViewAsType(source, R.id.tv_discern_more, "field 'tvDiscernMore'", TextView.class);
    target.ivDiscernMore = Utils.findRequiredViewAsType(source, R.id.iv_discern_more, "field 'ivDiscernMore'", ImageView.class);
    target.llDiscernParent = Utils.findRequiredViewAsType(source, R.id.ll_discern_parent, "field 'llDiscernParent'", LinearLayout.class);
    target.vvDiscernParent = Utils.findRequiredView(source, R.id.vv_discern_parent, "field 'vvDiscernParent'");
    target.gvDiscernParent = Utils.findRequiredViewAsType(source, R.id.gv_discern_parent, "field 'gvDiscernParent'", FixedGridView.class);
    target.rlDiscernParent = Utils.findRequiredViewAsType(source, R.id.rl_discern_parent, "field 'rlDiscernParent'", RoundRelativeLayout.class);
    target.llDiscernChild = Utils.findRequiredViewAsType(source, R.id.ll_discern_child, "field 'llDiscernChild'", LinearLayout.class);
    target.vvDiscernChild = Utils.findRequiredView(source, R.id.vv_discern_child, "field 'vvDiscernChild'");
    target.gvDiscernChild = Utils.findRequiredViewAsType(source, R.id.gv_discern_child, "field 'gvDiscernChild'", FixedGridView.class);
    target.rlDiscernChild = Utils.findRequiredViewAsType(source, R.id.rl_discern_child, "field 'rlDiscernChild'", RoundRelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileDiscernActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the activity is no longer held by this
    // object afterwards.
    this.target = null;

    // Each view field is nulled, so the activity keeps no references to its views after unbind.
    target.tbProfileDiscern = null;
    target.tvDiscernMyself = null;
    target.llDiscernMyself = null;
    target.vvDiscernMyself = null;
    target.gvDiscernMyself = null;
    target.rlDiscernMyself = null;
    target.tvDiscernParent = null;
    target.tvDiscernMore = null;
    target.ivDiscernMore = null;
    target.llDiscernParent = null;
    target.vvDiscernParent = null;
    target.gvDiscernParent = null;
    target.rlDiscernParent = null;
    target.llDiscernChild = null;
    target.vvDiscernChild = null;
    target.gvDiscernChild = null;
    target.rlDiscernChild = null;
  }
}
