/*
 * Finds fourteen views of NoticeSendActivity by id and assigns them to its fields: the title bar,
 * the title and content inputs with their count labels, the grid, the recipient count and arrow,
 * the SMS checkbox row and the attachment list. It either searches the activity's decor view or a
 * root view it is given, and unbind sets every field back to null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

/**
 * Each field assigned in the constructor is set to null again in unbind, so adding a view means
 * changing both places.
 */
public class NoticeSendActivity_ViewBinding implements Unbinder {
  private NoticeSendActivity target;

  public NoticeSendActivity_ViewBinding(NoticeSendActivity target) {
    // Searching from the decor view reaches every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSendActivity_ViewBinding(NoticeSendActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view cannot be cast to the
    // given class, so the layout must contain all fourteen ids with matching types. The quoted
    // field name appears in that error.
    target.tbNoticeSend = Utils.findRequiredViewAsType(source, R.id.tb_notice_send, "field 'tbNoticeSend'", BaseTitleBar.class);
    target.etNoticeSendTitle = Utils.findRequiredViewAsType(source, R.id.et_notice_send_title, "field 'etNoticeSendTitle'", EditText.class);
    target.tvNoticeSendTcount = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_tcount, "field 'tvNoticeSendTcount'", TextView.class);
    target.etNoticeSendContent = Utils.findRequiredViewAsType(source, R.id.et_notice_send_content, "field 'etNoticeSendContent'", EditText.class);
    target.tvNoticeSendCcount = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_ccount, "field 'tvNoticeSendCcount'", TextView.class);
    target.gvNoticeSend = Utils.findRequiredViewAsType(source, R.id.gv_notice_send, "field 'gvNoticeSend'", FixedGridView.class);
    target.tvNoticeSendCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_count, "field 'tvNoticeSendCount'", TextView.class);
    target.tvNoticeSendArr = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_arr, "field 'tvNoticeSendArr'", TextView.class);
    target.llNoticeSend = Utils.findRequiredViewAsType(source, R.id.ll_notice_send, "field 'llNoticeSend'", LinearLayout.class);
    // The checkbox field is an ImageView, so the layout view with that id must be an ImageView or
    // a subclass of it.
    target.cbNoticeSend = Utils.findRequiredViewAsType(source, R.id.cb_notice_send, "field 'cbNoticeSend'", ImageView.class);
    target.tvNoticeSendSms = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_sms, "field 'tvNoticeSendSms'", TextView.class);
    target.llNoticeSendCb = Utils.findRequiredViewAsType(source, R.id.ll_notice_send_cb, "field 'llNoticeSendCb'", LinearLayout.class);
    target.llNoticeSendEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_notice_send_enclosure, "field 'llNoticeSendEnclosure'", LinearLayout.class);
    // FixedListView and FixedGridView come from the widget library, and the layout must declare
    // those exact classes or subclasses of them.
    target.lvNoticeEnclosure = Utils.findRequiredViewAsType(source, R.id.lv_notice_enclosure, "field 'lvNoticeEnclosure'", FixedListView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fields below can still
    // be reached.
    NoticeSendActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity must not touch these views; using them would throw
    // NullPointerException.
    target.tbNoticeSend = null;
    target.etNoticeSendTitle = null;
    target.tvNoticeSendTcount = null;
    target.etNoticeSendContent = null;
    target.tvNoticeSendCcount = null;
    target.gvNoticeSend = null;
    target.tvNoticeSendCount = null;
    target.tvNoticeSendArr = null;
    target.llNoticeSend = null;
    target.cbNoticeSend = null;
    target.tvNoticeSendSms = null;
    target.llNoticeSendCb = null;
    target.llNoticeSendEnclosure = null;
    target.lvNoticeEnclosure = null;
  }
}
