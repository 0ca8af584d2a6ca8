/*
 * Connects InfoNoticesHistoryNewActivity to its layout. The view with id lv_history is found in
 * the given root, or in the window's decor view by default, and stored in lvHistory; a missing
 * view makes the lookup fail. unbind nulls that field and the activity reference.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cn.selrilia.android.easyhome.teacher.R;

public class InfoNoticesHistoryNewActivity_ViewBinding implements Unbinder {
  private InfoNoticesHistoryNewActivity target;

  @UiThread
  public InfoNoticesHistoryNewActivity_ViewBinding(InfoNoticesHistoryNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoNoticesHistoryNewActivity_ViewBinding(InfoNoticesHistoryNewActivity target, View source) {
    this.target = target;

    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoNoticesHistoryNewActivity target = this.target;
    // Only one unbind is allowed; a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvHistory = null;
  }
}
