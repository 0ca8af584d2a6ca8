/*
 * Binds the nine annotated view fields of NoticeManageNewActivity to views in a source view, and
 * clears them again in unbind. The constructor that takes only the activity uses the window's
 * decor view as the source, so it must be called after the content view is set. Each lookup throws
 * if the id is missing or the view is not of the named type, and the message names the field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeManageNewActivity_ViewBinding implements Unbinder {
  private NoticeManageNewActivity target;

  public NoticeManageNewActivity_ViewBinding(NoticeManageNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The header tab views are not bound here; the activity looks them up itself in find.
   */
  public NoticeManageNewActivity_ViewBinding(NoticeManageNewActivity target, View source) {
    this.target = target;

    target.tbNoticeManage = Utils.findRequiredViewAsType(source, R.id.tb_notice_manage, "field 'tbNoticeManage'", BaseTitleBar.class);
    target.lvNotice = Utils.findRequiredViewAsType(source, R.id.lv_notice, "field 'lvNotice'", ListView.class);
    target.srNotice = Utils.findRequiredViewAsType(source, R.id.sr_notice, "field 'srNotice'", SmartRefreshLayout.class);
    target.tvNoticePosted = Utils.findRequiredViewAsType(source, R.id.tv_notice_posted, "field 'tvNoticePosted'", TextView.class);
    target.tvNoticeReceive = Utils.findRequiredViewAsType(source, R.id.tv_notice_receive, "field 'tvNoticeReceive'", TextView.class);
    target.llNoticeGroup = Utils.findRequiredViewAsType(source, R.id.ll_notice_group, "field 'llNoticeGroup'", LinearLayout.class);
    target.ivNoticePosted = Utils.findRequiredViewAsType(source, R.id.iv_notice_posted, "field 'ivNoticePosted'", ImageView.class);
    target.ivNoticeReceive = Utils.findRequiredViewAsType(source, R.id.iv_notice_receive, "field 'ivNoticeReceive'", ImageView.class);
    target.rlNoticeFloatTab = Utils.findRequiredViewAsType(source, R.id.rl_notice_float_tab, "field 'rlNoticeFloatTab'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoticeManageNewActivity target = this.target;
    // unbind may run only once: the target is cleared first, so a second call throws instead of
    // nulling the fields again. After it, the activity's bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbNoticeManage = null;
    target.lvNotice = null;
    target.srNotice = null;
    target.tvNoticePosted = null;
    target.tvNoticeReceive = null;
    target.llNoticeGroup = null;
    target.ivNoticePosted = null;
    target.ivNoticeReceive = null;
    target.rlNoticeFloatTab = null;
  }
}
