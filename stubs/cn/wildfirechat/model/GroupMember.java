// Stand-in for the IM client SDK's cn.wildfirechat.model.GroupMember: a user's membership and role in a group, and
// the name (alias) the user goes by in it.
package cn.wildfirechat.model;

public class GroupMember {
    public enum GroupMemberType {
        Normal, Manager, Owner, Muted
    }

    public String groupId;
    public String memberId;
    public GroupMemberType type = GroupMemberType.Normal;
    public String alias;

    public GroupMember() {
    }

    public GroupMember(String groupId, String memberId, GroupMemberType type) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.type = type;
    }
}
