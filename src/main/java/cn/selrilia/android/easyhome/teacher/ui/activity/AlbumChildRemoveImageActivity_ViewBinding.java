/*
 * Links each annotated view field of the remove-image activity to its view in the layout and
 * clears those links again. One constructor takes the window's decor view as the root and hands it
 * to the other, which looks up every id and casts it to the field's type. unbind sets each of the
 * same fields to null and can run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

public class AlbumChildRemoveImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private AlbumChildRemoveImageActivity target;

  public AlbumChildRemoveImageActivity_ViewBinding(AlbumChildRemoveImageActivity target) {
    // Uses the whole window's view tree as the place to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumChildRemoveImageActivity_ViewBinding(AlbumChildRemoveImageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has a different view type, and the field
    // name in the message tells which one it was.
    target.ivRemoveImageDelete = Utils.findRequiredViewAsType(source, R.id.iv_remove_image_delete, "field 'ivRemoveImageDelete'", ImageView.class);
    target.gvRemoveImage = Utils.findRequiredViewAsType(source, R.id.gv_remove_image, "field 'gvRemoveImage'", FixedGridView.class);
    target.ivSelectRemoveAll = Utils.findRequiredViewAsType(source, R.id.iv_select_remove_all, "field 'ivSelectRemoveAll'", ImageView.class);
    target.tvSelectRemoveAll = Utils.findRequiredViewAsType(source, R.id.tv_select_remove_all, "field 'tvSelectRemoveAll'", TextView.class);
    target.llSelectJoinAll = Utils.findRequiredViewAsType(source, R.id.ll_select_join_all, "field 'llSelectJoinAll'", LinearLayout.class);
    target.tvSelectRemoveCount = Utils.findRequiredViewAsType(source, R.id.tv_select_remove_count, "field 'tvSelectRemoveCount'", TextView.class);
    target.llSelectRemoveCount = Utils.findRequiredViewAsType(source, R.id.ll_select_remove_count, "field 'llSelectRemoveCount'", LinearLayout.class);
    target.tvSelectRemoveCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_remove_cancel, "field 'tvSelectRemoveCancel'", TextView.class);
    target.tvSelectRemoveDetermine = Utils.findRequiredViewAsType(source, R.id.tv_select_remove_determine, "field 'tvSelectRemoveDetermine'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumChildRemoveImageActivity target = this.target;
    // A second call to unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's helper methods see null views, which is why they check for
    // null.
    target.ivRemoveImageDelete = null;
    target.gvRemoveImage = null;
    target.ivSelectRemoveAll = null;
    target.tvSelectRemoveAll = null;
    target.llSelectJoinAll = null;
    target.tvSelectRemoveCount = null;
    target.llSelectRemoveCount = null;
    target.tvSelectRemoveCancel = null;
    target.tvSelectRemoveDetermine = null;
    target.llLayout = null;
  }
}
