/*
 * Connects the six view fields of ChatCreateGroupDelMemberActivity to views in its layout by id,
 * and sets them back to null through unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatCreateGroupDelMemberActivity_ViewBinding implements Unbinder {
  private ChatCreateGroupDelMemberActivity target;

  /**
   * Looks views up under the activity window's decor view, so it must run after the content view
   * has been set.
   */
  public ChatCreateGroupDelMemberActivity_ViewBinding(
      ChatCreateGroupDelMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view has another type, and the
   * quoted field name appears in that error. Fields are assigned in the order listed, so a failure
   * leaves the later ones unset.
   */
  public ChatCreateGroupDelMemberActivity_ViewBinding(ChatCreateGroupDelMemberActivity target,
      View source) {
    this.target = target;

    target.tbDelMember = Utils.findRequiredViewAsType(source, R.id.tb_del_member, "field 'tbDelMember'", BaseTitleBar.class);
    target.etDelMember = Utils.findRequiredViewAsType(source, R.id.et_del_member, "field 'etDelMember'", EditText.class);
    target.ivDelMemberCancel = Utils.findRequiredViewAsType(source, R.id.iv_del_member_cancel, "field 'ivDelMemberCancel'", ImageView.class);
    target.lvDelMember = Utils.findRequiredViewAsType(source, R.id.lv_del_member, "field 'lvDelMember'", ListView.class);
    target.srDelMember = Utils.findRequiredViewAsType(source, R.id.sr_del_member, "field 'srDelMember'", SmartRefreshLayout.class);
    target.tvDelMember = Utils.findRequiredViewAsType(source, R.id.tv_del_member, "field 'tvDelMember'", TextView.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws. Afterwards the activity's
   * view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    ChatCreateGroupDelMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbDelMember = null;
    target.etDelMember = null;
    target.ivDelMemberCancel = null;
    target.lvDelMember = null;
    target.srDelMember = null;
    target.tvDelMember = null;
  }
}
