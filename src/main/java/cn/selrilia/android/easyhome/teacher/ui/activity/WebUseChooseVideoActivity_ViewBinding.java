/*
 * Attaches the video picker screen's views to its activity in one pass from a root view. The nine
 * views are a title made of a text and a cancel label, a grid inside a refresh layout, a confirm
 * label with its container, the title containers, and a status-bar background view. The title here
 * is built from ordinary layouts and text views rather than a title bar widget. unbind clears the
 * saved activity and then the same nine fields.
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

public class WebUseChooseVideoActivity_ViewBinding implements Unbinder {
  private WebUseChooseVideoActivity target;

  public WebUseChooseVideoActivity_ViewBinding(WebUseChooseVideoActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebUseChooseVideoActivity_ViewBinding(WebUseChooseVideoActivity target, View source) {
    this.target = target;

    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gvAlbum'", GridView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.tv_album_determine, "field 'tvAlbumDetermine'", TextView.class);
    // This is the untyped lookup, so the field receives a plain View with no cast check.
    target.vvStatusBackground = Utils.findRequiredView(source, R.id.vv_status_background, "field 'vvStatusBackground'");
    target.rlAlbumTitle = Utils.findRequiredViewAsType(source, R.id.rl_album_title, "field 'rlAlbumTitle'", RelativeLayout.class);
    target.llAlbumTitle = Utils.findRequiredViewAsType(source, R.id.ll_album_title, "field 'llAlbumTitle'", LinearLayout.class);
    target.rlAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.rl_album_determine, "field 'rlAlbumDetermine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebUseChooseVideoActivity target = this.target;
    // The null check turns a repeated unbind into an error instead of a no-op.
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
