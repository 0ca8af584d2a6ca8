/*
 * Binds the views of AlbumNewActivity's layout into its fields, then releases them. The
 * constructor looks up each view by resource id under a root view, and unbind nulls every bound
 * field so the activity no longer holds its views.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumNewActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the bindings as already cleared.
   */
  private AlbumNewActivity target;

  /**
   * With no explicit root, lookups start at the window's decor view, so the activity's content
   * view must already be set.
   */
  public AlbumNewActivity_ViewBinding(AlbumNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumNewActivity_ViewBinding(AlbumNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or the view is not of the given class;
    // the quoted field name goes into that error.
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gvAlbum'", GridView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.tv_album_determine, "field 'tvAlbumDetermine'", TextView.class);
    // This field takes a plain View, so no type check is made for it.
    target.vvStatusBackground = Utils.findRequiredView(source, R.id.vv_status_background, "field 'vvStatusBackground'");
    target.rlAlbumTitle = Utils.findRequiredViewAsType(source, R.id.rl_album_title, "field 'rlAlbumTitle'", RelativeLayout.class);
    target.llAlbumTitle = Utils.findRequiredViewAsType(source, R.id.ll_album_title, "field 'llAlbumTitle'", LinearLayout.class);
    target.rlAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.rl_album_determine, "field 'rlAlbumDetermine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumNewActivity target = this.target;
    // The reference is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleContent = null;
    target.tvTitleCancel = null;
    target.gvAlbum = null;
    target.smartRefreshLayout = null;
    target.tvAlbumDetermine = null;
    target.vvStatusBackground = null;
    target.rlAlbumTitle = null;
    target.llAlbumTitle = null;
    target.rlAlbumDetermine = null;
  }
}
