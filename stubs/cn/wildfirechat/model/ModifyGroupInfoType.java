// Stand-in for the IM client SDK's cn.wildfirechat.model.ModifyGroupInfoType: which group field
// ChatManager.modifyGroupInfo changes.
package cn.wildfirechat.model;

public enum ModifyGroupInfoType {
    Modify_Group_Name, Modify_Group_Portrait, Modify_Group_Mute, Modify_Group_JoinType, Modify_Group_PrivateChat,
    Modify_Group_Searchable
}
