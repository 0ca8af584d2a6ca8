/*
 * Assigns the activity's annotated view fields from a layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup uses
 * findRequiredViewAsType, which fails when an id is missing or its view has another type. unbind
 * nulls the same ten fields and can run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ClassZoneChooseRecipientActivity_ViewBinding implements Unbinder {

  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private ClassZoneChooseRecipientActivity target;

  public ClassZoneChooseRecipientActivity_ViewBinding(ClassZoneChooseRecipientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted field names are used in the error message when a view cannot be bound.
   */
  public ClassZoneChooseRecipientActivity_ViewBinding(ClassZoneChooseRecipientActivity target,
      View source) {
    this.target = target;

    target.tbChooseRecipient = Utils.findRequiredViewAsType(source, R.id.tb_choose_recipient,
        "field 'tbChooseRecipient'", BaseTitleBar.class);
    target.ivChooseRecipientManage = Utils.findRequiredViewAsType(source, R.id.iv_choose_recipient_manage,
        "field 'ivChooseRecipientManage'", ImageView.class);
    target.llChooseRecipientManage = Utils.findRequiredViewAsType(source, R.id.ll_choose_recipient_manage,
        "field 'llChooseRecipientManage'", LinearLayout.class);
    target.ivChooseRecipientWorkers = Utils.findRequiredViewAsType(source, R.id.iv_choose_recipient_workers,
        "field 'ivChooseRecipientWorkers'", ImageView.class);
    target.llChooseRecipientWorkers = Utils.findRequiredViewAsType(source, R.id.ll_choose_recipient_workers,
        "field 'llChooseRecipientWorkers'", LinearLayout.class);
    target.llChooseRecipientTeacher = Utils.findRequiredViewAsType(source, R.id.ll_choose_recipient_teacher,
        "field 'llChooseRecipientTeacher'", LinearLayout.class);
    target.lvChooseRecipient = Utils.findRequiredViewAsType(source, R.id.lv_choose_recipient,
        "field 'lvChooseRecipient'", ListView.class);
    target.tvSelectedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_member_count,
        "field 'tvSelectedMemberCount'", TextView.class);
    target.llSelectedMember = Utils.findRequiredViewAsType(source, R.id.ll_selected_member,
        "field 'llSelectedMember'", LinearLayout.class);
    target.tvChooseRecipientDetermine = Utils.findRequiredViewAsType(source, R.id.tv_choose_recipient_determine,
        "field 'tvChooseRecipientDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneChooseRecipientActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tbChooseRecipient = null;
    target.ivChooseRecipientManage = null;
    target.llChooseRecipientManage = null;
    target.ivChooseRecipientWorkers = null;
    target.llChooseRecipientWorkers = null;
    target.llChooseRecipientTeacher = null;
    target.lvChooseRecipient = null;
    target.tvSelectedMemberCount = null;
    target.llSelectedMember = null;
    target.tvChooseRecipientDetermine = null;
  }
}
