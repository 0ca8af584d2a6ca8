/*
 * Connects DiscoverMessageCommentListActivity to its layout. The constructor finds the view with
 * id lv_message_comment, in the given root or else in the activity's window decor view, and stores
 * it in lvMessageComment; findRequiredViewAsType fails if the layout lacks it. unbind clears that
 * field and the held activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cn.selrilia.android.easyhome.teacher.R;

public class DiscoverMessageCommentListActivity_ViewBinding implements Unbinder {
  private DiscoverMessageCommentListActivity target;

  @UiThread
  public DiscoverMessageCommentListActivity_ViewBinding(DiscoverMessageCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverMessageCommentListActivity_ViewBinding(DiscoverMessageCommentListActivity target, View source) {
    this.target = target;

    target.lvMessageComment = Utils.findRequiredViewAsType(source, R.id.lv_message_comment, "field 'lvMessageComment'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverMessageCommentListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessageComment = null;
  }
}
