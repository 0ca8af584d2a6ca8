/*
 * Shows the group named by the "groupId" extra, read from ChatManager without refresh, with its
 * name, member count and picture. rend decides whether the current user is a member. action then
 * either opens the group chat and closes this screen, or asks GroupViewModel to add the user and,
 * once that succeeds, runs again to enter the chat. isMember is the state both methods share.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import java.util.Collections;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.WfcBaseActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The group of the "groupId" extra: its picture and name, and a button to open its chat, or to join
 * it when the group lets anyone join.
 */
public class GroupInfoActivity extends WfcBaseActivity {
    TextView groupNameTextView;
    ImageView groupPortraitImageView;
    Button actionButton;

    private GroupInfo groupInfo;
    private boolean isMember;

    @Override
    protected String title() {
        return "群信息";
    }

    @Override
    public void rend() {
        super.rend();
        groupInfo = ChatManager.Instance().getGroupInfo(getIntent().getStringExtra("groupId"), false);
        // An unknown group gives a toast and closes the screen before any view is filled.
        if (groupInfo == null) {
            Toast.makeText(this, "群不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // For example, a group named "Class A" with 30 members shows "Class A(30)".
        groupNameTextView.setText(groupInfo.name + "(" + groupInfo.memberCount + ")");
        Glide.with(this).load(groupInfo.portrait).placeholder(R.mipmap.ic_group_cheat).into(groupPortraitImageView);
        // The user counts as a member when the group holds a GroupMember entry for their own user
        // id.
        isMember = ChatManager.Instance().getGroupMember(groupInfo.target, ChatManager.Instance().getUserId()) != null;
        actionButton.setText(isMember ? "进入群聊" : "加入群聊");
        // Non-members can join only when joinType is 0; for any other join type the button is
        // disabled.
        actionButton.setEnabled(isMember || groupInfo.joinType == 0);
    }

    void action() {
        if (isMember) {
            startActivity(ConversationActivity.buildConversationIntent(this, Conversation.ConversationType.Group, groupInfo.target, 0));
            finish();
            return;
        }
        ViewModelProviders.of(this).get(GroupViewModel.class).addGroupMember(groupInfo, Collections.singletonList(ChatManager.Instance().getUserId()), null, Collections.singletonList(0))
                .observe(this, joined -> {
                    if (joined) {
                        // Setting isMember first makes the repeated action take the open-chat
                        // branch, so it runs at most one more time.
                        isMember = true;
                        action();
                    } else {
                        Toast.makeText(this, "加入群聊失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.imkit_group_info_activity;
    }
}
