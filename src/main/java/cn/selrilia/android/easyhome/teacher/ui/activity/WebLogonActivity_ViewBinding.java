/*
 * Fills WebLogonActivity's five annotated view fields from the layout and clears them on unbind.
 * Each findRequiredViewAsType call throws if its id is absent or the view is not of the given
 * class, so a layout that drops one of these ids fails at binding time.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class WebLogonActivity_ViewBinding implements Unbinder {
  private WebLogonActivity target;

  public WebLogonActivity_ViewBinding(WebLogonActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebLogonActivity_ViewBinding(WebLogonActivity target, View source) {
    this.target = target;

    target.tbWebLogon = Utils.findRequiredViewAsType(source, R.id.tb_web_logon, "field 'tbWebLogon'", BaseTitleBar.class);
    target.ivWebLogon = Utils.findRequiredViewAsType(source, R.id.iv_web_logon, "field 'ivWebLogon'", ImageView.class);
    target.rlWebLogon = Utils.findRequiredViewAsType(source, R.id.rl_web_logon, "field 'rlWebLogon'", RelativeLayout.class);
    target.btnWebLogon = Utils.findRequiredViewAsType(source, R.id.btn_web_logon, "field 'btnWebLogon'", Button.class);
    target.tvWebLogon = Utils.findRequiredViewAsType(source, R.id.tv_web_logon, "field 'tvWebLogon'", TextView.class);
  }

  @Override
  public void unbind() {
    WebLogonActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbWebLogon = null;
    target.ivWebLogon = null;
    target.rlWebLogon = null;
    target.btnWebLogon = null;
    target.tvWebLogon = null;
  }
}
