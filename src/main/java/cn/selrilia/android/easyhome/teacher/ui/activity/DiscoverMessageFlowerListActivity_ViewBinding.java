/*
 * Connects DiscoverMessageFlowerListActivity to its layout. The constructor looks up
 * lv_message_flower, in the given root or else in the window's decor view, and stores it in
 * lvMessageFlower, failing when the layout has no such view; unbind drops both that field and the
 * activity reference.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cn.selrilia.android.easyhome.teacher.R;

public class DiscoverMessageFlowerListActivity_ViewBinding implements Unbinder {
  private DiscoverMessageFlowerListActivity target;

  @UiThread
  public DiscoverMessageFlowerListActivity_ViewBinding(DiscoverMessageFlowerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverMessageFlowerListActivity_ViewBinding(DiscoverMessageFlowerListActivity target, View source) {
    this.target = target;

    target.lvMessageFlower = Utils.findRequiredViewAsType(source, R.id.lv_message_flower, "field 'lvMessageFlower'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverMessageFlowerListActivity target = this.target;
    // Unbinding is allowed once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessageFlower = null;
  }
}
