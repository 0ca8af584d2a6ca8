/*
 * Links FragmentWorkHaveDone's list, empty-state layout and message text to views in its inflated
 * layout, and later releases them. The constructor fills each field by id with a checked cast.
 * unbind nulls the fields and the stored target, so the binding can be cleared only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class FragmentWorkHaveDone_ViewBinding<T extends FragmentWorkHaveDone> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the fields were already cleared.
   */
  protected T target;

  @UiThread
  public FragmentWorkHaveDone_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from the source view or the view has a
    // different class.
    target.lvWorkManage = Utils.findRequiredViewAsType(source, R.id.lv_work_manage, "field 'lvWorkManage'", ListView.class);
    target.evWorkManage = Utils.findRequiredViewAsType(source, R.id.ev_work_manage, "field 'evWorkManage'", LinearLayout.class);
    target.tvWorkManage = Utils.findRequiredViewAsType(source, R.id.tv_work_manage, "field 'tvWorkManage'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind fails here rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvWorkManage = null;
    target.evWorkManage = null;
    target.tvWorkManage = null;

    this.target = null;
  }
}
