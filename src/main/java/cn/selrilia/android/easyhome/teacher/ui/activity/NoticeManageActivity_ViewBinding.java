/*
 * Butter Knife binding for NoticeManageActivity. The constructor looks up each of the seven
 * annotated views by id under a root view and assigns it to the activity's field, and unbind sets
 * those fields back to null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class NoticeManageActivity_ViewBinding implements Unbinder {
  private NoticeManageActivity target;

  public NoticeManageActivity_ViewBinding(NoticeManageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeManageActivity_ViewBinding(NoticeManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so every one of these views must exist in the layout.
    target.tbNoticeManage = Utils.findRequiredViewAsType(source, R.id.tb_notice_manage, "field 'tbNoticeManage'", BaseTitleBar.class);
    target.rbNoticePosted = Utils.findRequiredViewAsType(source, R.id.rb_notice_posted, "field 'rbNoticePosted'", RadioButton.class);
    target.rbNoticeReceive = Utils.findRequiredViewAsType(source, R.id.rb_notice_receive, "field 'rbNoticeReceive'", RadioButton.class);
    target.rgNoticeGroup = Utils.findRequiredViewAsType(source, R.id.rg_notice_group, "field 'rgNoticeGroup'", RadioGroup.class);
    target.ivNoticePosted = Utils.findRequiredViewAsType(source, R.id.iv_notice_posted, "field 'ivNoticePosted'", ImageView.class);
    target.ivNoticeReceive = Utils.findRequiredViewAsType(source, R.id.iv_notice_receive, "field 'ivNoticeReceive'", ImageView.class);
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vpNotice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoticeManageActivity target = this.target;
    // A second unbind is rejected. Setting target to null first is what marks this binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbNoticeManage = null;
    target.rbNoticePosted = null;
    target.rbNoticeReceive = null;
    target.rgNoticeGroup = null;
    target.ivNoticePosted = null;
    target.ivNoticeReceive = null;
    target.vpNotice = null;
  }
}
