/*
 * Links the three @BindView fields of AlbumVideoPlayerActivity to views found by id, under either
 * the window's decor view or a given root, and clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class AlbumVideoPlayerActivity_ViewBinding implements Unbinder {
  private AlbumVideoPlayerActivity target;

  /**
   * Uses the whole window as the search root.
   */
  public AlbumVideoPlayerActivity_ViewBinding(AlbumVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumVideoPlayerActivity_ViewBinding(AlbumVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name
    // appears in that error.
    target.tbVideoPlayer = Utils.findRequiredViewAsType(source, R.id.tb_video_player, "field 'tbVideoPlayer'", BaseTitleBar.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", RelativeLayout.class);
  }

  /**
   * Works once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AlbumVideoPlayerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tbVideoPlayer = null;
    target.detailPlayer = null;
    target.activityDetailPlayer = null;
  }
}
