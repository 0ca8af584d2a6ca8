/*
 * Binds the views of the topic operations dialog activity into that activity's fields by looking
 * each one up by resource id inside a source view, and releases them again in unbind. The
 * one-argument constructor uses the window's decor view as the source, so it has to run after the
 * activity's content view is set or the lookups fail. Each field assigned in the constructor has a
 * matching null assignment in unbind. The held target reference is what marks the binding as live.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ClassZoneTopicDetailsOpDialogActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null so that a repeated unbind can be
   * detected.
   */
  private ClassZoneTopicDetailsOpDialogActivity target;

  public ClassZoneTopicDetailsOpDialogActivity_ViewBinding(
      ClassZoneTopicDetailsOpDialogActivity target) {
    // Delegates with the decor view, the root of the window's hierarchy, so ids anywhere in the
    // inflated layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneTopicDetailsOpDialogActivity_ViewBinding(
      ClassZoneTopicDetailsOpDialogActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is not
    // under source or the view is not of the given class. A layout change that removes or retypes
    // one of these views therefore fails here at bind time rather than at first use.
    target.tvTopicDetailsSave = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_save, "field 'tvTopicDetailsSave'", TextView.class);
    target.tvTopicDetailsShare = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_share, "field 'tvTopicDetailsShare'", TextView.class);
    target.tvTopicDetailsDelete = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_delete, "field 'tvTopicDetailsDelete'", TextView.class);
    target.tvTopicDetailsCancel = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_cancel, "field 'tvTopicDetailsCancel'", TextView.class);
    // The vv fields are fetched as plain View, so they are only checked for presence, not for
    // type.
    target.vvTopicDetailsSave = Utils.findRequiredView(source, R.id.vv_topic_details_save, "field 'vvTopicDetailsSave'");
    target.vvTopicDetailsShare = Utils.findRequiredView(source, R.id.vv_topic_details_share, "field 'vvTopicDetailsShare'");
    target.tvTopicDetailsVisible = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_visible, "field 'tvTopicDetailsVisible'", TextView.class);
    target.vvTopicDetailsVisible = Utils.findRequiredView(source, R.id.vv_topic_details_visible, "field 'vvTopicDetailsVisible'");
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvTopicAuditAllow = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_allow, "field 'tvTopicAuditAllow'", TextView.class);
    target.vvTopicAuditAllow = Utils.findRequiredView(source, R.id.vv_topic_audit_allow, "field 'vvTopicAuditAllow'");
    target.tvTopicAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_refuse, "field 'tvTopicAuditRefuse'", TextView.class);
    target.vvTopicAuditRefuse = Utils.findRequiredView(source, R.id.vv_topic_audit_refuse, "field 'vvTopicAuditRefuse'");
    target.tvTopicIdentifyVisible = Utils.findRequiredViewAsType(source, R.id.tv_topic_identify_visible, "field 'tvTopicIdentifyVisible'", TextView.class);
    target.vvTopicIdentifyVisible = Utils.findRequiredView(source, R.id.vv_topic_identify_visible, "field 'vvTopicIdentifyVisible'");
    target.tvTopicDetailsRemoveImage = Utils.findRequiredViewAsType(source, R.id.tv_topic_details_remove_image, "field 'tvTopicDetailsRemoveImage'", TextView.class);
    target.vvTopicDetailsRemoveImage = Utils.findRequiredView(source, R.id.vv_topic_details_remove_image, "field 'vvTopicDetailsRemoveImage'");
    target.tvTopicEditVisible = Utils.findRequiredViewAsType(source, R.id.tv_topic_edit_visible, "field 'tvTopicEditVisible'", TextView.class);
    target.vvTopicEditVisible = Utils.findRequiredView(source, R.id.vv_topic_edit_visible, "field 'vvTopicEditVisible'");
  }

  @Override
  public void unbind() {
    ClassZoneTopicDetailsOpDialogActivity target = this.target;
    // Calling unbind twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the check above trip on any later call.
    this.target = null;

    // Dropping every view reference lets the view tree be collected even if the activity object is
    // still referenced. A field added to the constructor needs a matching null assignment here.
    target.tvTopicDetailsSave = null;
    target.tvTopicDetailsShare = null;
    target.tvTopicDetailsDelete = null;
    target.tvTopicDetailsCancel = null;
    target.vvTopicDetailsSave = null;
    target.vvTopicDetailsShare = null;
    target.tvTopicDetailsVisible = null;
    target.vvTopicDetailsVisible = null;
    target.llLayout = null;
    target.tvTopicAuditAllow = null;
    target.vvTopicAuditAllow = null;
    target.tvTopicAuditRefuse = null;
    target.vvTopicAuditRefuse = null;
    target.tvTopicIdentifyVisible = null;
    target.vvTopicIdentifyVisible = null;
    target.tvTopicDetailsRemoveImage = null;
    target.vvTopicDetailsRemoveImage = null;
    target.tvTopicEditVisible = null;
    target.vvTopicEditVisible = null;
  }
}
