/*
 * Binds the privacy screen's content view and its two answer views by id, and routes clicks on
 * both answer views to onViewClicked. When only the activity is given, lookups search from the
 * window's decor view. A lookup fails when an id is absent or the view has another type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

public class GuidePrivacyActivity_ViewBinding implements Unbinder {
  private GuidePrivacyActivity target;

  /**
   * The answer views are kept here as well as in the activity's fields. After those fields are
   * nulled, unbind can still detach the click listeners.
   */
  private View viewAgreeN;

  private View viewAgreeY;

  @UiThread
  public GuidePrivacyActivity_ViewBinding(GuidePrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePrivacyActivity_ViewBinding(final GuidePrivacyActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TagTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_agree_n, "field 'tvAgreeN' and method 'onViewClicked'");
    target.tvAgreeN = Utils.castView(view, R.id.tv_agree_n, "field 'tvAgreeN'", TextView.class);
    viewAgreeN = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap on an
    // answer runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_y, "field 'tvAgreeY' and method 'onViewClicked'");
    target.tvAgreeY = Utils.castView(view, R.id.tv_agree_y, "field 'tvAgreeY'", TextView.class);
    viewAgreeY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePrivacyActivity target = this.target;
    // A second unbind throws instead of clearing twice. Listeners are removed only after the
    // activity's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvAgreeN = null;
    target.tvAgreeY = null;

    viewAgreeN.setOnClickListener(null);
    viewAgreeN = null;
    viewAgreeY.setOnClickListener(null);
    viewAgreeY = null;
  }
}
