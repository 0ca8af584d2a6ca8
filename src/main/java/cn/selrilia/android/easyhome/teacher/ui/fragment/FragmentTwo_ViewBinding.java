/*
 * Copies six views from an inflated layout into a FragmentTwo's fields and later clears them. The
 * constructor looks up each id in the source view and casts it to the widget class the field
 * expects: two radio buttons, their group, two images and a ViewPager. unbind nulls those same
 * fields and then drops the target. After that, the object cannot be reused.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class FragmentTwo_ViewBinding<T extends FragmentTwo> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public FragmentTwo_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the source view or
    // the view is not of the given class.
    target.rbTwoShape = Utils.findRequiredViewAsType(source, R.id.rb_two_shape, "field 'rbTwoShape'", RadioButton.class);
    target.rbTwoFavor = Utils.findRequiredViewAsType(source, R.id.rb_two_favor, "field 'rbTwoFavor'", RadioButton.class);
    target.rbTwoGroup = Utils.findRequiredViewAsType(source, R.id.rb_two_group, "field 'rbTwoGroup'", RadioGroup.class);
    target.ivTwoShape = Utils.findRequiredViewAsType(source, R.id.iv_two_shape, "field 'ivTwoShape'", ImageView.class);
    target.ivTwoFavor = Utils.findRequiredViewAsType(source, R.id.iv_two_favor, "field 'ivTwoFavor'", ImageView.class);
    target.vpTwoGroup = Utils.findRequiredViewAsType(source, R.id.vp_two_group, "field 'vpTwoGroup'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbTwoShape = null;
    target.rbTwoFavor = null;
    target.rbTwoGroup = null;
    target.ivTwoShape = null;
    target.ivTwoFavor = null;
    target.vpTwoGroup = null;

    this.target = null;
  }
}
