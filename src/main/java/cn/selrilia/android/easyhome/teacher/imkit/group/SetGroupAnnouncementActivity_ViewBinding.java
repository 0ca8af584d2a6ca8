/*
 * Binds the two views of SetGroupAnnouncementActivity by looking up their ids under a root view,
 * by default the window's decor view, and assigning them straight to the activity's
 * package-private fields. unbind() clears those fields and the held target.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class SetGroupAnnouncementActivity_ViewBinding implements Unbinder {
  private SetGroupAnnouncementActivity target;

  public SetGroupAnnouncementActivity_ViewBinding(SetGroupAnnouncementActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetGroupAnnouncementActivity_ViewBinding(SetGroupAnnouncementActivity target,
      View source) {
    this.target = target;

    target.announcementEditText = Utils.findRequiredViewAsType(source, R.id.announcementEditText, "field 'announcementEditText'", EditText.class);
    target.tbModifyGroupAnnouncement = Utils.findRequiredViewAsType(source, R.id.tb_modify_group_announcement, "field 'tbModifyGroupAnnouncement'", BaseTitleBar.class);
  }

  @Override
  public void unbind() {
    SetGroupAnnouncementActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announcementEditText = null;
    target.tbModifyGroupAnnouncement = null;
  }
}
