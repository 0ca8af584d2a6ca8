/*
 * ButterKnife binding that fills the activity's five `@BindView` fields from a root view. Each
 * lookup uses `findRequiredViewAsType`, which fails when the id is missing or the view has the
 * wrong type. `unbind` clears the fields and the stored target, and a second call throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class AlbumSystemActivity_ViewBinding implements Unbinder {
  private AlbumSystemActivity target;

  public AlbumSystemActivity_ViewBinding(AlbumSystemActivity target) {
    // Uses the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSystemActivity_ViewBinding(AlbumSystemActivity target, View source) {
    this.target = target;

    // The description string names the field in the error message if this lookup fails.
    target.tbAlbumSystem = Utils.findRequiredViewAsType(source, R.id.tb_album_system, "field 'tbAlbumSystem'", BaseTitleBar.class);
    target.lvAlbumSystem = Utils.findRequiredViewAsType(source, R.id.lv_album_system, "field 'lvAlbumSystem'", ListView.class);
    target.tvAlbumSystemCount = Utils.findRequiredViewAsType(source, R.id.tv_album_system_count, "field 'tvAlbumSystemCount'", TextView.class);
    target.tvAlbumSystemComplete = Utils.findRequiredViewAsType(source, R.id.tv_album_system_complete, "field 'tvAlbumSystemComplete'", TextView.class);
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumSystemActivity target = this.target;
    // Clearing the target first makes a repeated `unbind` fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object lives on.
    target.tbAlbumSystem = null;
    target.lvAlbumSystem = null;
    target.tvAlbumSystemCount = null;
    target.tvAlbumSystemComplete = null;
    target.rlConfirm = null;
  }
}
