/*
 * Lists the user's favourite groups. onCreateView binds the views and attaches a GroupListAdapter
 * that reports taps back to this fragment, and every onResume asks ChatManager for the favourite
 * groups again. Both callback outcomes go through show, which switches between the tip and the
 * list and hands the groups to the adapter. A tap on a group opens its group conversation.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;

/**
 * The user's saved (favourite) group chats; a tap opens the chat. Without any, a tip says so.
 */
public class GroupListFragment extends Fragment implements OnGroupItemClickListener {
    RecyclerView recyclerView;
    TextView tipTextView;
    LinearLayout groupsLinearLayout;

    private GroupListAdapter groupListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_group_list_fragment, container, false);
        // ButterKnife fills the view fields from the inflated layout; they are null until this
        // runs.
        ButterKnife.bind(this, view);
        groupListAdapter = new GroupListAdapter(this);
        groupListAdapter.setOnGroupItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume, so groups saved or removed on another screen show up when the
        // user comes back.
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                show(groupInfos);
            }

            @Override
            public void onFail(int errorCode) {
                // A failure is shown like an empty list: the tip appears and the adapter is given
                // null.
                show(null);
            }
        });
    }

    private void show(List<GroupInfo> groupInfos) {
        // Both null and an empty list count as empty, and each shows the tip instead of the list.
        boolean empty = groupInfos == null || groupInfos.isEmpty();
        tipTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        groupsLinearLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The adapter gets the list as it is, possibly null, and is told the whole data set
        // changed.
        groupListAdapter.setGroupInfos(groupInfos);
        groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupClick(GroupInfo groupInfo) {
        // Builds the conversation intent from the group's target with 0 as the last argument.
        startActivity(ConversationActivity.buildConversationIntent(getActivity(), Conversation.ConversationType.Group, groupInfo.target, 0));
    }
}
