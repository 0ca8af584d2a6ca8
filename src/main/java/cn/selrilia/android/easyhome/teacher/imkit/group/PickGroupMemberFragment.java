/*
 * Limits the user picker to the members of one group. The group arrives as a Parcelable
 * "groupInfo" argument and is read back in onCreate. When setupPickFromUsers runs, it observes
 * that group's member list from an activity-scoped GroupViewModel and pushes each emission into
 * both the shared PickUserViewModel and the list adapter.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import cn.wildfirechat.model.GroupInfo;
import cn.selrilia.android.easyhome.teacher.imkit.contact.pick.PickUserFragment;
import cn.selrilia.android.easyhome.teacher.imkit.contact.pick.PickUserViewModel;

public class PickGroupMemberFragment extends PickUserFragment {
    private GroupInfo groupInfo;

    /**
     * Always create the fragment through this factory, because onCreate reads groupInfo from the
     * arguments bundle it sets.
     */
    public static PickGroupMemberFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        PickGroupMemberFragment pickGroupMemberFragment = new PickGroupMemberFragment();
        pickGroupMemberFragment.setArguments(args);
        return pickGroupMemberFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // setupPickFromUsers dereferences groupInfo.target, so this field must be filled before it
        // runs.
        groupInfo = bundle.getParcelable("groupInfo");
    }

    @Override
    protected void setupPickFromUsers() {
        // Both view models come from the host activity, so other fragments of the same activity
        // see the same picked-user state.
        PickUserViewModel pickUserViewModel = ViewModelProviders.of(getActivity()).get(PickUserViewModel.class);
        GroupViewModel groupViewModel = ViewModelProviders.of(getActivity()).get(GroupViewModel.class);
        // Each new member list replaces the users in the view model and the adapter, and
        // showContent runs first so the list is visible when it fills.
        groupViewModel.getGroupMemberUIUserInfosLiveData(groupInfo.target, false).observe(this, uiUserInfos -> {
            showContent();
            pickUserViewModel.setUsers(uiUserInfos);
            userListAdapter.setUsers(uiUserInfos);
        });
    }
}
