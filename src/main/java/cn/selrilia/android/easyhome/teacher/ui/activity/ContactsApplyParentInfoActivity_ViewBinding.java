/*
 * Looks up fifteen views of ContactsApplyParentInfoActivity by resource id, stores them in that
 * activity's fields, and clears them again on unbind. The constructor does every lookup at once,
 * so each id must exist in the given view tree with the expected type, or construction throws. The
 * binder keeps a reference to the activity until unbind. Unbind may run only once, because a
 * second call throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 * Implements Unbinder so a caller that holds only the interface can still release the view
 * references.
 */
public class ContactsApplyParentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is how a repeated
   * unbind is detected.
   */
  private ContactsApplyParentInfoActivity target;

  /**
   * Searches from the window's decor view. The activity's content must already be set when this
   * runs, or the required lookups fail.
   */
  public ContactsApplyParentInfoActivity_ViewBinding(ContactsApplyParentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses Butter Knife's required variant. It throws IllegalStateException, naming the
   * field in the quoted string, when the id is missing, and it casts the view to the given class.
   */
  public ContactsApplyParentInfoActivity_ViewBinding(ContactsApplyParentInfoActivity target,
      View source) {
    this.target = target;

    target.tbApplyInfo = Utils.findRequiredViewAsType(source, R.id.tb_apply_info, "field 'tbApplyInfo'", BaseTitleBar.class);
    target.tvApplyCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_create_time, "field 'tvApplyCreateTime'", TextView.class);
    target.tvApplyReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_review_time, "field 'tvApplyReviewTime'", TextView.class);
    target.tvApplyReviewName = Utils.findRequiredViewAsType(source, R.id.tv_apply_review_name, "field 'tvApplyReviewName'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.rlApplyStatus = Utils.findRequiredViewAsType(source, R.id.rl_apply_status, "field 'rlApplyStatus'", RelativeLayout.class);
    target.tvApplyChildName = Utils.findRequiredViewAsType(source, R.id.tv_apply_child_name, "field 'tvApplyChildName'", TextView.class);
    target.tvApplyChildGender = Utils.findRequiredViewAsType(source, R.id.tv_apply_child_gender, "field 'tvApplyChildGender'", TextView.class);
    target.tvApplyChildBirthday = Utils.findRequiredViewAsType(source, R.id.tv_apply_child_birthday, "field 'tvApplyChildBirthday'", TextView.class);
    target.tvApplyChildClass = Utils.findRequiredViewAsType(source, R.id.tv_apply_child_class, "field 'tvApplyChildClass'", TextView.class);
    target.tvApplyChildRelation = Utils.findRequiredViewAsType(source, R.id.tv_apply_child_relation, "field 'tvApplyChildRelation'", TextView.class);
    target.tvApplyUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_mobile, "field 'tvApplyUserMobile'", TextView.class);
    target.tvApplyReject = Utils.findRequiredViewAsType(source, R.id.tv_apply_reject, "field 'tvApplyReject'", TextView.class);
    target.tvApplyAccept = Utils.findRequiredViewAsType(source, R.id.tv_apply_accept, "field 'tvApplyAccept'", TextView.class);
    target.llApplyOp = Utils.findRequiredViewAsType(source, R.id.ll_apply_op, "field 'llApplyOp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the nulling below still has the
    // activity to write to.
    ContactsApplyParentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be collected while the activity object may
    // still be alive; any field read after this is null.
    target.tbApplyInfo = null;
    target.tvApplyCreateTime = null;
    target.tvApplyReviewTime = null;
    target.tvApplyReviewName = null;
    target.tvApplyStatus = null;
    target.rlApplyStatus = null;
    target.tvApplyChildName = null;
    target.tvApplyChildGender = null;
    target.tvApplyChildBirthday = null;
    target.tvApplyChildClass = null;
    target.tvApplyChildRelation = null;
    target.tvApplyUserMobile = null;
    target.tvApplyReject = null;
    target.tvApplyAccept = null;
    target.llApplyOp = null;
  }
}
