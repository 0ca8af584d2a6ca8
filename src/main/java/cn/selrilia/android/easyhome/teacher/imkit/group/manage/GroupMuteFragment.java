/*
 * Fragment form of the whole-group mute switch, built by newInstance from the "groupInfo"
 * argument. onCreateView sets the switch from ChatManager's mute value, where 1 means muted. It
 * attaches the listener only after that, so the start value sends no request. Each toggle then
 * calls GroupViewModel.muteAll with the new state.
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
 * Muting the whole group: then only the owner and managers can write.
 */
public class GroupMuteFragment extends Fragment {
    SwitchButton switchButton;

    public static GroupMuteFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupMuteFragment fragment = new GroupMuteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_group_mute_fragment, container, false);
        ButterKnife.bind(this, view);
        GroupInfo groupInfo = getArguments().getParcelable("groupInfo");
        // The id is read once; both the state lookup and every later mute request use it.
        String groupId = groupInfo.target;
        switchButton.setChecked(ChatManager.Instance().getGroupInfo(groupId, false).mute == 1);
        switchButton.setOnCheckedChangeListener((button, checked) -> ViewModelProviders.of(this).get(GroupViewModel.class)
                .muteAll(groupId, checked, null, Collections.singletonList(0))
                .observe(getViewLifecycleOwner(), result -> {
                    if (!result.isSuccess()) {
                        Toast.makeText(getContext(), "设置全员禁言失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }));
        return view;
    }
}
