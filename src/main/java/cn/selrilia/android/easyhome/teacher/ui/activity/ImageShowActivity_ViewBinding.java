/*
 * Looks up ImageShowActivity's title bar and PhotoView by id under a root view, using the decor
 * view for the one-argument constructor, and casts each to its field type. unbind clears both
 * fields. A second unbind throws IllegalStateException because the target is nulled first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.github.chrisbanes.photoview.PhotoView;

public class ImageShowActivity_ViewBinding implements Unbinder {
  private ImageShowActivity target;

  public ImageShowActivity_ViewBinding(ImageShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageShowActivity_ViewBinding(ImageShowActivity target, View source) {
    this.target = target;

    // A missing or mistyped view makes this lookup fail.
    target.tbImageShow = Utils.findRequiredViewAsType(source, R.id.tb_image_show, "field 'tbImageShow'", BaseTitleBar.class);
    target.ivImageShow = Utils.findRequiredViewAsType(source, R.id.iv_image_show, "field 'ivImageShow'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ImageShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbImageShow = null;
    target.ivImageShow = null;
  }
}
