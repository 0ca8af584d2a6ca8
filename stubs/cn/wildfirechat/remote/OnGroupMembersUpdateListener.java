// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnGroupMembersUpdateListener (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupMember;

import java.util.List;

public interface OnGroupMembersUpdateListener {
    void onGroupMembersUpdate(String groupId, List<GroupMember> groupMembers);
}
