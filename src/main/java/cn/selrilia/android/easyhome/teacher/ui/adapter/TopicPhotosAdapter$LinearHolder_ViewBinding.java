/*
 * Binds the photo ImageView and count TextView of a TopicPhotosAdapter.LinearHolder from its item
 * view when constructed, and clears them again on unbind, which may run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class TopicPhotosAdapter$LinearHolder_ViewBinding implements Unbinder {
  private TopicPhotosAdapter.LinearHolder target;

  public TopicPhotosAdapter$LinearHolder_ViewBinding(TopicPhotosAdapter.LinearHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, and the quoted field
    // name goes into that error.
    target.ivTopicPhoto = Utils.findRequiredViewAsType(source, R.id.iv_topic_photo, "field 'ivTopicPhoto'", ImageView.class);
    target.tvTopicPhoto = Utils.findRequiredViewAsType(source, R.id.tv_topic_photo, "field 'tvTopicPhoto'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPhotosAdapter.LinearHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopicPhoto = null;
    target.tvTopicPhoto = null;
  }
}
