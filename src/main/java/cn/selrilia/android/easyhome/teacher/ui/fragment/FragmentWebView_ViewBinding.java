/*
 * Connects FragmentWebView's title bar, web view, error views and containers to views in the
 * inflated layout, and routes taps on the refresh button to the fragment's onViewClicked. unbind
 * clears every bound field and removes that click listener before the parent releases its own
 * bindings.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

public class FragmentWebView_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentWebView target;

  /**
   * Keeps the refresh button so that unbind can still remove its listener after
   * target.tvBtnRefresh has been set to null.
   */
  private View tvBtnRefreshView;

  public FragmentWebView_ViewBinding(final FragmentWebView target, View source) {
    super(target, source);

    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivSep = Utils.findRequiredViewAsType(source, R.id.iv_sep, "field 'ivSep'", ImageView.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    View view;
    // The same view is both assigned to a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_btn_refresh, "field 'tvBtnRefresh' and method 'onViewClicked'");
    target.tvBtnRefresh = Utils.castView(view, R.id.tv_btn_refresh, "field 'tvBtnRefresh'", TextView.class);
    tvBtnRefreshView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vError = Utils.findRequiredViewAsType(source, R.id.v_error, "field 'vError'", RelativeLayout.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentWebView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivSep = null;
    target.wvWeb = null;
    target.ivError = null;
    target.tvError = null;
    target.tvBtnRefresh = null;
    target.vError = null;
    target.llWeb = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbind.
    tvBtnRefreshView.setOnClickListener(null);
    tvBtnRefreshView = null;

    super.unbind();
  }
}
