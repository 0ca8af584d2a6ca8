/*
 * Binds fourteen views of ContactsApplyTeacherInfoActivity into its @BindView fields when
 * constructed, and sets them to null on unbind. Each id is looked up once in the given view and
 * fails if it is missing or of the wrong type, so the layout must contain all of them. The binder
 * keeps the activity until unbind, and a second unbind throws.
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

public class ContactsApplyTeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ContactsApplyTeacherInfoActivity target;

  /**
   * Searches the whole window from the decor view, so the layout must be inflated before this
   * constructor runs.
   */
  public ContactsApplyTeacherInfoActivity_ViewBinding(
      ContactsApplyTeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsApplyTeacherInfoActivity_ViewBinding(
      ContactsApplyTeacherInfoActivity target, View source) {
    // Stored first so that unbind can later clear the same fields.
    this.target = target;

    // The quoted field name is used only in the exception message when a lookup fails.
    target.tbApplyInfo = Utils.findRequiredViewAsType(source, R.id.tb_apply_info, "field 'tbApplyInfo'", BaseTitleBar.class);
    target.tvApplyCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_create_time, "field 'tvApplyCreateTime'", TextView.class);
    target.tvApplyReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_review_time, "field 'tvApplyReviewTime'", TextView.class);
    target.tvApplyReviewName = Utils.findRequiredViewAsType(source, R.id.tv_apply_review_name, "field 'tvApplyReviewName'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.rlApplyStatus = Utils.findRequiredViewAsType(source, R.id.rl_apply_status, "field 'rlApplyStatus'", RelativeLayout.class);
    target.tvApplyTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_apply_teacher_name, "field 'tvApplyTeacherName'", TextView.class);
    target.tvApplyTeacherMobile = Utils.findRequiredViewAsType(source, R.id.tv_apply_teacher_mobile, "field 'tvApplyTeacherMobile'", TextView.class);
    target.tvApplyTeacherGender = Utils.findRequiredViewAsType(source, R.id.tv_apply_teacher_gender, "field 'tvApplyTeacherGender'", TextView.class);
    target.tvApplyTeacherPost = Utils.findRequiredViewAsType(source, R.id.tv_apply_teacher_post, "field 'tvApplyTeacherPost'", TextView.class);
    target.tvApplyTeacherClass = Utils.findRequiredViewAsType(source, R.id.tv_apply_teacher_class, "field 'tvApplyTeacherClass'", TextView.class);
    target.tvApplyReject = Utils.findRequiredViewAsType(source, R.id.tv_apply_reject, "field 'tvApplyReject'", TextView.class);
    target.tvApplyAccept = Utils.findRequiredViewAsType(source, R.id.tv_apply_accept, "field 'tvApplyAccept'", TextView.class);
    target.llApplyOp = Utils.findRequiredViewAsType(source, R.id.ll_apply_op, "field 'llApplyOp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes any later unbind hit the exception above
    // instead of clearing again.
    ContactsApplyTeacherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null in the order they were bound; code that touches them after unbind
    // gets null.
    target.tbApplyInfo = null;
    target.tvApplyCreateTime = null;
    target.tvApplyReviewTime = null;
    target.tvApplyReviewName = null;
    target.tvApplyStatus = null;
    target.rlApplyStatus = null;
    target.tvApplyTeacherName = null;
    target.tvApplyTeacherMobile = null;
    target.tvApplyTeacherGender = null;
    target.tvApplyTeacherPost = null;
    target.tvApplyTeacherClass = null;
    target.tvApplyReject = null;
    target.tvApplyAccept = null;
    target.llApplyOp = null;
  }
}
