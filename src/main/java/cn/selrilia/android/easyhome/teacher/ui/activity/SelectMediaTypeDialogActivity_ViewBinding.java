/*
 * Connects a SelectMediaTypeDialogActivity to its three buttons through ButterKnife. The
 * constructor looks each button up by id in a view tree and stores it in the activity's field.
 * unbind() later clears those fields and the link to the activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class SelectMediaTypeDialogActivity_ViewBinding implements Unbinder {
  private SelectMediaTypeDialogActivity target;

  /**
   * Uses the window's decor view as the root, so the buttons are searched for across the whole
   * activity layout.
   */
  public SelectMediaTypeDialogActivity_ViewBinding(SelectMediaTypeDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMediaTypeDialogActivity_ViewBinding(SelectMediaTypeDialogActivity target,
      View source) {
    this.target = target;

    target.btSelectAlbum = Utils.findRequiredViewAsType(source, R.id.bt_select_album, "field 'btSelectAlbum'", Button.class);
    target.btSelectVideo = Utils.findRequiredViewAsType(source, R.id.bt_select_video, "field 'btSelectVideo'", Button.class);
    target.btSelectCancel = Utils.findRequiredViewAsType(source, R.id.bt_select_cancel, "field 'btSelectCancel'", Button.class);
  }

  @Override
  public void unbind() {
    SelectMediaTypeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSelectAlbum = null;
    target.btSelectVideo = null;
    target.btSelectCancel = null;
  }
}
