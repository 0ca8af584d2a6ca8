/*
 * Assigns the six view fields of NoticeDetailsWebActivity, including the WebView and the
 * ScrollView, from a root view and nulls them in unbind(). When only the activity is given, the
 * search root is its window's decor view. Each view is required and type-checked, so a missing id
 * or a wrong widget class in the layout in use throws, naming the field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class NoticeDetailsWebActivity_ViewBinding implements Unbinder {
  private NoticeDetailsWebActivity target;

  public NoticeDetailsWebActivity_ViewBinding(NoticeDetailsWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsWebActivity_ViewBinding(NoticeDetailsWebActivity target, View source) {
    this.target = target;

    target.tbNoticeDetailsWeb = Utils.findRequiredViewAsType(source, R.id.tb_notice_details_web, "field 'tbNoticeDetailsWeb'", BaseTitleBar.class);
    target.tvNoticeDetailsWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_web_title, "field 'tvNoticeDetailsWebTitle'", TextView.class);
    target.tvNoticeDetailsWebFrom = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_web_from, "field 'tvNoticeDetailsWebFrom'", TextView.class);
    target.tvNoticeDetailsWebTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_details_web_time, "field 'tvNoticeDetailsWebTime'", TextView.class);
    target.wvNoticeDetailsWebContent = Utils.findRequiredViewAsType(source, R.id.wv_notice_details_web_content, "field 'wvNoticeDetailsWebContent'", WebView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  /**
   * Runs once: after target is nulled, a second call throws IllegalStateException. Clearing the
   * WebView field only drops the reference and does not destroy the WebView itself.
   */
  @Override
  public void unbind() {
    NoticeDetailsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbNoticeDetailsWeb = null;
    target.tvNoticeDetailsWebTitle = null;
    target.tvNoticeDetailsWebFrom = null;
    target.tvNoticeDetailsWebTime = null;
    target.wvNoticeDetailsWebContent = null;
    target.svContent = null;
  }
}
