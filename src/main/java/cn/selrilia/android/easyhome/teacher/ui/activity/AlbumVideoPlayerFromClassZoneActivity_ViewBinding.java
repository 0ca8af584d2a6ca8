/*
 * Binds nine view fields of AlbumVideoPlayerFromClassZoneActivity by id and nulls them on unbind.
 * Besides the title bar, player and root layout, it covers the browse count, the browse layout,
 * and the join and remove text views with their layouts.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class AlbumVideoPlayerFromClassZoneActivity_ViewBinding implements Unbinder {
  private AlbumVideoPlayerFromClassZoneActivity target;

  /**
   * Searches the whole window decor view when no root is given.
   */
  public AlbumVideoPlayerFromClassZoneActivity_ViewBinding(AlbumVideoPlayerFromClassZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumVideoPlayerFromClassZoneActivity_ViewBinding(AlbumVideoPlayerFromClassZoneActivity target,
                                                           View source) {
    this.target = target;

    // Each required lookup stops binding if an id is missing or the view has a different type,
    // naming the field in the message.
    target.tbVideoPlayer = Utils.findRequiredViewAsType(source, R.id.tb_video_player, "field 'tbVideoPlayer'", BaseTitleBar.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", RelativeLayout.class);
    target.tvVideoBrowserCount = Utils.findRequiredViewAsType(source, R.id.tv_video_browser_count, "field 'tvVideoBrowserCount'", TextView.class);
    target.llVideoBrowser = Utils.findRequiredViewAsType(source, R.id.ll_video_browser, "field 'llVideoBrowser'", LinearLayout.class);
    target.tvVideoBrowserJoin = Utils.findRequiredViewAsType(source, R.id.tv_video_browser_join, "field 'tvVideoBrowserJoin'", TextView.class);
    target.rlDetailJoin = Utils.findRequiredViewAsType(source, R.id.rl_detail_join, "field 'rlDetailJoin'", RelativeLayout.class);
    target.tvVideoBrowserRemove = Utils.findRequiredViewAsType(source, R.id.tv_video_browser_remove, "field 'tvVideoBrowserRemove'", TextView.class);
    target.rlDetailRemove = Utils.findRequiredViewAsType(source, R.id.rl_detail_remove, "field 'rlDetailRemove'", RelativeLayout.class);
  }

  /**
   * Single use: target is cleared before the fields, so a repeated call throws
   * IllegalStateException. Afterwards all nine view fields are null and must not be touched.
   */
  @Override
  public void unbind() {
    AlbumVideoPlayerFromClassZoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tbVideoPlayer = null;
    target.detailPlayer = null;
    target.activityDetailPlayer = null;
    target.tvVideoBrowserCount = null;
    target.llVideoBrowser = null;
    target.tvVideoBrowserJoin = null;
    target.rlDetailJoin = null;
    target.tvVideoBrowserRemove = null;
    target.rlDetailRemove = null;
  }
}
