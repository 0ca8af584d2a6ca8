/*
 * Lets a user mute a whole group or pick single members to mute. rend closes the screen when no
 * "groupInfo" extra came, then sets up the title bar. It sets the mute switch from ChatManager's
 * record of the group and then wires the switch to GroupViewModel.muteAll. The row below opens
 * MuteGroupMemberActivity1 with the group and the ids of the members already muted.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

/**
 * Muting in the "groupInfo" group: the whole group by the switch, single members through the
 * row below it.
 */
public class GroupMuteActivity extends BaseModuleActivity {
    BaseTitleBar tbGroupMute;
    SwitchButton switchButton;
    FrameLayout containerFrameLayout;

    @Override
    public void rend() {
        super.rend();
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        if (groupInfo == null) {
            finish();
            return;
        }
        tbGroupMute.setCenterTitle("群禁言");
        tbGroupMute.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbGroupMute.setLeftOnclick(v -> finish());
        // Checked means the stored mute value is 1; setting it before the listener is attached
        // keeps this start value from sending a request.
        switchButton.setChecked(ChatManager.Instance().getGroupInfo(groupInfo.target, false).mute == 1);
        // Each toggle sends the new state; on failure only a toast with the error code appears.
        switchButton.setOnCheckedChangeListener((button, checked) -> ViewModelProviders.of(this).get(GroupViewModel.class)
                .muteAll(groupInfo.target, checked, null, Collections.singletonList(0))
                .observe(this, result -> {
                    if (!result.isSuccess()) {
                        Toast.makeText(this, "设置全员禁言失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }));
        // The muted list is built when the row is tapped, so it includes members muted since the
        // screen opened.
        containerFrameLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, MuteGroupMemberActivity1.class);
            intent.putExtra("groupInfo", groupInfo);
            ArrayList<String> muted = new ArrayList<>(); // already muted: shown greyed, kept muted
            for (GroupMember member : ChatManager.Instance().getGroupMembers(groupInfo.target, false)) {
                if (member.type == GroupMember.GroupMemberType.Muted) muted.add(member.memberId);
            }
            intent.putStringArrayListExtra("unCheckableMemberIds", muted);
            startActivity(intent);
        });
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.imkit_group_mute_activity;
    }
}
