/*
 * Supplies a search module that finds members of one group whose display name, friend alias or
 * group alias contains the typed keyword, and shows each hit as a contact row. search loads the
 * group's member list, resolves the members' user records for that group and filters them. onClick
 * hands the chosen user's uid back to the hosting activity as an OK result under "userId" and
 * closes that activity.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.mention;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.selrilia.android.easyhome.teacher.imkit.contact.viewholder.UserViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.search.SearchableModule;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchModule extends SearchableModule<UserInfo, UserViewHolder> {
    private String groupId;

    public GroupMemberSearchModule(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public UserViewHolder onCreateViewHolder(Fragment fragment, ViewGroup container, int viewType) {
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.contact_item_contact, container, false);
        // The second constructor argument is passed as null here; the row layout is the same one
        // getViewType reports.
        return new UserViewHolder(fragment, null, itemView);
    }

    @Override
    public void onBind(Fragment fragment, UserViewHolder holder, UserInfo model) {
        holder.onBind(new UIUserInfo(model));
    }

    @Override
    public void onClick(Fragment fragment, UserViewHolder holder, View view, UserInfo model) {
        Intent intent = new Intent();
        intent.putExtra("userId", model.uid);
        // The result goes to whichever activity started the hosting screen, keyed by the same
        // "userId" extra that MentionGroupMemberActivity1 uses.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

    @Override
    public List<UserInfo> search(String keyword) {
        // When the group has no members, or the call gives null, search returns null rather than
        // an empty list.
        List<GroupMember> members = ChatManager.Instance().getGroupMembers(groupId, false);
        if (members == null || members.isEmpty()) {
            return null;
        } else {
            List<String> memberIds = new ArrayList<>(members.size());
            for (GroupMember member : members
                    ) {
                memberIds.add(member.memberId);
            }
            // Member ids are resolved together in one call, in the context of groupId.
            List<UserInfo> userInfos = ChatManager.Instance().getUserInfos(memberIds, groupId);
            List<UserInfo> list = new ArrayList<>();
            if (userInfos != null) {
                for (UserInfo userInfo : userInfos
                        ) {
                    // Matching is a case-sensitive substring test on any of the three names. For
                    // example, keyword "an" matches "Zhang" but not "ZHANG". A user whose three
                    // names are all null is never returned.
                    if ((userInfo.displayName != null && userInfo.displayName.contains(keyword))
                            || (userInfo.friendAlias != null && userInfo.friendAlias.contains(keyword))
                            || (userInfo.groupAlias != null && userInfo.groupAlias.contains(keyword))) {
                        list.add(userInfo);
                    }
                }
            }
            return list;
        }
    }

    @Override
    public String category() {
        return null;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public int priority() {
        // A fixed value of 100, with no category and no expandable section.
        return 100;
    }

    @Override
    public int getViewType(UserInfo model) {
        return R.layout.contact_item_contact;
    }
}
