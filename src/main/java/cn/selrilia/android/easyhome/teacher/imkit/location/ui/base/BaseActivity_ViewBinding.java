/*
 * Binds the toolbar views of a BaseActivity's layout to that activity's fields, and clears them
 * again. The constructor looks up each view by id under a source view and assigns it to the
 * matching field. A missing view or a view of the wrong type makes the lookup fail. unbind nulls
 * those same fields and may succeed only once.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import com.google.android.material.appbar.AppBarLayout;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarContainerFrameLayout, "field 'mToolbar'", FrameLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mToolbarNavigation'", ImageView.class);
    // The divider is bound as a plain View, so no type is checked for it.
    target.mToolbarDivision = Utils.findRequiredView(source, R.id.backDividerView, "field 'mToolbarDivision'");
    target.mLlToolbarTitle = Utils.findRequiredViewAsType(source, R.id.titleLinearLayout, "field 'mLlToolbarTitle'", LinearLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'mToolbarSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mToolbarNavigation = null;
    target.mToolbarDivision = null;
    target.mLlToolbarTitle = null;
    target.mToolbarTitle = null;
    target.mToolbarSubTitle = null;
  }
}
