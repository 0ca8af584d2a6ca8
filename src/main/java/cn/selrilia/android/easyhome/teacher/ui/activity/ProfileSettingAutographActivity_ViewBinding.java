/*
 * Binds the title bar, text view and image view of the signature activity from its layout, and
 * clears them again. Each constructor looks up each id under a root view with a required type
 * check. unbind nulls the three fields and throws if it is called twice.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.teacher.ui.widget.MImageView;

public class ProfileSettingAutographActivity_ViewBinding implements Unbinder {
  private ProfileSettingAutographActivity target;

  @UiThread
  public ProfileSettingAutographActivity_ViewBinding(ProfileSettingAutographActivity target) {
    // The decor view is used as the root, so the window's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileSettingAutographActivity_ViewBinding(ProfileSettingAutographActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.tbAutograph = Utils.findRequiredViewAsType(source, R.id.tb_autograph, "field 'tbAutograph'", BaseTitleBar.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.ivAutograph = Utils.findRequiredViewAsType(source, R.id.iv_autograph, "field 'ivAutograph'", MImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingAutographActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAutograph = null;
    target.tvAutograph = null;
    target.ivAutograph = null;
  }
}
