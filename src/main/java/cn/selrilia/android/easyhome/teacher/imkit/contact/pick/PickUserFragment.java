/*
 * Turns the shared user list into a multi-select. After the base view setup it asks the subclass
 * for users, uses the pick row layout, and toggles a user's checked flag on each tap.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact.pick;

import android.view.View;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.contact.BaseUserListFragment;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;

/**
 * A user list to pick from: a tap picks or unpicks a user. Subclasses supply the users.
 */
public abstract class PickUserFragment extends BaseUserListFragment {

    @Override
    protected void afterViews(View view) {
        super.afterViews(view);
        // Runs only after the base afterViews has returned.
        setupPickFromUsers();
    }

    /** Loads the users, shows them with userListAdapter.setUsers and then showContent(). */
    protected abstract void setupPickFromUsers();

    @Override
    protected int userItemLayout() {
        return R.layout.imkit_contact_item_pick;
    }

    @Override
    public void onUserClick(UIUserInfo userInfo) {
        userInfo.setChecked(!userInfo.isChecked());
        // The flag lives on the UIUserInfo object, so anything holding the same objects, such as
        // PickUserViewModel, sees the change. Redrawing every row updates the checkboxes.
        userListAdapter.notifyDataSetChanged();
    }
}
