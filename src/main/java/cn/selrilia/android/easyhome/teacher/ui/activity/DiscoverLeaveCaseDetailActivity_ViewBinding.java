/*
 * Binds the activity's twelve annotated view fields to views found in a layout and clears them
 * again later. The constructor looks up each view by id and casts it to its field type, failing at
 * once if a view is missing or has the wrong type. unbind nulls every field and then the stored
 * target, so a second unbind throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding assign the package-visible fields of the activity or
 * any subclass of it.
 */
public class DiscoverLeaveCaseDetailActivity_ViewBinding<T extends DiscoverLeaveCaseDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverLeaveCaseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field description goes into that error message.
    target.ciLeaveAvatar = Utils.findRequiredViewAsType(source, R.id.ci_leave_avatar, "field 'ciLeaveAvatar'", CircleImageView.class);
    target.tvLeaveName = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tvLeaveName'", TextView.class);
    target.tvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'tvLeaveStatus'", TextView.class);
    target.tvLeaveStart = Utils.findRequiredViewAsType(source, R.id.tv_leave_start, "field 'tvLeaveStart'", TextView.class);
    target.tvLeaveEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_end, "field 'tvLeaveEnd'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
    target.tvLeaveOrder = Utils.findRequiredViewAsType(source, R.id.tv_leave_order, "field 'tvLeaveOrder'", TextView.class);
    target.etLeaveSlove = Utils.findRequiredViewAsType(source, R.id.et_leave_slove, "field 'etLeaveSlove'", EditText.class);
    target.btLeavePassed = Utils.findRequiredViewAsType(source, R.id.bt_leave_passed, "field 'btLeavePassed'", Button.class);
    target.btLeaveReject = Utils.findRequiredViewAsType(source, R.id.bt_leave_reject, "field 'btLeaveReject'", Button.class);
    target.llLeaveOp = Utils.findRequiredViewAsType(source, R.id.ll_leave_op, "field 'llLeaveOp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once the bindings are
    // cleared.
    target.ciLeaveAvatar = null;
    target.tvLeaveName = null;
    target.tvLeaveStatus = null;
    target.tvLeaveStart = null;
    target.tvLeaveEnd = null;
    target.tvLeaveType = null;
    target.tvLeaveReason = null;
    target.tvLeaveOrder = null;
    target.etLeaveSlove = null;
    target.btLeavePassed = null;
    target.btLeaveReject = null;
    target.llLeaveOp = null;

    this.target = null;
  }
}
