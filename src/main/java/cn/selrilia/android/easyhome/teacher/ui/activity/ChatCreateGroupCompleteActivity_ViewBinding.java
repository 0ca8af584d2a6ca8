/*
 * Connects the eight view fields of ChatCreateGroupCompleteActivity to the views with matching ids
 * under a root view, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails when the id is missing or the view has the wrong type and names the field in its message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ChatCreateGroupCompleteActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null on unbind, which is how a second unbind is
   * detected.
   */
  private ChatCreateGroupCompleteActivity target;

  public ChatCreateGroupCompleteActivity_ViewBinding(ChatCreateGroupCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatCreateGroupCompleteActivity_ViewBinding(ChatCreateGroupCompleteActivity target,
      View source) {
    this.target = target;

    target.tbCreateGroupComplete = Utils.findRequiredViewAsType(source, R.id.tb_create_group_complete, "field 'tbCreateGroupComplete'", BaseTitleBar.class);
    target.avCreateGroupComplete = Utils.findRequiredViewAsType(source, R.id.av_create_group_complete, "field 'avCreateGroupComplete'", AvatarView.class);
    target.tvCreateGroupName = Utils.findRequiredViewAsType(source, R.id.tv_create_group_name, "field 'tvCreateGroupName'", TextView.class);
    target.llCreateGroupName = Utils.findRequiredViewAsType(source, R.id.ll_create_group_name, "field 'llCreateGroupName'", LinearLayout.class);
    target.tvCreateGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_create_group_count, "field 'tvCreateGroupCount'", TextView.class);
    target.gvCreateGroupMember = Utils.findRequiredViewAsType(source, R.id.gv_create_group_member, "field 'gvCreateGroupMember'", GridView.class);
    target.llGroupAllMember = Utils.findRequiredViewAsType(source, R.id.ll_group_all_member, "field 'llGroupAllMember'", LinearLayout.class);
    target.btCrateGroupComplete = Utils.findRequiredViewAsType(source, R.id.bt_crate_group_complete, "field 'btCrateGroupComplete'", Button.class);
  }

  @Override
  public void unbind() {
    ChatCreateGroupCompleteActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tbCreateGroupComplete = null;
    target.avCreateGroupComplete = null;
    target.tvCreateGroupName = null;
    target.llCreateGroupName = null;
    target.tvCreateGroupCount = null;
    target.gvCreateGroupMember = null;
    target.llGroupAllMember = null;
    target.btCrateGroupComplete = null;
  }
}
