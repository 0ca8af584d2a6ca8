/*
 * Connects BaseModuleFragment's six title bar fields to the views of an inflated layout and
 * disconnects them later. The constructor looks each view up by id in source, and unbind sets the
 * fields back to null, after which the fragment's null-guarded setters do nothing.
 */
package cn.selrilia.android.easyhome.teacher.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class BaseModuleFragment_ViewBinding implements Unbinder {
  private BaseModuleFragment target;

  public BaseModuleFragment_ViewBinding(BaseModuleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent from source or is of another type, so the layout
    // must contain all six ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseModuleFragment target = this.target;
    // unbind works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
  }
}
