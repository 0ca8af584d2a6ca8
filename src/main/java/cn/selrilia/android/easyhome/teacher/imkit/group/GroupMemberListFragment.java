/*
 * Shows the members of the group in its "groupInfo" argument as a five-column grid. newInstance
 * stores the group in the arguments, and onCreateView reads it back and sets an inline adapter
 * over the members field. It then observes the member users from GroupViewModel; each new value
 * replaces that list and redraws the grid. A tap on a cell opens ConversationUserInfoActivity with
 * that member's uid in the "userucid" extra.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * All members of a group, five to a row; a tap shows the member.
 */
public class GroupMemberListFragment extends Fragment {
    RecyclerView memberRecyclerView;

    private GroupInfo groupInfo;
    /**
     * Starts empty, so the adapter counts zero items before the first LiveData value. The observer
     * replaces the whole list rather than its contents.
     */
    private List<UserInfo> members = new ArrayList<>();

    public static GroupMemberListFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_group_member_list_fragment, container, false);
        ButterKnife.bind(this, view);
        // Reads the group back from the arguments, so the fragment must be made through
        // newInstance; getArguments returns null otherwise.
        groupInfo = getArguments().getParcelable("groupInfo");
        // The second argument sets the span count: five cells to a row.
        memberRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        memberRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item_member_info, parent, false);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
                };
                // getAdapterPosition is read at tap time, so the member opened is the one the cell
                // shows now, not the one it showed when the holder was made.
                item.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ConversationUserInfoActivity.class);
                    intent.putExtra("userucid", members.get(holder.getAdapterPosition()).uid);
                    startActivity(intent);
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                UserInfo member = members.get(position);
                // The name is the member's display name in this group. The avatar text is its last
                // two characters: for example "abcde" gives "de", and names of two characters or
                // fewer are used whole. The absolute hash of the uid is the last argument to
                // setAvatarContent.
                String name = ChatManager.Instance().getGroupMemberDisplayName(groupInfo.target, member.uid);
                ((AvatarView) holder.itemView.findViewById(R.id.portraitImageView)).setAvatarContent(getContext(), member.portrait,
                        name.length() > 2 ? name.substring(name.length() - 2) : name, Math.abs(member.uid.hashCode()));
                ((TextView) holder.itemView.findViewById(R.id.nameTextView)).setText(name);
            }

            @Override
            public int getItemCount() {
                return members.size();
            }
        });
        // With refresh false the first value comes from ChatManager's local data. The observer is
        // tied to the view lifecycle, so it stops when the view is destroyed.
        ViewModelProviders.of(this).get(GroupViewModel.class).getGroupMemberUserInfosLiveData(groupInfo.target, false)
                .observe(getViewLifecycleOwner(), userInfos -> {
                    // The list is swapped and the whole grid redrawn, which is why
                    // onBindViewHolder reads members by position every time.
                    members = userInfos;
                    memberRecyclerView.getAdapter().notifyDataSetChanged();
                });
        return view;
    }
}
