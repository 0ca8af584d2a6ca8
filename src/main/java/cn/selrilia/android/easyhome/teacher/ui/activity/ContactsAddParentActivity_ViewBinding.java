/*
 * Binds the add-parent screen's views, including the title bar, name and mobile inputs, relation
 * and other rows, a notification switch, delete row and face image, into fields of the add-parent
 * activity by resource id. unbind releases them again. Because every lookup is required, the
 * layout has to be inflated before construction. After unbind the object cannot be reused.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAddParentActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null once unbind has run.
   */
  private ContactsAddParentActivity target;

  public ContactsAddParentActivity_ViewBinding(ContactsAddParentActivity target) {
    // Starts the search from the decor view, covering the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsAddParentActivity_ViewBinding(ContactsAddParentActivity target, View source) {
    this.target = target;

    target.tbParent = Utils.findRequiredViewAsType(source, R.id.tb_parent, "field 'tbParent'", BaseTitleBar.class);
    target.etParentName = Utils.findRequiredViewAsType(source, R.id.et_parent_name, "field 'etParentName'", EditText.class);
    target.etParentMobile = Utils.findRequiredViewAsType(source, R.id.et_parent_mobile, "field 'etParentMobile'", EditText.class);
    target.tvParentRelation = Utils.findRequiredViewAsType(source, R.id.tv_parent_relation, "field 'tvParentRelation'", TextView.class);
    target.llParentRelation = Utils.findRequiredViewAsType(source, R.id.ll_parent_relation, "field 'llParentRelation'", LinearLayout.class);
    target.tvParentUnbind = Utils.findRequiredViewAsType(source, R.id.tv_parent_unbind, "field 'tvParentUnbind'", TextView.class);
    target.tvParentWeixin = Utils.findRequiredViewAsType(source, R.id.tv_parent_weixin, "field 'tvParentWeixin'", TextView.class);
    target.llParentWeixin = Utils.findRequiredViewAsType(source, R.id.ll_parent_weixin, "field 'llParentWeixin'", LinearLayout.class);
    // The notification toggle must be a SwitchButton from the widget package; a platform switch at
    // this id fails the type check with IllegalStateException.
    target.ckParentNotice = Utils.findRequiredViewAsType(source, R.id.ck_parent_notice, "field 'ckParentNotice'", SwitchButton.class);
    // Checked as a LinearLayout even though it carries the vv prefix, so the layout must declare
    // that type here.
    target.vvParentDelete = Utils.findRequiredViewAsType(source, R.id.vv_parent_delete, "field 'vvParentDelete'", LinearLayout.class);
    target.llParentDelete = Utils.findRequiredViewAsType(source, R.id.ll_parent_delete, "field 'llParentDelete'", LinearLayout.class);
    target.llParentFace = Utils.findRequiredViewAsType(source, R.id.ll_parent_face, "field 'llParentFace'", LinearLayout.class);
    target.ciParentFace = Utils.findRequiredViewAsType(source, R.id.ci_parent_face, "field 'ciParentFace'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAddParentActivity target = this.target;
    // Rejects a repeated unbind so misuse is reported immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is cleared, so no view from the old layout stays reachable through
    // the activity.
    target.tbParent = null;
    target.etParentName = null;
    target.etParentMobile = null;
    target.tvParentRelation = null;
    target.llParentRelation = null;
    target.tvParentUnbind = null;
    target.tvParentWeixin = null;
    target.llParentWeixin = null;
    target.ckParentNotice = null;
    target.vvParentDelete = null;
    target.llParentDelete = null;
    target.llParentFace = null;
    target.ciParentFace = null;
  }
}
