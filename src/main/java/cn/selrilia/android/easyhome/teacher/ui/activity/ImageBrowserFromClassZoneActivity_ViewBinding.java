/*
 * Looks up the nine view fields of ImageBrowserFromClassZoneActivity by id under a root view, and
 * clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.viewpager.HackyViewPager;

public class ImageBrowserFromClassZoneActivity_ViewBinding implements Unbinder {
  private ImageBrowserFromClassZoneActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, or
   * the required lookups below fail.
   */
  public ImageBrowserFromClassZoneActivity_ViewBinding(ImageBrowserFromClassZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife throws, naming the field, if an id is absent or its view
   * has a different type, so a layout change surfaces at bind time.
   */
  public ImageBrowserFromClassZoneActivity_ViewBinding(ImageBrowserFromClassZoneActivity target,
      View source) {
    this.target = target;

    target.vpImageBrowser = Utils.findRequiredViewAsType(source, R.id.vp_image_browser, "field 'vpImageBrowser'", HackyViewPager.class);
    target.tvImageBrowserNum = Utils.findRequiredViewAsType(source, R.id.tv_image_browser_num, "field 'tvImageBrowserNum'", TextView.class);
    target.tvImageBrowserSave = Utils.findRequiredViewAsType(source, R.id.tv_image_browser_save, "field 'tvImageBrowserSave'", TextView.class);
    target.tvImageBrowserCount = Utils.findRequiredViewAsType(source, R.id.tv_image_browser_count, "field 'tvImageBrowserCount'", TextView.class);
    target.llImageBrowser = Utils.findRequiredViewAsType(source, R.id.ll_image_browser, "field 'llImageBrowser'", LinearLayout.class);
    target.tvImageBrowserJoin = Utils.findRequiredViewAsType(source, R.id.tv_image_browser_join, "field 'tvImageBrowserJoin'", TextView.class);
    target.rlImageBrowserJoin = Utils.findRequiredViewAsType(source, R.id.rl_image_browser_join, "field 'rlImageBrowserJoin'", RelativeLayout.class);
    target.tvImageBrowserRemove = Utils.findRequiredViewAsType(source, R.id.tv_image_browser_remove, "field 'tvImageBrowserRemove'", TextView.class);
    target.rlImageBrowserRemove = Utils.findRequiredViewAsType(source, R.id.rl_image_browser_remove, "field 'rlImageBrowserRemove'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageBrowserFromClassZoneActivity target = this.target;
    // Unbinding works once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity no longer references its views once unbound.
    target.vpImageBrowser = null;
    target.tvImageBrowserNum = null;
    target.tvImageBrowserSave = null;
    target.tvImageBrowserCount = null;
    target.llImageBrowser = null;
    target.tvImageBrowserJoin = null;
    target.rlImageBrowserJoin = null;
    target.tvImageBrowserRemove = null;
    target.rlImageBrowserRemove = null;
  }
}
