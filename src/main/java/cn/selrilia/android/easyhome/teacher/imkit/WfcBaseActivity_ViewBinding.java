/*
 * Binds WfcBaseActivity's titleBar to the view with id tb_container, searched from the window's
 * decor view unless a source view is given. findRequiredViewAsType fails when that view is missing
 * or of another type. unbind nulls the field and throws on a second call.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class WfcBaseActivity_ViewBinding implements Unbinder {
  private WfcBaseActivity target;

  public WfcBaseActivity_ViewBinding(WfcBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WfcBaseActivity_ViewBinding(WfcBaseActivity target, View source) {
    this.target = target;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_container, "field 'titleBar'", BaseTitleBar.class);
  }

  @Override
  public void unbind() {
    WfcBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleBar = null;
  }
}
