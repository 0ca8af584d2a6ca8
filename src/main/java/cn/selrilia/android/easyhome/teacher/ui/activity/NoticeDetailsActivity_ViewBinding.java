/*
 * Connects each view field of NoticeDetailsActivity to its widget under a root view and clears
 * those fields again later. The one-argument constructor searches from the activity window's decor
 * view, while the two-argument one accepts any root view, so both end in the same lookup code.
 * Each lookup must find its id and the stated widget class, otherwise ButterKnife's Utils throws
 * with the quoted field name in the message. unbind() is the counterpart and may run only once per
 * binding instance.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is kept only until unbind(), which sets it to null so
   * the binding no longer holds the activity and a second unbind() can be detected.
   */
  private NoticeDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view has to be set
   * before this runs, or the required lookups below find nothing and throw.
   */
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target first so that unbind() can later reach the same activity, then fills every
   * view field from source.
   */
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
    this.target = target;

    // Every lookup below is required: a missing id or a widget of a different class aborts the
    // whole binding with an exception naming the field, for example "field 'tbNoticeDetails'". The
    // layout therefore has to contain all of these ids, including the One, Four and Nine photo
    // containers and both read and unread panels, even when some of them are hidden at run time.
    target.tbNoticeDetails = Utils.findRequiredViewAsType(source, R.id.tb_notice_details, "field 'tbNoticeDetails'", BaseTitleBar.class);
    target.tvNoticeDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_title, "field 'tvNoticeDetailsTitle'", TextView.class);
    target.tvNoticeDetailsFrom = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_from, "field 'tvNoticeDetailsFrom'", TextView.class);
    target.tvNoticeDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_time, "field 'tvNoticeDetailsTime'", TextView.class);
    target.tvNoticeDetailsContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_content, "field 'tvNoticeDetailsContent'", TextView.class);
    target.ivNoticePhoto = Utils.findRequiredViewAsType(source, R.id.iv_notice_photo, "field 'ivNoticePhoto'", ImageView.class);
    target.llTopicVideo = Utils.findRequiredViewAsType(source, R.id.ll_topic_video, "field 'llTopicVideo'", LinearLayout.class);
    target.llNoticePhotosOne = Utils.findRequiredViewAsType(source, R.id.ll_notice_photos_one, "field 'llNoticePhotosOne'", RelativeLayout.class);
    target.gvNoticePhotosFour = Utils.findRequiredViewAsType(source, R.id.gv_notice_photos_four, "field 'gvNoticePhotosFour'", FixedGridView.class);
    target.llNoticePhotosFour = Utils.findRequiredViewAsType(source, R.id.ll_notice_photos_four, "field 'llNoticePhotosFour'", LinearLayout.class);
    target.gvNoticePhotosNine = Utils.findRequiredViewAsType(source, R.id.gv_notice_photos_nine, "field 'gvNoticePhotosNine'", FixedGridView.class);
    target.llNoticePhotosNine = Utils.findRequiredViewAsType(source, R.id.ll_notice_photos_nine, "field 'llNoticePhotosNine'", LinearLayout.class);
    target.lvNoticeEnclosure = Utils.findRequiredViewAsType(source, R.id.lv_notice_enclosure, "field 'lvNoticeEnclosure'", FixedListView.class);
    target.llNoticeEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_notice_enclosure, "field 'llNoticeEnclosure'", LinearLayout.class);
    // The two RadioButtons and their RadioGroup are bound as separate fields, so the layout needs
    // all three ids. Binding the group does not also fill the button fields.
    target.rbNoticeRead = Utils.findRequiredViewAsType(source, R.id.rb_notice_read, "field 'rbNoticeRead'", RadioButton.class);
    target.rbNoticeUnread = Utils.findRequiredViewAsType(source, R.id.rb_notice_unread, "field 'rbNoticeUnread'", RadioButton.class);
    target.rgNoticeRead = Utils.findRequiredViewAsType(source, R.id.rg_notice_read, "field 'rgNoticeRead'", RadioGroup.class);
    target.ivNoticeRead = Utils.findRequiredViewAsType(source, R.id.iv_notice_read, "field 'ivNoticeRead'", ImageView.class);
    target.ivNoticeUnread = Utils.findRequiredViewAsType(source, R.id.iv_notice_unread, "field 'ivNoticeUnread'", ImageView.class);
    target.gvNoticeReader = Utils.findRequiredViewAsType(source, R.id.gv_notice_reader, "field 'gvNoticeReader'", FixedGridView.class);
    target.ivNoticeSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_notice_select_all, "field 'ivNoticeSelectAll'", ImageView.class);
    target.llNoticeSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_notice_select_all, "field 'llNoticeSelectAll'", LinearLayout.class);
    target.tvNoticeResend = Utils.findRequiredViewAsType(source, R.id.tv_notice_resend, "field 'tvNoticeResend'", TextView.class);
    target.tvNoticeCancel = Utils.findRequiredViewAsType(source, R.id.tv_notice_cancel, "field 'tvNoticeCancel'", TextView.class);
    target.rlNoticeUnread = Utils.findRequiredViewAsType(source, R.id.rl_notice_unread, "field 'rlNoticeUnread'", RelativeLayout.class);
    target.llNoticeRead = Utils.findRequiredViewAsType(source, R.id.ll_notice_read, "field 'llNoticeRead'", LinearLayout.class);
    // Each lookup is independent of the others, so their order here has no effect on the result.
    // Any field added to this list needs a matching null assignment in unbind().
    target.svNoticeDetails = Utils.findRequiredViewAsType(source, R.id.sv_notice_details, "field 'svNoticeDetails'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before nulling it, so the views can still be cleared on the
    // captured activity. A second call finds null and throws IllegalStateException instead of
    // silently doing nothing.
    NoticeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, one for one, so the activity stops holding its
    // views after unbinding.
    target.tbNoticeDetails = null;
    target.tvNoticeDetailsTitle = null;
    target.tvNoticeDetailsFrom = null;
    target.tvNoticeDetailsTime = null;
    target.tvNoticeDetailsContent = null;
    target.ivNoticePhoto = null;
    target.llTopicVideo = null;
    target.llNoticePhotosOne = null;
    target.gvNoticePhotosFour = null;
    target.llNoticePhotosFour = null;
    target.gvNoticePhotosNine = null;
    target.llNoticePhotosNine = null;
    target.lvNoticeEnclosure = null;
    target.llNoticeEnclosure = null;
    target.rbNoticeRead = null;
    target.rbNoticeUnread = null;
    target.rgNoticeRead = null;
    target.ivNoticeRead = null;
    target.ivNoticeUnread = null;
    target.gvNoticeReader = null;
    target.ivNoticeSelectAll = null;
    target.llNoticeSelectAll = null;
    target.tvNoticeResend = null;
    target.tvNoticeCancel = null;
    target.rlNoticeUnread = null;
    target.llNoticeRead = null;
    target.svNoticeDetails = null;
  }
}
