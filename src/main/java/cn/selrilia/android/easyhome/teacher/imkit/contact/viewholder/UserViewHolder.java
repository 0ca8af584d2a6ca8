/*
 * Finds a user row's views once and refills them on every bind. It fills in the display name, the
 * index letter (shown only for the first user of each letter), the portrait loaded by Glide, and
 * the checkbox when the layout has one.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.contact.UserListAdapter;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user row: picture, name, the index letter above the first user of each letter, and in pick
 * lists whether the user is picked.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {
    private final Fragment fragment;
    private final ImageView portraitImageView;
    private final TextView nameTextView;
    private final TextView categoryTextView;
    private final CheckBox checkBox;

    public UserViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        portraitImageView = itemView.findViewById(R.id.portraitImageView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        categoryTextView = itemView.findViewById(R.id.categoryTextView);
        // Null in row layouts without a checkbox; onBind checks for it.
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void onBind(UIUserInfo userInfo) {
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo.getUserInfo()));
        // Visibility and every other view state are set on each bind because holders are recycled.
        // Otherwise a row would keep the previous user's letter or tick.
        categoryTextView.setVisibility(userInfo.isShowCategory() ? View.VISIBLE : View.GONE);
        categoryTextView.setText(userInfo.getCategory());
        // Glide.with(fragment) ties the load to the fragment's lifecycle, and the default avatar
        // shows until the picture arrives.
        Glide.with(fragment).load(userInfo.getUserInfo().portrait).placeholder(R.mipmap.avatar_def_round).into(portraitImageView);
        if (checkBox != null) {
            checkBox.setChecked(userInfo.isChecked());
        }
    }
}
