/*
 * Binds the title bar and the frame layout of NoticeReceivedActivity by id, and clears both in
 * unbind; the one-argument constructor takes the views from the activity's decor view. A missing
 * or mistyped view makes the lookup throw. Calling unbind a second time also throws, because the
 * first call clears the target.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class NoticeReceivedActivity_ViewBinding implements Unbinder {
  private NoticeReceivedActivity target;

  public NoticeReceivedActivity_ViewBinding(NoticeReceivedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeReceivedActivity_ViewBinding(NoticeReceivedActivity target, View source) {
    this.target = target;

    target.tbNoticeReceived = Utils.findRequiredViewAsType(source, R.id.tb_notice_received, "field 'tbNoticeReceived'", BaseTitleBar.class);
    target.flNoticeReceived = Utils.findRequiredViewAsType(source, R.id.fl_notice_received, "field 'flNoticeReceived'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoticeReceivedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbNoticeReceived = null;
    target.flNoticeReceived = null;
  }
}
