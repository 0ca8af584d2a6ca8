/*
 * Attaches ClassZoneActivity's seventeen view fields to the views in its layout by id and later
 * clears them. Both constructors assign the fields in the same order, and the one-argument form
 * searches the activity window's decor view. Each lookup must find a view with that id whose type
 * fits the field, or findRequiredViewAsType throws and names the field in its message. unbind
 * works only once: it drops the activity reference and sets every field it assigned back to null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassZoneActivity_ViewBinding implements Unbinder {
  private ClassZoneActivity target;

  public ClassZoneActivity_ViewBinding(ClassZoneActivity target) {
    // The decor view holds the content only after the layout is set, so this form must run after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneActivity_ViewBinding(ClassZoneActivity target, View source) {
    this.target = target;

    // Lookups run in order, so if one id is missing the exception stops the rest and every later
    // field stays unset.
    target.tbClassZone = Utils.findRequiredViewAsType(source, R.id.tb_class_zone, "field 'tbClassZone'", BaseTitleBar.class);
    target.llClassZoneAllTeacher = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_all_teacher, "field 'llClassZoneAllTeacher'", LinearLayout.class);
    // The hv fields are typed LinearLayout here, so the views with those ids must be LinearLayouts
    // or subclasses of it.
    target.hvClassZoneAllSpace = Utils.findRequiredViewAsType(source, R.id.hv_class_zone_all_space, "field 'hvClassZoneAllSpace'", LinearLayout.class);
    target.tvClassZoneChildCountAll = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_child_count_all, "field 'tvClassZoneChildCountAll'", TextView.class);
    target.tvClassZonePhotosCountAll = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_photos_count_all, "field 'tvClassZonePhotosCountAll'", TextView.class);
    target.tvClassZoneVideosCountAll = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_videos_count_all, "field 'tvClassZoneVideosCountAll'", TextView.class);
    target.llClassZoneAllParents = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_all_parents, "field 'llClassZoneAllParents'", LinearLayout.class);
    target.hvClassZoneAll = Utils.findRequiredViewAsType(source, R.id.hv_class_zone_all, "field 'hvClassZoneAll'", LinearLayout.class);
    target.hvClassZoneTeacher = Utils.findRequiredViewAsType(source, R.id.hv_class_zone_teacher, "field 'hvClassZoneTeacher'", LinearLayout.class);
    target.tvClassZoneChildCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_child_count, "field 'tvClassZoneChildCount'", TextView.class);
    target.tvClassZonePhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_photos_count, "field 'tvClassZonePhotosCount'", TextView.class);
    target.tvClassZoneVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_videos_count, "field 'tvClassZoneVideosCount'", TextView.class);
    target.hvClassZoneParents = Utils.findRequiredViewAsType(source, R.id.hv_class_zone_parents, "field 'hvClassZoneParents'", LinearLayout.class);
    target.llClassZoneHeader = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_header, "field 'llClassZoneHeader'", LinearLayout.class);
    target.lvClassZone = Utils.findRequiredViewAsType(source, R.id.lv_class_zone, "field 'lvClassZone'", ListView.class);
    target.llClassZoneNull = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_null, "field 'llClassZoneNull'", LinearLayout.class);
    // The refresh layout is the last field bound, after the list and the empty-state view.
    target.srClassZone = Utils.findRequiredViewAsType(source, R.id.sr_class_zone, "field 'srClassZone'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassZoneActivity target = this.target;
    // target is null once bindings are cleared, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is no longer
    // reachable from this binder.
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity must not use any of these
    // views after unbinding.
    target.tbClassZone = null;
    target.llClassZoneAllTeacher = null;
    target.hvClassZoneAllSpace = null;
    target.tvClassZoneChildCountAll = null;
    target.tvClassZonePhotosCountAll = null;
    target.tvClassZoneVideosCountAll = null;
    target.llClassZoneAllParents = null;
    target.hvClassZoneAll = null;
    target.hvClassZoneTeacher = null;
    target.tvClassZoneChildCount = null;
    target.tvClassZonePhotosCount = null;
    target.tvClassZoneVideosCount = null;
    target.hvClassZoneParents = null;
    target.llClassZoneHeader = null;
    target.lvClassZone = null;
    target.llClassZoneNull = null;
    target.srClassZone = null;
  }
}
