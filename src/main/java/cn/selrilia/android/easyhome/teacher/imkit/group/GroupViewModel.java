/*
 * Wraps ChatManager's group calls for the UI. The constructor registers the model as group info
 * and group members listener, and onCleared removes both. Info updates are republished as a list
 * and member updates as the changed group's id, which getGroupMemberUserInfosLiveData uses to
 * reload members. Each write operation makes a fresh MutableLiveData, starts the ChatManager call
 * with a callback that sets it, and returns it at once, so callers observe the returned object for
 * the answer. Two helpers turn callbacks into a plain Boolean or into an OperateResult that also
 * carries the error code.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.common.OperateResult;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GeneralCallback2;
import cn.wildfirechat.remote.OnGroupInfoUpdateListener;
import cn.wildfirechat.remote.OnGroupMembersUpdateListener;

/**
 * Group chats: creating them, their info and members, and changing them. Each change answers
 * through the live data it returns; groups whose info changed are published.
 */
public class GroupViewModel extends ViewModel implements OnGroupInfoUpdateListener, OnGroupMembersUpdateListener {
    /**
     * LiveData keeps only its last value, so an observer that subscribes late sees only the most
     * recent update.
     */
    private MutableLiveData<List<GroupInfo>> groupInfoUpdateLiveData = new MutableLiveData<>();
    /**
     * Carries only the id of the group whose members changed; consumers load the members
     * themselves.
     */
    private MutableLiveData<String> groupMembersUpdateLiveData = new MutableLiveData<>();

    public GroupViewModel() {
        ChatManager.Instance().addGroupInfoUpdateListener(this);
        ChatManager.Instance().addGroupMembersUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeGroupInfoUpdateListener(this);
        ChatManager.Instance().removeGroupMembersUpdateListener(this);
    }

    public MutableLiveData<List<GroupInfo>> groupInfoUpdateLiveData() {
        return groupInfoUpdateLiveData;
    }

    @Override
    public void onGroupInfoUpdate(List<GroupInfo> groupInfos) {
        groupInfoUpdateLiveData.setValue(groupInfos);
    }

    @Override
    public void onGroupMembersUpdate(String groupId, List<GroupMember> groupMembers) {
        groupMembersUpdateLiveData.setValue(groupId);
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        // refresh is passed through to ChatManager unchanged.
        return ChatManager.Instance().getGroupInfo(groupId, refresh);
    }

    /**
     * Creates a group of the current user and the given users, named after the first three of them;
     * the result is the new group's id.
     */
    public MutableLiveData<OperateResult<String>> createGroup(Context context, List<UserInfo> userInfos, MessageContent notifyMsg, List<Integer> lines) {
        // Every uid goes into memberIds, but only the first three display names go into the name,
        // joined by "、". For example, users A, B, C, D give "A、B、C等".
        List<String> memberIds = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        for (UserInfo userInfo : userInfos) {
            memberIds.add(userInfo.uid);
            // memberIds already holds the current uid here, so a size of at most 3 means one of
            // the first three users.
            if (memberIds.size() <= 3) {
                name.append(name.length() > 0 ? "、" : "").append(ChatManager.Instance().getUserDisplayName(userInfo));
            }
        }
        // "等" is appended only when more than three users were given.
        if (userInfos.size() > 3) {
            name.append("等");
        }
        MutableLiveData<OperateResult<String>> result = new MutableLiveData<>();
        // The group is created with the built name, the collected ids, the lines and the notify
        // message; the other two arguments are null.
        ChatManager.Instance().createGroup(null, name.toString(), null, memberIds, lines, notifyMsg, new GeneralCallback2() {
            @Override
            public void onSuccess(String groupId) {
                // On success the result holds the new id with code 0; on failure the one-argument
                // form holds only the error code.
                result.setValue(new OperateResult<>(groupId, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    /**
     * The result is true on success and false on any failure; the error code is dropped.
     */
    public MutableLiveData<Boolean> addGroupMember(GroupInfo groupInfo, List<String> memberIds, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().addGroupMembers(groupInfo.target, memberIds, lines, notifyMsg, booleanCallback(result));
        return result;
    }

    public MutableLiveData<Boolean> removeGroupMember(GroupInfo groupInfo, List<String> memberIds, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().removeGroupMembers(groupInfo.target, memberIds, lines, notifyMsg, booleanCallback(result));
        return result;
    }

    public MutableLiveData<OperateResult<Boolean>> quitGroup(String groupId, List<Integer> lines) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        // quitGroup sends no notify message.
        ChatManager.Instance().quitGroup(groupId, lines, null, resultCallback(result));
        return result;
    }

    public MutableLiveData<OperateResult<Boolean>> setGroupManager(String groupId, boolean isSet, List<String> memberIds, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setGroupManager(groupId, isSet, memberIds, lines, notifyMsg, resultCallback(result));
        return result;
    }

    public MutableLiveData<OperateResult<Boolean>> muteGroupMember(String groupId, boolean mute, List<String> memberIds, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().muteGroupMember(groupId, mute, memberIds, lines, notifyMsg, resultCallback(result));
        return result;
    }

    public MutableLiveData<OperateResult<Boolean>> modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyGroupInfo(groupId, type, newValue, lines, notifyMsg, resultCallback(result));
        return result;
    }

    public MutableLiveData<OperateResult<Boolean>> modifyMyGroupAlias(String groupId, String alias, MessageContent notifyMsg, List<Integer> lines) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyGroupAlias(groupId, alias, lines, notifyMsg, resultCallback(result));
        return result;
    }

    /** 0: anyone may join, 1: members may invite, 2: only the owner and managers add members. */
    public MutableLiveData<OperateResult<Boolean>> setGroupJoinType(String groupId, int joinType, MessageContent notifyMsg, List<Integer> lines) {
        // The join type is sent as its decimal string; for example, 2 becomes "2".
        return modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_JoinType, String.valueOf(joinType), notifyMsg, lines);
    }

    public MutableLiveData<OperateResult<Boolean>> setGroupSearchable(String groupId, int searchable, MessageContent notifyMsg, List<Integer> lines) {
        // The searchable value is sent as its decimal string, just like the join type.
        return modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_Searchable, String.valueOf(searchable), notifyMsg, lines);
    }

    public MutableLiveData<OperateResult<Boolean>> muteAll(String groupId, boolean mute, MessageContent notifyMsg, List<Integer> lines) {
        // Mute-all is sent as "1" for on and "0" for off.
        return modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_Mute, mute ? "1" : "0", notifyMsg, lines);
    }

    public MutableLiveData<OperateResult<Boolean>> enablePrivateChat(String groupId, boolean enable, MessageContent notifyMsg, List<Integer> lines) {
        // The value is inverted: enable true sends "0" and enable false sends "1".
        return modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_PrivateChat, enable ? "0" : "1", notifyMsg, lines);
    }

    public MutableLiveData<OperateResult<Boolean>> setFavGroup(String groupId, boolean fav) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setFavGroup(groupId, fav, resultCallback(result));
        return result;
    }

    /** The group's members as users, listed again whenever the members change. */
    public MutableLiveData<List<UserInfo>> getGroupMemberUserInfosLiveData(String groupId, boolean refresh) {
        MutableLiveData<List<UserInfo>> data = new MutableLiveData<>();
        // The first value is set at once using the caller's refresh flag; later reloads always
        // pass false.
        data.setValue(getGroupMemberUserInfos(groupId, refresh));
        // observeForever binds to no lifecycle, so this observer keeps running while the view
        // model lives, and each call registers its own.
        groupMembersUpdateLiveData.observeForever(id -> {
            // groupId must not be null here; updates for other groups are skipped.
            if (groupId.equals(id)) {
                data.setValue(getGroupMemberUserInfos(groupId, false));
            }
        });
        return data;
    }

    /**
     * Unlike the UserInfo version, this is a one-time snapshot that does not follow member
     * changes.
     */
    public MutableLiveData<List<UIUserInfo>> getGroupMemberUIUserInfosLiveData(String groupId, boolean refresh) {
        MutableLiveData<List<UIUserInfo>> data = new MutableLiveData<>();
        List<UIUserInfo> uiUserInfos = new ArrayList<>();
        for (UserInfo userInfo : getGroupMemberUserInfos(groupId, refresh)) {
            uiUserInfos.add(new UIUserInfo(userInfo));
        }
        data.setValue(uiUserInfos);
        return data;
    }

    public List<UserInfo> getGroupMemberUserInfos(String groupId, boolean refresh) {
        List<GroupMember> members = ChatManager.Instance().getGroupMembers(groupId, refresh);
        List<String> ids = new ArrayList<>();
        // A null member list leaves the id list empty, and that empty list is still passed to
        // getUserInfos.
        if (members != null) {
            for (GroupMember member : members) {
                ids.add(member.memberId);
            }
        }
        // User infos are requested together with the group id.
        return ChatManager.Instance().getUserInfos(ids, groupId);
    }

    /**
     * Maps the outcome to true or false only, dropping the error code.
     */
    private static GeneralCallback booleanCallback(MutableLiveData<Boolean> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(true);
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(false);
            }
        };
    }

    /**
     * Keeps the error code: true with 0 on success, false with ChatManager's code on failure.
     */
    private static GeneralCallback resultCallback(MutableLiveData<OperateResult<Boolean>> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        };
    }
}
