/*
 * Binds the title bar and WebView of ProfileSecurityWebViewActivity by id, and clears both fields
 * on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileSecurityWebViewActivity_ViewBinding implements Unbinder {
  private ProfileSecurityWebViewActivity target;

  public ProfileSecurityWebViewActivity_ViewBinding(ProfileSecurityWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileSecurityWebViewActivity_ViewBinding(ProfileSecurityWebViewActivity target,
      View source) {
    this.target = target;

    target.tbPrivacy = Utils.findRequiredViewAsType(source, R.id.tb_privacy, "field 'tbPrivacy'", BaseTitleBar.class);
    // This lookup fails if wv_privacy is missing from the layout or is not a WebView.
    target.wvPrivacy = Utils.findRequiredViewAsType(source, R.id.wv_privacy, "field 'wvPrivacy'", WebView.class);
  }

  @Override
  public void unbind() {
    ProfileSecurityWebViewActivity target = this.target;
    // unbind works once only. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPrivacy = null;
    target.wvPrivacy = null;
  }
}
