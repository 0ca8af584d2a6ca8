/*
 * Binds flWvContent on a BaseWebViewActivity to the view with id fl_wv_content, found by default
 * under the window's decor view. unbind clears that field again.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.flWvContent = Utils.findRequiredViewAsType(source, R.id.fl_wv_content, "field 'flWvContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWvContent = null;
  }
}
