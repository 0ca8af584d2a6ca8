/*
 * Generated-style ButterKnife binding for the list adapter's view holder: the constructor looks up
 * each required child view in the inflated item layout and stores it in the holder's fields, and
 * unbind() clears those same fields. The holder constructor in ClassZoneListAdapter triggers this
 * binding through ButterKnife.bind. The binding keeps a reference to its holder only until
 * unbind() runs, so unbind() can be called once.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;

/**
 * Implements Unbinder so the object ButterKnife.bind returns can later release the views it
 * assigned.
 */
public class ClassZoneListAdapter$LinearHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; set to null by unbind() to mark the bindings as cleared.
   */
  private ClassZoneListAdapter.LinearHolder target;

  /**
   * Runs once per holder, with source being the inflated item root view.
   */
  public ClassZoneListAdapter$LinearHolder_ViewBinding(ClassZoneListAdapter.LinearHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.avTopicAvatar = Utils.findRequiredViewAsType(source, R.id.av_topic_avatar, "field 'avTopicAvatar'", AvatarView.class);
    target.tvTopicFrom = Utils.findRequiredViewAsType(source, R.id.tv_topic_from, "field 'tvTopicFrom'", TextView.class);
    target.tvTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_time, "field 'tvTopicTime'", TextView.class);
    target.tvTopicReadCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_read_count, "field 'tvTopicReadCount'", TextView.class);
    target.llTopicReadCount = Utils.findRequiredViewAsType(source, R.id.ll_topic_read_count, "field 'llTopicReadCount'", LinearLayout.class);
    target.mtvTopicContent = Utils.findRequiredViewAsType(source, R.id.mtv_topic_content, "field 'mtvTopicContent'", TextView.class);
    target.rcTopicPhotos = Utils.findRequiredViewAsType(source, R.id.rc_topic_photos, "field 'rcTopicPhotos'", RecyclerView.class);
    target.tvTopicClass = Utils.findRequiredViewAsType(source, R.id.tv_topic_class, "field 'tvTopicClass'", TextView.class);
    target.tvTopicComment = Utils.findRequiredViewAsType(source, R.id.tv_topic_comment, "field 'tvTopicComment'", TextView.class);
    target.llTopicComment = Utils.findRequiredViewAsType(source, R.id.ll_topic_comment, "field 'llTopicComment'", LinearLayout.class);
    target.ivTopicFlower = Utils.findRequiredViewAsType(source, R.id.iv_topic_flower, "field 'ivTopicFlower'", ImageView.class);
    target.tvTopicFlower = Utils.findRequiredViewAsType(source, R.id.tv_topic_flower, "field 'tvTopicFlower'", TextView.class);
    target.llTopicFlower = Utils.findRequiredViewAsType(source, R.id.ll_topic_flower, "field 'llTopicFlower'", LinearLayout.class);
    // The fourteen lookups here match the fourteen @BindView fields in LinearHolder one for one,
    // so adding a field there needs a matching line here and in unbind().
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released.
    ClassZoneListAdapter.LinearHolder target = this.target;
    // A second unbind() call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, dropping the holder's references
    // to the item views.
    target.avTopicAvatar = null;
    target.tvTopicFrom = null;
    target.tvTopicTime = null;
    target.tvTopicReadCount = null;
    target.llTopicReadCount = null;
    target.mtvTopicContent = null;
    target.rcTopicPhotos = null;
    target.tvTopicClass = null;
    target.tvTopicComment = null;
    target.llTopicComment = null;
    target.ivTopicFlower = null;
    target.tvTopicFlower = null;
    target.llTopicFlower = null;
    target.llTopic = null;
  }
}
