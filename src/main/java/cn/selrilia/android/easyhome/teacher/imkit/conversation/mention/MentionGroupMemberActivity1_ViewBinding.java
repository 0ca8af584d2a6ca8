/*
 * Connects the four view fields of MentionGroupMemberActivity1 to views found by id under a root
 * view, and clears those fields on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each lookup fails if no view with that id and type is found. unbind may
 * run only once: it clears target first, so a second call throws IllegalStateException.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.mention;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class MentionGroupMemberActivity1_ViewBinding implements Unbinder {
  private MentionGroupMemberActivity1 target;

  public MentionGroupMemberActivity1_ViewBinding(MentionGroupMemberActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MentionGroupMemberActivity1_ViewBinding(MentionGroupMemberActivity1 target, View source) {
    this.target = target;

    target.tbMentionGroup = Utils.findRequiredViewAsType(source, R.id.tb_mention_group, "field 'tbMentionGroup'", BaseTitleBar.class);
    target.etMentionGroup = Utils.findRequiredViewAsType(source, R.id.et_mention_group, "field 'etMentionGroup'", EditText.class);
    target.etMentionCancel = Utils.findRequiredViewAsType(source, R.id.et_mention_cancel, "field 'etMentionCancel'", ImageView.class);
    target.lvMentionGroup = Utils.findRequiredViewAsType(source, R.id.lv_mention_group, "field 'lvMentionGroup'", ListView.class);
  }

  @Override
  public void unbind() {
    MentionGroupMemberActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tbMentionGroup = null;
    target.etMentionGroup = null;
    target.etMentionCancel = null;
    target.lvMentionGroup = null;
  }
}
