/*
 * Binds WebPreviewOfficeActivity's title bar and preview container to its annotated fields,
 * failing if either id is missing or has another type, and sets both fields to null on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class WebPreviewOfficeActivity_ViewBinding implements Unbinder {
  private WebPreviewOfficeActivity target;

  public WebPreviewOfficeActivity_ViewBinding(WebPreviewOfficeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public WebPreviewOfficeActivity_ViewBinding(WebPreviewOfficeActivity target, View source) {
    this.target = target;

    target.tbPreviewOffice = Utils.findRequiredViewAsType(source, R.id.tb_preview_office, "field 'tbPreviewOffice'", BaseTitleBar.class);
    target.flPreviewOffice = Utils.findRequiredViewAsType(source, R.id.fl_preview_office, "field 'flPreviewOffice'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebPreviewOfficeActivity target = this.target;
    // A repeated unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPreviewOffice = null;
    target.flPreviewOffice = null;
  }
}
