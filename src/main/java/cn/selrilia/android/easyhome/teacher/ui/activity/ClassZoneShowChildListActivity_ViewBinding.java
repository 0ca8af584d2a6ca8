/*
 * Finds the four views of ClassZoneShowChildListActivity by id under a root view and stores them
 * in the activity's bound fields; unbind nulls them again.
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

public class ClassZoneShowChildListActivity_ViewBinding implements Unbinder {
  private ClassZoneShowChildListActivity target;

  public ClassZoneShowChildListActivity_ViewBinding(ClassZoneShowChildListActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneShowChildListActivity_ViewBinding(ClassZoneShowChildListActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw, naming the quoted field.
    target.lvShowChildList = Utils.findRequiredViewAsType(source, R.id.lv_show_child_list, "field 'lvShowChildList'", ListView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.ivShowChildListDelete = Utils.findRequiredViewAsType(source, R.id.iv_show_child_list_delete, "field 'ivShowChildListDelete'", ImageView.class);
    target.tvShowChildList = Utils.findRequiredViewAsType(source, R.id.tv_show_child_list, "field 'tvShowChildList'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneShowChildListActivity target = this.target;
    // Only the first call clears the fields; target is nulled first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShowChildList = null;
    target.llLayout = null;
    target.ivShowChildListDelete = null;
    target.tvShowChildList = null;
  }
}
