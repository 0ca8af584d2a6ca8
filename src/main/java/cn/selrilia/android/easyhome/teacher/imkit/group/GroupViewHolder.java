/*
 * Binds one group to a list row. onBind stores the group, hides the category label, sets the name
 * and loads the portrait with Glide against the owning fragment. getGroupInfo returns the group
 * bound last.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.wildfirechat.model.GroupInfo;

/**
 * A row of the group list: the group's picture and name.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    ImageView portraitImageView;
    TextView nameTextView;
    TextView categoryTextView;
    View dividerLine;

    private final Fragment fragment;
    private GroupInfo groupInfo;

    public GroupViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        // ButterKnife.bind fills the view fields from itemView; the adapter argument is not kept.
        super(itemView);
        this.fragment = fragment;
        ButterKnife.bind(this, itemView);
    }

    public void onBind(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        categoryTextView.setVisibility(View.GONE);
        nameTextView.setText(groupInfo.name);
        // Loading through Glide with the fragment ties the request to the fragment's lifecycle,
        // and the placeholder shows until the picture arrives.
        Glide.with(fragment).load(groupInfo.portrait).placeholder(R.mipmap.ic_group_cheat).into(portraitImageView);
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
