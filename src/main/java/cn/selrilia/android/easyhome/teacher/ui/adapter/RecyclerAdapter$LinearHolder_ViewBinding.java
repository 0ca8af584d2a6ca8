/*
 * Implements ButterKnife's Unbinder for RecyclerAdapter.LinearHolder. The constructor finds each
 * bound view in the row's root view by id and stores it in the holder's field of the same name,
 * and unbind() clears those same fields. ButterKnife.bind locates this class from the holder's
 * binary name plus the _ViewBinding suffix, so the class name has to stay as it is.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;

public class RecyclerAdapter$LinearHolder_ViewBinding implements Unbinder {
    private RecyclerAdapter.LinearHolder target;

    /**
     * Runs inside ButterKnife.bind from the LinearHolder constructor, so every field is set before
     * the adapter's onBindViewHolder reads it.
     */
    public RecyclerAdapter$LinearHolder_ViewBinding(RecyclerAdapter.LinearHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent from the row view or the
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
    }

    @Override
    public void unbind() {
        RecyclerAdapter.LinearHolder target = this.target;
        // A second unbind() throws instead of passing silently. Clearing target first marks this
        // binding as used up.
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
    }
}
