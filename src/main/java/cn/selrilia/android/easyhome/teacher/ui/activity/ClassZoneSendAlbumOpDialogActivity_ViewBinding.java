/*
 * Binds the four views of ClassZoneSendAlbumOpDialogActivity from its layout by id and releases
 * them on unbind. Binding fails with IllegalStateException, naming the field, if an id is missing
 * or a view has the wrong type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ClassZoneSendAlbumOpDialogActivity_ViewBinding implements Unbinder {
  private ClassZoneSendAlbumOpDialogActivity target;

  public ClassZoneSendAlbumOpDialogActivity_ViewBinding(ClassZoneSendAlbumOpDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneSendAlbumOpDialogActivity_ViewBinding(ClassZoneSendAlbumOpDialogActivity target,
      View source) {
    this.target = target;

    target.tvClassZoneSendTake = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_send_take, "field 'tvClassZoneSendTake'", TextView.class);
    // This lookup uses findRequiredView with no type argument, so vvClassZoneSendTake is held as a
    // plain View rather than a subclass.
    target.vvClassZoneSendTake = Utils.findRequiredView(source, R.id.vv_class_zone_send_take, "field 'vvClassZoneSendTake'");
    target.tvClassZoneSendAlbum = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_send_album, "field 'tvClassZoneSendAlbum'", TextView.class);
    target.tvClassZoneSendCancel = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_send_cancel, "field 'tvClassZoneSendCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneSendAlbumOpDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call throws IllegalStateException.
    this.target = null;

    target.tvClassZoneSendTake = null;
    target.vvClassZoneSendTake = null;
    target.tvClassZoneSendAlbum = null;
    target.tvClassZoneSendCancel = null;
  }
}
