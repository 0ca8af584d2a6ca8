/*
 * Finds the five views of ClassZoneShowAlbumChooseChildActivity by id under a root view and stores
 * them in the activity's bound fields; unbind nulls them again.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ClassZoneShowAlbumChooseChildActivity_ViewBinding implements Unbinder {
  private ClassZoneShowAlbumChooseChildActivity target;

  public ClassZoneShowAlbumChooseChildActivity_ViewBinding(
      ClassZoneShowAlbumChooseChildActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneShowAlbumChooseChildActivity_ViewBinding(
      ClassZoneShowAlbumChooseChildActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type; a missing view makes
    // ButterKnife throw with the quoted field name in its message.
    target.tbShowAlbumChooseChild = Utils.findRequiredViewAsType(source, R.id.tb_show_album_choose_child, "field 'tbShowAlbumChooseChild'", BaseTitleBar.class);
    target.tvShowAlbumChildCount = Utils.findRequiredViewAsType(source, R.id.tv_show_album_child_count, "field 'tvShowAlbumChildCount'", TextView.class);
    target.tvShowAlbumPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_show_album_photos_count, "field 'tvShowAlbumPhotosCount'", TextView.class);
    target.tvShowAlbumVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_show_album_videos_count, "field 'tvShowAlbumVideosCount'", TextView.class);
    target.lvShowAlbumChooseChild = Utils.findRequiredViewAsType(source, R.id.lv_show_album_choose_child, "field 'lvShowAlbumChooseChild'", ListView.class);
  }

  @Override
  public void unbind() {
    ClassZoneShowAlbumChooseChildActivity target = this.target;
    // Works once: target is cleared first, so a second call throws instead of touching an activity
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tbShowAlbumChooseChild = null;
    target.tvShowAlbumChildCount = null;
    target.tvShowAlbumPhotosCount = null;
    target.tvShowAlbumVideosCount = null;
    target.lvShowAlbumChooseChild = null;
  }
}
