/*
 * Lists a group's owner and managers and opens the user info screen for a tapped row. Each
 * onResume filters ChatManager's member list for those two roles, looks up their user records for
 * the group and hands them to the inherited adapter. Because this runs on every resume, returning
 * from another screen shows any change in managers.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.contact.BaseUserListFragment;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The owner and the managers of a group; a tap shows the user.
 */
public class GroupManagerListFragment extends BaseUserListFragment {

    public static GroupManagerListFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupManagerListFragment fragment = new GroupManagerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        GroupInfo groupInfo = getArguments().getParcelable("groupInfo");
        List<String> ids = new ArrayList<>();
        // Members keep the order in which ChatManager returns them; every other role, muted
        // members included, is left out.
        for (GroupMember member : ChatManager.Instance().getGroupMembers(groupInfo.target, false)) {
            if (member.type == GroupMember.GroupMemberType.Owner || member.type == GroupMember.GroupMemberType.Manager) {
                ids.add(member.memberId);
            }
        }
        List<UIUserInfo> users = new ArrayList<>();
        // User records for all collected ids are fetched in one call, passing the group id along.
        for (UserInfo userInfo : ChatManager.Instance().getUserInfos(ids, groupInfo.target)) {
            users.add(new UIUserInfo(userInfo));
        }
        userListAdapter.setUsers(users);
        showContent();
    }

    @Override
    protected int userItemLayout() {
        return R.layout.contact_item_contact;
    }

    @Override
    public void onUserClick(UIUserInfo userInfo) {
        Intent intent = new Intent(getActivity(), ConversationUserInfoActivity.class);
        // The info screen reads the user id under "userucid".
        intent.putExtra("userucid", userInfo.getUserInfo().uid);
        startActivity(intent);
    }
}
