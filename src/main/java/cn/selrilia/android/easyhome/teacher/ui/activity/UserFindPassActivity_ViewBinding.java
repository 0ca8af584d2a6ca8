/*
 * Connects UserFindPassActivity's annotated fields to views found under a source view and routes
 * clicks on the confirm button and the hint text to the activity's onClick through debouncing
 * listeners. unbind reverses this and may be called only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class UserFindPassActivity_ViewBinding<T extends UserFindPassActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View viewBtFindpassConfirm;

  private View viewTvFindpassHint;

  @UiThread
  public UserFindPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.etFindpassAccount = Utils.findRequiredViewAsType(source, R.id.et_findpass_account, "field 'etFindpassAccount'", EditText.class);
    target.etFindpassVcode = Utils.findRequiredViewAsType(source, R.id.et_findpass_vcode, "field 'etFindpassVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_findpass_confirm, "field 'btFindpassConfirm' and method 'onClick'");
    target.btFindpassConfirm = Utils.castView(view, R.id.bt_findpass_confirm, "field 'btFindpassConfirm'", Button.class);
    viewBtFindpassConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findpass_hint, "field 'tvFindpassHint' and method 'onClick'");
    target.tvFindpassHint = Utils.castView(view, R.id.tv_findpass_hint, "field 'tvFindpassHint'", TextView.class);
    viewTvFindpassHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFindpassAccount = null;
    target.etFindpassVcode = null;
    target.btFindpassConfirm = null;
    target.tvFindpassHint = null;

    // Removing the listeners drops their references to the activity.
    viewBtFindpassConfirm.setOnClickListener(null);
    viewBtFindpassConfirm = null;
    viewTvFindpassHint.setOnClickListener(null);
    viewTvFindpassHint = null;

    this.target = null;
  }
}
