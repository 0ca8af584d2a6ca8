/*
 * Implements ButterKnife's Unbinder for ThreeFragmentAdapter.LinearHolder. The constructor finds
 * each bound view in the row by id and stores it in the matching holder field, and unbind() clears
 * the same fields. ButterKnife.bind finds this class from the holder's binary name plus
 * _ViewBinding, and both methods must list exactly the holder's @BindView fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;

public class ThreeFragmentAdapter$LinearHolder_ViewBinding implements Unbinder {
    private ThreeFragmentAdapter.LinearHolder target;

    /**
     * Called from ButterKnife.bind in the LinearHolder constructor, before BaseQuickAdapter passes
     * the holder to convert.
     */
    public ThreeFragmentAdapter$LinearHolder_ViewBinding(ThreeFragmentAdapter.LinearHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the row layout or the
        // view has another class. The quoted string names the field in that message.
        target.ivThreeTopic = Utils.findRequiredViewAsType(source, R.id.iv_three_topic, "field 'ivThreeTopic'", ImageView.class);
        target.tvThreeContent = Utils.findRequiredViewAsType(source, R.id.tv_three_content, "field 'tvThreeContent'", TextView.class);
        target.tvThreeClassName = Utils.findRequiredViewAsType(source, R.id.tv_three_class_name, "field 'tvThreeClassName'", TextView.class);
        target.llThreeClassName = Utils.findRequiredViewAsType(source, R.id.ll_three_class_name, "field 'llThreeClassName'", LinearLayout.class);
        target.avThreeAvatar = Utils.findRequiredViewAsType(source, R.id.av_three_avatar, "field 'avThreeAvatar'", AvatarView.class);
        target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tvThreeName'", TextView.class);
        target.ivThreeFlower = Utils.findRequiredViewAsType(source, R.id.iv_three_flower, "field 'ivThreeFlower'", ImageView.class);
        target.tvThreeFlowerCount = Utils.findRequiredViewAsType(source, R.id.tv_three_flower_count, "field 'tvThreeFlowerCount'", TextView.class);
        target.llThreeFlower = Utils.findRequiredViewAsType(source, R.id.ll_three_flower, "field 'llThreeFlower'", LinearLayout.class);
        // The container for the topic media area, which convert shows or hides as a whole.
        target.rlThree_topic = Utils.findRequiredViewAsType(source, R.id.rl_three_topic, "field 'rlThree_topic'", RelativeLayout.class);
        // The video overlay, which convert sizes to match the cover image.
        target.llTopicVideo = Utils.findRequiredViewAsType(source, R.id.ll_topic_video, "field 'llTopicVideo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThreeFragmentAdapter.LinearHolder target = this.target;
        // Clearing target before the fields makes a second unbind() throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to its row's views.
        target.ivThreeTopic = null;
        target.tvThreeContent = null;
        target.tvThreeClassName = null;
        target.llThreeClassName = null;
        target.avThreeAvatar = null;
        target.tvThreeName = null;
        target.ivThreeFlower = null;
        target.tvThreeFlowerCount = null;
        target.llThreeFlower = null;
        target.rlThree_topic = null;
        target.llTopicVideo = null;
    }
}
