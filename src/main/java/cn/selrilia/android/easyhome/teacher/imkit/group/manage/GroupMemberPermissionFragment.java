/*
 * Shows and changes, through one switch, whether a group allows private chat between its members.
 * onCreateView reads the group's current state from ChatManager and sets the switch. Only then
 * does it attach the listener, so filling in the start state sends no request. Each later toggle
 * calls GroupViewModel.enablePrivateChat with the new checked value.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.Collections;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Whether members of the group may chat with each other privately.
 */
public class GroupMemberPermissionFragment extends Fragment {
    SwitchButton privateChatSwitchButton;

    public static GroupMemberPermissionFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupMemberPermissionFragment fragment = new GroupMemberPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_permission, container, false);
        ButterKnife.bind(this, view);
        GroupInfo groupInfo = getArguments().getParcelable("groupInfo");
        groupInfo = ChatManager.Instance().getGroupInfo(groupInfo.target, false);
        // The switch is on when privateChat is 0, and its checked state is what each toggle sends
        // as the enable flag.
        privateChatSwitchButton.setChecked(groupInfo.privateChat == 0);
        String groupId = groupInfo.target;
        privateChatSwitchButton.setOnCheckedChangeListener((button, checked) -> ViewModelProviders.of(this).get(GroupViewModel.class)
                .enablePrivateChat(groupId, checked, null, Collections.singletonList(0))
                .observe(getViewLifecycleOwner(), result -> {
                    if (!result.isSuccess()) {
                        Toast.makeText(getContext(), "设置失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }));
        return view;
    }
}
