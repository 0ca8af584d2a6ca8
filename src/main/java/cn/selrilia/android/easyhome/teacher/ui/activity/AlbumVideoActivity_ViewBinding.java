/*
 * Assigns nine views of AlbumVideoActivity's layout to its fields: the title texts, the grid, the
 * refresh layout, the confirm text and the surrounding containers. Each lookup is required and
 * throws when the id is absent or the view has another type. unbind() nulls every field and throws
 * if the bindings were already cleared.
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

public class AlbumVideoActivity_ViewBinding implements Unbinder {
  private AlbumVideoActivity target;

  public AlbumVideoActivity_ViewBinding(AlbumVideoActivity target) {
    // Uses the decor view as the search root, so the layout must be inflated before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumVideoActivity_ViewBinding(AlbumVideoActivity target, View source) {
    this.target = target;

    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gvAlbum'", GridView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.tv_album_determine, "field 'tvAlbumDetermine'", TextView.class);
    // Looked up without a type, so this view only has to exist and is assigned as a plain View.
    target.vvStatusBackground = Utils.findRequiredView(source, R.id.vv_status_background, "field 'vvStatusBackground'");
    target.rlAlbumTitle = Utils.findRequiredViewAsType(source, R.id.rl_album_title, "field 'rlAlbumTitle'", RelativeLayout.class);
    target.llAlbumTitle = Utils.findRequiredViewAsType(source, R.id.ll_album_title, "field 'llAlbumTitle'", LinearLayout.class);
    target.rlAlbumDetermine = Utils.findRequiredViewAsType(source, R.id.rl_album_determine, "field 'rlAlbumDetermine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumVideoActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind() stops here.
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
