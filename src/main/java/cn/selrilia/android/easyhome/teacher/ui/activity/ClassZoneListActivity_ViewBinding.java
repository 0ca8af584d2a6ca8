/*
 * Connects ClassZoneListActivity's four view fields to views in its layout by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * layout must already be set when it runs. findRequiredViewAsType throws IllegalStateException
 * naming the field if a view is missing or has the wrong type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassZoneListActivity_ViewBinding implements Unbinder {
  private ClassZoneListActivity target;

  public ClassZoneListActivity_ViewBinding(ClassZoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneListActivity_ViewBinding(ClassZoneListActivity target, View source) {
    this.target = target;

    target.tbClassZone = Utils.findRequiredViewAsType(source, R.id.tb_class_zone, "field 'tbClassZone'", BaseTitleBar.class);
    target.rcClassZone = Utils.findRequiredViewAsType(source, R.id.rc_class_zone, "field 'rcClassZone'", RecyclerView.class);
    target.srClassZone = Utils.findRequiredViewAsType(source, R.id.sr_class_zone, "field 'srClassZone'", SmartRefreshLayout.class);
    target.tvClassZone = Utils.findRequiredViewAsType(source, R.id.tv_class_zone, "field 'tvClassZone'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneListActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbClassZone = null;
    target.rcClassZone = null;
    target.srClassZone = null;
    target.tvClassZone = null;
  }
}
