/*
 * Generated ButterKnife binding that fills the activity's view fields from a root view and clears
 * them again. The constructor resolves each id under source, and unbind sets every field back to
 * null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * T is bounded by InfoAttendanceActivity so that the package-visible view fields can be assigned
 * directly.
 */
public class InfoAttendanceActivity_ViewBinding<T extends InfoAttendanceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the id under source and casts it to the given class. findRequiredViewAsType
   * throws IllegalStateException, naming the field from the quoted description, when the view is
   * missing or of the wrong type. Every field is therefore non-null once this returns.
   */
  @UiThread
  public InfoAttendanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTitleBarLeftTxt = Utils.findRequiredViewAsType(source, R.id.main_title_bar_left_txt, "field 'mainTitleBarLeftTxt'", TextView.class);
    target.tvTitleClose = Utils.findRequiredViewAsType(source, R.id.tv_title_close, "field 'tvTitleClose'", TextView.class);
    target.idMainTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.id_main_title_bar_left, "field 'idMainTitleBarLeft'", LinearLayout.class);
    target.mainTitleBarRightTxt = Utils.findRequiredViewAsType(source, R.id.main_title_bar_right_txt, "field 'mainTitleBarRightTxt'", TextView.class);
    target.idMainTitleBarRight = Utils.findRequiredViewAsType(source, R.id.id_main_title_bar_right, "field 'idMainTitleBarRight'", LinearLayout.class);
    target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", FrameLayout.class);
    target.labelTvTitle = Utils.findRequiredViewAsType(source, R.id.label_tv_title, "field 'labelTvTitle'", TextView.class);
    target.idMainTitleBarCenter = Utils.findRequiredViewAsType(source, R.id.id_main_title_bar_center, "field 'idMainTitleBarCenter'", LinearLayout.class);
    target.layoutMainTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_main_title_bar, "field 'layoutMainTitleBar'", RelativeLayout.class);
    target.rbAttendToget = Utils.findRequiredViewAsType(source, R.id.rb_attend_toget, "field 'rbAttendToget'", RadioButton.class);
    target.rbAttendLeave = Utils.findRequiredViewAsType(source, R.id.rb_attend_leave, "field 'rbAttendLeave'", RadioButton.class);
    target.rgAttendGroup = Utils.findRequiredViewAsType(source, R.id.rg_attend_group, "field 'rgAttendGroup'", RadioGroup.class);
    target.ivAttendToget = Utils.findRequiredViewAsType(source, R.id.iv_attend_toget, "field 'ivAttendToget'", ImageView.class);
    target.ivAttendLeave = Utils.findRequiredViewAsType(source, R.id.iv_attend_leave, "field 'ivAttendLeave'", ImageView.class);
    target.vpAttendContent = Utils.findRequiredViewAsType(source, R.id.vp_attend_content, "field 'vpAttendContent'", ViewPager.class);
  }

  /**
   * Nulls each view field so the activity stops referencing the views. target is cleared last, so
   * a second call fails the null check and throws "Bindings already cleared."
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTitleBarLeftTxt = null;
    target.tvTitleClose = null;
    target.idMainTitleBarLeft = null;
    target.mainTitleBarRightTxt = null;
    target.idMainTitleBarRight = null;
    target.containerTitle = null;
    target.labelTvTitle = null;
    target.idMainTitleBarCenter = null;
    target.layoutMainTitleBar = null;
    target.rbAttendToget = null;
    target.rbAttendLeave = null;
    target.rgAttendGroup = null;
    target.ivAttendToget = null;
    target.ivAttendLeave = null;
    target.vpAttendContent = null;

    // Marks the binding as spent, which is what makes a repeated unbind throw.
    this.target = null;
  }
}
