/*
 * Assigns the four views of AlbumSystemChooseImageActivity's layout to its @BindView fields and
 * clears them again. Each lookup is required and fails with an exception when the id is absent or
 * the view has another type. After unbind() the fields are null, and a second unbind() throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumSystemChooseImageActivity_ViewBinding implements Unbinder {
  private AlbumSystemChooseImageActivity target;

  public AlbumSystemChooseImageActivity_ViewBinding(AlbumSystemChooseImageActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSystemChooseImageActivity_ViewBinding(AlbumSystemChooseImageActivity target,
      View source) {
    this.target = target;

    target.tbAlbumChoose = Utils.findRequiredViewAsType(source, R.id.tb_album_choose, "field 'tbAlbumChoose'", BaseTitleBar.class);
    target.gvAlbumChoose = Utils.findRequiredViewAsType(source, R.id.gv_album_choose, "field 'gvAlbumChoose'", GridView.class);
    target.tvAlbumChoose = Utils.findRequiredViewAsType(source, R.id.tv_album_choose, "field 'tvAlbumChoose'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumSystemChooseImageActivity target = this.target;
    // Nulling target first makes any later unbind() call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAlbumChoose = null;
    target.gvAlbumChoose = null;
    target.tvAlbumChoose = null;
    target.smartRefreshLayout = null;
  }
}
