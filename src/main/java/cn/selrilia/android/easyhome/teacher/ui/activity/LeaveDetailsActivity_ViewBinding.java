/*
 * Binds the leave-detail screen's views onto fields of a LeaveDetailsActivity and releases them
 * again. The constructor finds each view by id under a root view and casts it to the field's
 * declared type. unbind nulls the same fields and the stored target. Because the target is
 * cleared, the binding can be released only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class LeaveDetailsActivity_ViewBinding implements Unbinder {
  private LeaveDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so every id must be present somewhere in the
   * activity's inflated content.
   */
  public LeaveDetailsActivity_ViewBinding(LeaveDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveDetailsActivity_ViewBinding(LeaveDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is a required one: a view that is missing or of another type stops binding here,
    // before the fields below are assigned.
    target.tbLeaveDetails = Utils.findRequiredViewAsType(source, R.id.tb_leave_details, "field 'tbLeaveDetails'", BaseTitleBar.class);
    target.avLeaveAvatar = Utils.findRequiredViewAsType(source, R.id.av_leave_avatar, "field 'avLeaveAvatar'", AvatarView.class);
    target.tvLeaveName = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tvLeaveName'", TextView.class);
    target.tvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'tvLeaveStatus'", TextView.class);
    target.tvLeaveStart = Utils.findRequiredViewAsType(source, R.id.tv_leave_start, "field 'tvLeaveStart'", TextView.class);
    target.tvLeaveEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_end, "field 'tvLeaveEnd'", TextView.class);
    target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveOrder = Utils.findRequiredViewAsType(source, R.id.tv_leave_order, "field 'tvLeaveOrder'", TextView.class);
    target.etLeaveSlove = Utils.findRequiredViewAsType(source, R.id.et_leave_slove, "field 'etLeaveSlove'", EditText.class);
    // Both action buttons are bound as TextView, so the layout may use any TextView subclass for
    // them.
    target.btLeavePassed = Utils.findRequiredViewAsType(source, R.id.bt_leave_passed, "field 'btLeavePassed'", TextView.class);
    target.btLeaveReject = Utils.findRequiredViewAsType(source, R.id.bt_leave_reject, "field 'btLeaveReject'", TextView.class);
    target.llLeaveOp = Utils.findRequiredViewAsType(source, R.id.ll_leave_op, "field 'llLeaveOp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing this.target first makes a second unbind call
    // throw instead of running again.
    LeaveDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tbLeaveDetails = null;
    target.avLeaveAvatar = null;
    target.tvLeaveName = null;
    target.tvLeaveStatus = null;
    target.tvLeaveStart = null;
    target.tvLeaveEnd = null;
    target.tvLeaveReason = null;
    target.tvLeaveType = null;
    target.tvLeaveOrder = null;
    target.etLeaveSlove = null;
    target.btLeavePassed = null;
    target.btLeaveReject = null;
    target.llLeaveOp = null;
  }
}
