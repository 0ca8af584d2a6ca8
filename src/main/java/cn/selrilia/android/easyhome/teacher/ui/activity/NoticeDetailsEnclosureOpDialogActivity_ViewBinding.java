/*
 * Binds the five views of NoticeDetailsEnclosureOpDialogActivity from a root view and clears them
 * again in unbind(). The four TextViews are checked for their class. vvEnclosureCopy is fetched
 * with findRequiredView as a plain View, so any widget class with that id is accepted. A missing
 * id still throws, naming the field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class NoticeDetailsEnclosureOpDialogActivity_ViewBinding implements Unbinder {
  private NoticeDetailsEnclosureOpDialogActivity target;

  public NoticeDetailsEnclosureOpDialogActivity_ViewBinding(
      NoticeDetailsEnclosureOpDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsEnclosureOpDialogActivity_ViewBinding(
      NoticeDetailsEnclosureOpDialogActivity target, View source) {
    this.target = target;

    target.tvEnclosureRead = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_read, "field 'tvEnclosureRead'", TextView.class);
    target.tvEnclosureDownload = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_download, "field 'tvEnclosureDownload'", TextView.class);
    target.tvEnclosureCopy = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_copy, "field 'tvEnclosureCopy'", TextView.class);
    target.tvEnclosureCancel = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_cancel, "field 'tvEnclosureCancel'", TextView.class);
    target.vvEnclosureCopy = Utils.findRequiredView(source, R.id.vv_enclosure_copy, "field 'vvEnclosureCopy'");
  }

  /**
   * A second call throws IllegalStateException because target is already null. The fields are
   * cleared on the activity captured before that reset.
   */
  @Override
  public void unbind() {
    NoticeDetailsEnclosureOpDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnclosureRead = null;
    target.tvEnclosureDownload = null;
    target.tvEnclosureCopy = null;
    target.tvEnclosureCancel = null;
    target.vvEnclosureCopy = null;
  }
}
