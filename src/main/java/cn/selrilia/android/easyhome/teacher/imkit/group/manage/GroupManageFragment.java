/*
 * Shows a group's join and search settings and opens the screens for managers, muting and member
 * permissions, each given the group as "groupInfo". onCreateView binds the views, reads the group
 * from the arguments and fills in the values. The join and search choices go through list dialogs
 * to GroupViewModel. Each successful change re-reads the group from ChatManager, so the shown
 * labels follow the stored state.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.Collections;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Group management for the owner and managers: managers, muting, member permissions, who may add
 * members and whether the group can be found by search.
 */
public class GroupManageFragment extends Fragment {
    /**
     * A dialog position is sent as the join type, and showValues maps a join type back to a label
     * by the same index, so this order has to match the join-type values.
     */
    private static final String[] JOIN_TYPES = {"允许任何人加群", "群成员可以拉人", "仅群管理可以拉人"};
    /**
     * Positions 0 and 1 are sent as the searchable value; showValues shows the label at index 1
     * only when searchable is 1.
     */
    private static final String[] SEARCH_TYPES = {"不允许被搜索", "允许被搜索"};

    TextView managerOptionItemView;
    TextView muteOptionItemView;
    TextView permissionOptionItemView;
    LinearLayout joinOptionItemView;
    TextView joinOptionItemValue;
    LinearLayout searchOptionItemView;
    TextView searchOptionItemValue;

    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;

    public static GroupManageFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupManageFragment fragment = new GroupManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_manage, container, false);
        ButterKnife.bind(this, view);
        // Must come before showValues, which needs the group's target; binding first gives
        // showValues its text views.
        groupInfo = getArguments().getParcelable("groupInfo");
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        showValues();
        return view;
    }

    private void showValues() {
        // Replaces the argument copy with ChatManager's record of the same group, so screens later
        // opened through open get this refreshed object.
        groupInfo = ChatManager.Instance().getGroupInfo(groupInfo.target, false);
        // Clamped so a larger join type shows the last label instead of throwing: joinType 2 and
        // joinType 5 both give index 2.
        joinOptionItemValue.setText(JOIN_TYPES[Math.min(groupInfo.joinType, JOIN_TYPES.length - 1)]);
        searchOptionItemValue.setText(SEARCH_TYPES[groupInfo.searchable == 1 ? 1 : 0]);
    }

    private void open(Class<?> activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra("groupInfo", groupInfo);
        startActivity(intent);
    }

    void showGroupManagerSetting() {
        open(GroupManagerListActivity1.class);
    }

    void showGroupMuteSetting() {
        open(GroupMuteActivity.class);
    }

    void showMemberPermissionSetting() {
        open(GroupMemberPermissionActivity.class);
    }

    void showJoinTypeSetting() {
        new AlertDialog.Builder(getActivity())
                .setItems(JOIN_TYPES, (dialog, which) -> groupViewModel.setGroupJoinType(groupInfo.target, which, null, Collections.singletonList(0))
                        .observe(this, result -> onResult(result.isSuccess(), result.getErrorCode())))
                .show();
    }

    void showSearchSetting() {
        new AlertDialog.Builder(getActivity())
                .setItems(SEARCH_TYPES, (dialog, which) -> groupViewModel.setGroupSearchable(groupInfo.target, which, null, Collections.singletonList(0))
                        .observe(this, result -> onResult(result.isSuccess(), result.getErrorCode())))
                .show();
    }

    /**
     * On success the labels are re-read rather than set from the chosen item, so they show what
     * ChatManager now holds.
     */
    private void onResult(boolean success, int errorCode) {
        if (success) {
            showValues();
        } else {
            Toast.makeText(getContext(), "设置失败 " + errorCode, Toast.LENGTH_SHORT).show();
        }
    }
}
