/*
 * Finds NoticeReceivedNewActivity's title bar, list and refresh layout by id and assigns them to
 * its fields, then sets them to null on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeReceivedNewActivity_ViewBinding implements Unbinder {
  private NoticeReceivedNewActivity target;

  public NoticeReceivedNewActivity_ViewBinding(NoticeReceivedNewActivity target) {
    // With no root given, the search runs in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeReceivedNewActivity_ViewBinding(NoticeReceivedNewActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not of the given class. The quoted field name
    // goes into that error message.
    target.tbNoticeReceived = Utils.findRequiredViewAsType(source, R.id.tb_notice_received, "field 'tbNoticeReceived'", BaseTitleBar.class);
    target.lvNoticeReceived = Utils.findRequiredViewAsType(source, R.id.lv_notice_received, "field 'lvNoticeReceived'", ListView.class);
    target.srNoticeReceived = Utils.findRequiredViewAsType(source, R.id.sr_notice_received, "field 'srNoticeReceived'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeReceivedNewActivity target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its callbacks check
    // srNoticeReceived before using it.
    target.tbNoticeReceived = null;
    target.lvNoticeReceived = null;
    target.srNoticeReceived = null;
  }
}
