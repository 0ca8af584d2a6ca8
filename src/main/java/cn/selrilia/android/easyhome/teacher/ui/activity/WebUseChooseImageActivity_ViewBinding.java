/*
 * Binds the album picker screen's views onto its activity. Seven views are found by id, cast to
 * their types and written straight into the activity's fields: the title bar, the grid, the
 * preview, count and completion controls, and the refresh layout. unbind reverses this by dropping
 * the stored activity first and then nulling every field, so the views can be released along with
 * the activity. Calling unbind twice raises an error.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebUseChooseImageActivity_ViewBinding implements Unbinder {
  private WebUseChooseImageActivity target;

  public WebUseChooseImageActivity_ViewBinding(WebUseChooseImageActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public WebUseChooseImageActivity_ViewBinding(WebUseChooseImageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another class, and names the
    // field in the message.
    target.tbAlbum = Utils.findRequiredViewAsType(source, R.id.tb_album, "field 'tbAlbum'", BaseTitleBar.class);
    target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gvAlbum'", GridView.class);
    target.tvAlbumPreview = Utils.findRequiredViewAsType(source, R.id.tv_album_preview, "field 'tvAlbumPreview'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", TextView.class);
    target.tvAlbumComplete = Utils.findRequiredViewAsType(source, R.id.tv_album_complete, "field 'tvAlbumComplete'", TextView.class);
    target.llAlbumComplete = Utils.findRequiredViewAsType(source, R.id.ll_album_complete, "field 'llAlbumComplete'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WebUseChooseImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAlbum = null;
    target.gvAlbum = null;
    target.tvAlbumPreview = null;
    target.tvAlbumCount = null;
    target.tvAlbumComplete = null;
    target.llAlbumComplete = null;
    target.smartRefreshLayout = null;
  }
}
