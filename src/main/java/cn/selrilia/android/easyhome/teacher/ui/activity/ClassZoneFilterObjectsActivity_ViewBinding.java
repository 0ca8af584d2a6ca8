/*
 * Binds the activity's four annotated view fields to views in its layout and clears them again on
 * unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ClassZoneFilterObjectsActivity_ViewBinding implements Unbinder {
  private ClassZoneFilterObjectsActivity target;

  public ClassZoneFilterObjectsActivity_ViewBinding(ClassZoneFilterObjectsActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneFilterObjectsActivity_ViewBinding(ClassZoneFilterObjectsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tbClazzZoneFilter = Utils.findRequiredViewAsType(source, R.id.tb_clazz_zone_filter, "field 'tbClazzZoneFilter'", BaseTitleBar.class);
    target.llClassZoneFilter = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_filter, "field 'llClassZoneFilter'", LinearLayout.class);
    target.tvClazzZoneFilterReset = Utils.findRequiredViewAsType(source, R.id.tv_clazz_zone_filter_reset, "field 'tvClazzZoneFilterReset'", TextView.class);
    target.tvClazzZoneFilterDetermine = Utils.findRequiredViewAsType(source, R.id.tv_clazz_zone_filter_determine, "field 'tvClazzZoneFilterDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneFilterObjectsActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any later unbind sees null and fails.
    this.target = null;

    target.tbClazzZoneFilter = null;
    target.llClassZoneFilter = null;
    target.tvClazzZoneFilterReset = null;
    target.tvClazzZoneFilterDetermine = null;
  }
}
