package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class FragmentOne_ViewBinding<T extends FragmentOne> implements Unbinder {
  protected T target;

  private View viewFlOneMessage;

  private View viewLlOneSchool;

  @UiThread
  public FragmentOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tvOneTitle'", TextView.class);
    target.tvOneClass = Utils.findRequiredViewAsType(source, R.id.tv_one_class, "field 'tvOneClass'", TextView.class);
    target.ivOneMessage = Utils.findRequiredViewAsType(source, R.id.iv_one_message, "field 'ivOneMessage'", ImageView.class);
    target.ivOneTip = Utils.findRequiredViewAsType(source, R.id.iv_one_tip, "field 'ivOneTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_one_message, "field 'flOneMessage' and method 'onClick'");
    target.flOneMessage = Utils.castView(view, R.id.fl_one_message, "field 'flOneMessage'", FrameLayout.class);
    viewFlOneMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one_school, "field 'llOneSchool' and method 'onClick'");
    target.llOneSchool = Utils.castView(view, R.id.ll_one_school, "field 'llOneSchool'", LinearLayout.class);
    viewLlOneSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvOneContent = Utils.findRequiredViewAsType(source, R.id.rv_one_content, "field 'rvOneContent'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOneTitle = null;
    target.tvOneClass = null;
    target.ivOneMessage = null;
    target.ivOneTip = null;
    target.flOneMessage = null;
    target.llOneSchool = null;
    target.rvOneContent = null;
    target.refresh = null;

    viewFlOneMessage.setOnClickListener(null);
    viewFlOneMessage = null;
    viewLlOneSchool.setOnClickListener(null);
    viewLlOneSchool = null;

    this.target = null;
  }
}
