/*
 * Shows a group chat's settings page and keeps it in step with the chat SDK. Each onResume calls
 * refresh, which reloads the group and the user's membership and closes the screen when either is
 * gone. It then fills the labels, switches and member grid, and starts two asynchronous loads: the
 * favourite state and the notice from the server. The switches write their changes straight back
 * to preferences or the SDK. A shared refreshing flag mutes them while refresh sets them from
 * stored state. The other actions open the matching screens or show confirmation dialogs; their
 * results come back through the next onResume.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupMemberListActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.group.RemoveGroupMemberActivity1;
import cn.selrilia.android.easyhome.teacher.imkit.group.SetGroupAnnouncementActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.SetGroupNameActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.GroupManageActivity;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;
import cn.selrilia.android.easyhome.teacher.response.ChatGroupNotice;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatContentComplaintActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatGroupAddMemberActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A group chat's details: its members (with add and remove tiles), name, notice, the user's name in
 * the group, and the settings (favourite, pinned, silenced, names shown), management for the owner
 * and managers, reporting, clearing the messages and leaving.
 */
public class GroupConversationInfoFragment extends Fragment {
    /**
     * The grid shows at most this many members, plus up to two tiles, so at most 20 cells.
     */
    private static final int MAX_SHOWN_MEMBERS = 18;
    /**
     * ADD and REMOVE are the uid values of the placeholder tiles; convert and onMemberClick test
     * uid against them to tell tiles from members.
     */
    private static final String ADD = "+";
    private static final String REMOVE = "-";

    ProgressBar progressBar;
    NestedScrollView contentNestedScrollView;
    LinearLayout groupLinearLayout_0;
    LinearLayout groupNameOptionItemView;
    TextView groupNameDesc;
    OptionItemView groupQRCodeOptionItemView;
    LinearLayout noticeLinearLayout;
    TextView noticeTextView;
    LinearLayout groupManageOptionItemView;
    View groupManageDividerLine;
    LinearLayout showAllGroupMemberButton;
    LinearLayout groupLinearLayout_1;
    LinearLayout myGroupNickNameOptionItemView;
    TextView groupMyNickName;
    SwitchButton showGroupMemberNickNameSwitchButton;
    TextView quitGroupButton;
    LinearLayout markGroupLinearLayout;
    SwitchButton markGroupSwitchButton;
    FixedGridView gvMember;
    SwitchButton stickTopSwitchButton;
    SwitchButton silentSwitchButton;
    LinearLayout groupMemberReport;

    private Conversation conversation;
    /**
     * groupInfo and me are null until the first refresh; isManager treats a null me as not a
     * manager.
     */
    private GroupInfo groupInfo;
    private GroupMember me;
    private GroupViewModel groupViewModel;
    private BaseListViewAdapter<UserInfo> memberAdapter;
    /** Set while the switches are set from the stored state, so that is not stored again. */
    private boolean refreshing;

    /**
     * The conversation travels under the key "conversation", which onCreateView reads back.
     */
    public static GroupConversationInfoFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        GroupConversationInfoFragment fragment = new GroupConversationInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_group_conversation_info_fragment, container, false);
        ButterKnife.bind(this, view);
        conversation = getArguments().getParcelable("conversation");
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // convert reads groupInfo, which is set in refresh; the grid gets items only in refresh,
        // so groupInfo is set by the time convert runs.
        memberAdapter = new BaseListViewAdapter<UserInfo>(getContext(), new ArrayList<>(), R.layout.conversation_item_member_info) {
            @Override
            public void convert(BaseViewHolder holder, UserInfo item, int position) {
                AvatarView avatarView = holder.getView(R.id.portraitImageView);
                if (ADD.equals(item.uid)) {
                    avatarView.setAvatarImageResource(getContext(), R.mipmap.ic_add_team_member);
                    holder.setText(R.id.nameTextView, "");
                } else if (REMOVE.equals(item.uid)) {
                    avatarView.setAvatarImageResource(getContext(), R.mipmap.ic_remove_team_member);
                    holder.setText(R.id.nameTextView, "");
                } else {
                    String name = ChatManager.Instance().getGroupMemberDisplayName(groupInfo.target, item.uid);
                    // The avatar text is the last two characters of the display name, so a
                    // five-character name shows its last two and a two-character name shows whole.
                    // The uid hash picks the avatar's seed value.
                    avatarView.setAvatarContent(getContext(), item.portrait,
                            name.length() > 2 ? name.substring(name.length() - 2) : name, Math.abs(item.uid.hashCode()));
                    holder.setText(R.id.nameTextView, name);
                }
            }
        };
        gvMember.setAdapter(memberAdapter);
        gvMember.setOnItemClickListener((parent, v, position, id) -> onMemberClick(memberAdapter.getItem(position)));
        showGroupMemberNickNameSwitchButton.setOnCheckedChangeListener((b, checked) -> {
            if (!refreshing) {
                // Stored per group under its target id; refresh reads it back with true as the
                // default.
                getContext().getSharedPreferences("wfc_group_alias", Context.MODE_PRIVATE).edit().putBoolean(conversation.target, checked).apply();
            }
        });
        stickTopSwitchButton.setOnCheckedChangeListener((b, checked) -> {
            if (!refreshing) {
                ChatManager.Instance().setConversationTop(conversation, checked);
            }
        });
        silentSwitchButton.setOnCheckedChangeListener((b, checked) -> {
            if (!refreshing) {
                ChatManager.Instance().setConversationSilent(conversation, checked);
            }
        });
        markGroupSwitchButton.setOnCheckedChangeListener((b, checked) -> {
            if (!refreshing) {
                groupViewModel.setFavGroup(conversation.target, checked);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private boolean isManager() {
        return me != null && (me.type == GroupMember.GroupMemberType.Owner || me.type == GroupMember.GroupMemberType.Manager);
    }

    private void refresh() {
        ChatManager chatManager = ChatManager.Instance();
        groupInfo = chatManager.getGroupInfo(conversation.target, false);
        me = chatManager.getGroupMember(conversation.target, chatManager.getUserId());
        // A group that can no longer be loaded, or in which the user is no longer a member, ends
        // the screen.
        if (groupInfo == null || me == null) {
            Toast.makeText(getContext(), "你已不在该群中", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        // While set, the switch listeners skip writing, so setting switches from stored state does
        // not store it again.
        refreshing = true;
        progressBar.setVisibility(View.GONE);
        contentNestedScrollView.setVisibility(View.VISIBLE);
        groupNameDesc.setText(groupInfo.name);
        groupMyNickName.setText(chatManager.getGroupMemberDisplayName(groupInfo.target, me.memberId));
        groupManageOptionItemView.setVisibility(isManager() ? View.VISIBLE : View.GONE);
        groupManageDividerLine.setVisibility(isManager() ? View.VISIBLE : View.GONE);
        quitGroupButton.setText(me.type == GroupMember.GroupMemberType.Owner ? "解散群聊" : "退出群聊");
        showGroupMemberNickNameSwitchButton.setChecked(getContext().getSharedPreferences("wfc_group_alias", Context.MODE_PRIVATE)
                .getBoolean(conversation.target, true));
        ConversationInfo info = chatManager.getConversation(conversation);
        stickTopSwitchButton.setChecked(info.isTop);
        silentSwitchButton.setChecked(info.isSilent);

        // Cleared before the asynchronous callbacks below, which set and clear it themselves when
        // they arrive.
        refreshing = false;

        List<UserInfo> members = groupViewModel.getGroupMemberUserInfos(groupInfo.target, false);
        // The first MAX_SHOWN_MEMBERS members in the view model's order. With 25 members and a
        // manager viewing, that is 18 members plus the add and remove tiles, 20 cells.
        List<UserInfo> shown = new ArrayList<>(members.subList(0, Math.min(MAX_SHOWN_MEMBERS, members.size())));
        // The add tile is shown to managers, and to everyone else unless the group's joinType is
        // 2; the remove tile only to managers.
        if (isManager() || groupInfo.joinType != 2) {
            shown.add(tile(ADD));
        }
        if (isManager()) {
            shown.add(tile(REMOVE));
        }
        memberAdapter.replaceAll(shown);
        memberAdapter.notifyDataSetChanged();

        chatManager.getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                boolean fav = false;
                // The group is a favourite when any favourite group's target matches; the whole
                // list is scanned.
                for (GroupInfo g : groupInfos) {
                    fav |= g.target.equals(conversation.target);
                }
                // This callback runs after refresh has cleared the flag, so it sets it again
                // around setChecked to keep the switch from writing back.
                refreshing = true;
                markGroupSwitchButton.setChecked(fav);
                refreshing = false;
            }

            @Override
            public void onFail(int errorCode) {
                // When favourites cannot be loaded the row is hidden rather than shown with a
                // guessed state.
                markGroupLinearLayout.setVisibility(View.GONE);
            }
        });

        // The notice is fetched on an IO thread and shown on the main thread; the null checks skip
        // setting text when the view is gone.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getChatGroupNotice(groupInfo.target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChatGroupNotice>() {
                    @Override
                    public void onSuccess(BaseResp<ChatGroupNotice> resp) {
                        if (noticeTextView != null && resp != null && resp.getPayload() != null) {
                            noticeTextView.setText(resp.getPayload().getContent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean illegal) {
                        if (noticeTextView != null) {
                            noticeTextView.setText("暂无公告");
                        }
                    }
                });
    }

    /**
     * Placeholder entry for the grid carrying only a uid.
     */
    private static UserInfo tile(String uid) {
        UserInfo userInfo = new UserInfo();
        userInfo.uid = uid;
        return userInfo;
    }

    private void onMemberClick(UserInfo userInfo) {
        Intent intent;
        if (ADD.equals(userInfo.uid)) {
            // Current member ids are passed as the ids that cannot be chosen and also as the
            // starting selection.
            ArrayList<String> memberIds = new ArrayList<>();
            for (GroupMember member : ChatManager.Instance().getGroupMembers(groupInfo.target, false)) {
                memberIds.add(member.memberId);
            }
            intent = new Intent(getActivity(), ChatGroupAddMemberActivity.class);
            intent.putExtra("groupInfo", groupInfo);
            intent.putStringArrayListExtra("unChoiceIds", memberIds);
            intent.putStringArrayListExtra("selectedUcIds", new ArrayList<>(memberIds));
        } else if (REMOVE.equals(userInfo.uid)) {
            intent = new Intent(getActivity(), RemoveGroupMemberActivity1.class);
            intent.putExtra("groupInfo", groupInfo);
            // The owner's id is passed along with the group to the removal screen.
            intent.putExtra("ownerUcId", groupInfo.owner);
        } else {
            intent = new Intent(getActivity(), ConversationUserInfoActivity.class);
            intent.putExtra("userucid", userInfo.uid);
        }
        startActivity(intent);
    }

    /**
     * Opens the rename screen with canOperations always true, unlike the notice screen below,
     * which passes it only for managers.
     */
    void updateGroupName() {
        Intent intent = new Intent(getActivity(), SetGroupNameActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        intent.putExtra("canOperations", true);
        startActivity(intent);
    }

    void showGroupQRCode() {
        Toast.makeText(getContext(), "暂不支持群二维码", Toast.LENGTH_SHORT).show();
    }

    void updateGroupNotice() {
        Intent intent = new Intent(getActivity(), SetGroupAnnouncementActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        intent.putExtra("canOperations", isManager());
        startActivity(intent);
    }

    void manageGroup() {
        Intent intent = new Intent(getActivity(), GroupManageActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        startActivity(intent);
    }

    void showAllGroupMember() {
        Intent intent = new Intent(getActivity(), GroupMemberListActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        intent.putExtra("target", groupInfo.target);
        intent.putExtra("title", "群成员");
        startActivity(intent);
    }

    void updateMyGroupAlias() {
        EditText editText = new EditText(getContext());
        // Starts from the alias shown now; the entered text is trimmed before it is sent.
        editText.setText(groupMyNickName.getText());
        new AlertDialog.Builder(getActivity())
                .setTitle("我在本群的昵称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> groupViewModel
                        .modifyMyGroupAlias(groupInfo.target, editText.getText().toString().trim(), null, Collections.singletonList(0))
                        .observe(this, result -> {
                            if (result.isSuccess()) {
                                // On success refresh reloads the page, which shows the new alias;
                                // on failure the error code is shown.
                                refresh();
                            } else {
                                Toast.makeText(getContext(), "修改群昵称失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }

    void groupMemberReport() {
        Intent intent = new Intent(getActivity(), ChatContentComplaintActivity.class);
        // The group's target id is passed under the "userucid" key.
        intent.putExtra("userucid", groupInfo.target);
        startActivity(intent);
    }

    void clearMessage() {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定清空聊天记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> ChatManager.Instance().clearMessages(conversation))
                .show();
    }

    void searchGroupMessage() {
        Toast.makeText(getContext(), "暂不支持搜索聊天记录", Toast.LENGTH_SHORT).show();
    }

    /** Leaving (dissolving, for the owner) also closes the chat. */
    void quitGroup() {
        // The prompt reuses the button text set in refresh, so the owner and other members see
        // their own wording. On success the local messages are cleared and the host activity
        // finishes with RESULT_OK.
        new AlertDialog.Builder(getActivity())
                .setMessage(quitGroupButton.getText() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> groupViewModel.quitGroup(groupInfo.target, Collections.singletonList(0))
                        .observe(this, result -> {
                            if (result.isSuccess()) {
                                ChatManager.Instance().clearMessages(conversation);
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                Toast.makeText(getContext(), "操作失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }
}
