/*
 * Finds the three views of ProfileSecurityCancellationActivity by id and assigns them to its
 * package-visible fields, then nulls those fields again on unbind, so the activity must not touch
 * them after that.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileSecurityCancellationActivity_ViewBinding implements Unbinder {
  private ProfileSecurityCancellationActivity target;

  public ProfileSecurityCancellationActivity_ViewBinding(
      ProfileSecurityCancellationActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileSecurityCancellationActivity_ViewBinding(
      ProfileSecurityCancellationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that quotes the given field name if the id is
    // missing or the view has another type.
    target.tbSettingCancellation = Utils.findRequiredViewAsType(source, R.id.tb_setting_cancellation, "field 'tbSettingCancellation'", BaseTitleBar.class);
    target.btSettingCancellation = Utils.findRequiredViewAsType(source, R.id.bt_setting_cancellation, "field 'btSettingCancellation'", Button.class);
    target.llSettingCancellation = Utils.findRequiredViewAsType(source, R.id.ll_setting_cancellation, "field 'llSettingCancellation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileSecurityCancellationActivity target = this.target;
    // unbind may run only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSettingCancellation = null;
    target.btSettingCancellation = null;
    target.llSettingCancellation = null;
  }
}
