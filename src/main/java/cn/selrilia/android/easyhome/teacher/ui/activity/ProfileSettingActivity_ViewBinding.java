/*
 * Fills the settings activity's view fields from its layout and clears them again. The
 * constructors look up each id under a root view, check its type and store it in the matching
 * field. unbind sets every field to null and can run only once per instance.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

public class ProfileSettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind uses it to detect a second call.
   */
  private ProfileSettingActivity target;

  @UiThread
  public ProfileSettingActivity_ViewBinding(ProfileSettingActivity target) {
    // Uses the window's decor view as the root, so the whole content layout is searched. The
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileSettingActivity_ViewBinding(ProfileSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tbProfileSetting = Utils.findRequiredViewAsType(source, R.id.tb_profile_setting, "field 'tbProfileSetting'", BaseTitleBar.class);
    target.btSettingSecurity = Utils.findRequiredViewAsType(source, R.id.bt_setting_security, "field 'btSettingSecurity'", TextView.class);
    target.tvSettingClean = Utils.findRequiredViewAsType(source, R.id.tv_setting_clean, "field 'tvSettingClean'", TextView.class);
    target.rlSettingClean = Utils.findRequiredViewAsType(source, R.id.rl_setting_clean, "field 'rlSettingClean'", RelativeLayout.class);
    target.btSettingAboutUs = Utils.findRequiredViewAsType(source, R.id.bt_setting_about_us, "field 'btSettingAboutUs'", TextView.class);
    target.btSettingFeedback = Utils.findRequiredViewAsType(source, R.id.bt_setting_feedback, "field 'btSettingFeedback'", TextView.class);
    target.ivSettingNotify = Utils.findRequiredViewAsType(source, R.id.iv_setting_notify, "field 'ivSettingNotify'", ImageView.class);
    target.rlSettingNotify = Utils.findRequiredViewAsType(source, R.id.rl_setting_notify, "field 'rlSettingNotify'", RelativeLayout.class);
    target.btSettingLogout = Utils.findRequiredViewAsType(source, R.id.bt_setting_logout, "field 'btSettingLogout'", TextView.class);
    target.tvSettingBeian = Utils.findRequiredViewAsType(source, R.id.tv_setting_beian, "field 'tvSettingBeian'", TagTextView.class);
    target.tvSettingSearch = Utils.findRequiredViewAsType(source, R.id.tv_setting_search, "field 'tvSettingSearch'", TagTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingActivity target = this.target;
    // A second unbind on the same instance throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call ends at the check above.
    this.target = null;

    target.tbProfileSetting = null;
    target.btSettingSecurity = null;
    target.tvSettingClean = null;
    target.rlSettingClean = null;
    target.btSettingAboutUs = null;
    target.btSettingFeedback = null;
    target.ivSettingNotify = null;
    target.rlSettingNotify = null;
    target.btSettingLogout = null;
    target.tvSettingBeian = null;
    target.tvSettingSearch = null;
  }
}
