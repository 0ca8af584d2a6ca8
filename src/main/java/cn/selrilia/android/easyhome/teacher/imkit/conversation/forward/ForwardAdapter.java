/*
 * Backs the forward screen's list. Row 0 is always the entry for choosing other targets, and each
 * row from 1 on shows shown.get(position - 1), where shown is either the full conversation list or
 * the subset filter() kept. Clicks are read from the holder's current position and passed to two
 * listeners set by the owner. Names and portraits come from ChatManager's user and group info at
 * bind time. Multiple-choice mode and the selected target ids only affect the check boxes.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Forward targets: a first row to choose other contacts, then the recent conversations, with check
 * boxes in multiple choice. A keyword keeps only the conversations whose name contains it.
 */
public class ForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnConversationItemClickListener {
        void onConversationItemClick(ConversationInfo conversationInfo);
    }

    public interface OnNewConversationItemClickListener {
        void onNewConversationItemClick();
    }

    private final Fragment fragment;
    /**
     * Full list from setConversations(); filter() searches it and never changes it.
     */
    private List<ConversationInfo> conversations = new ArrayList<>();
    /**
     * What the rows show. setConversations() points it at the same list as conversations, until
     * filter() builds a new one.
     */
    private List<ConversationInfo> shown = new ArrayList<>();
    /**
     * Conversation target ids to show as checked. The caller's list is kept by reference.
     */
    private List<String> selectedList = new ArrayList<>();
    private boolean isMultipleChoice;
    private OnConversationItemClickListener onConversationItemClickListener;
    private OnNewConversationItemClickListener newConversationItemClickListener;

    public ForwardAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls no notify method, so rows already bound stay as they are until the adapter is
     * refreshed.
     */
    public void setConversations(List<ConversationInfo> conversations) {
        this.conversations = conversations;
        this.shown = conversations;
    }

    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList;
    }

    public void setIsMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
    }

    public void setOnConversationItemClickListener(OnConversationItemClickListener listener) {
        this.onConversationItemClickListener = listener;
    }

    public void setNewConversationItemClickListener(OnNewConversationItemClickListener listener) {
        this.newConversationItemClickListener = listener;
    }

    /**
     * An empty keyword keeps every conversation. Otherwise the match is a case-sensitive substring
     * test on the displayed name, so "小明" keeps a chat named "王小明".
     */
    public void filter(String keyword) {
        shown = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            if (keyword.isEmpty() || name(info.conversation).contains(keyword)) {
                shown.add(info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the group title or the user's display name, and falls back to the raw target id when
     * ChatManager returns no info.
     */
    private static String name(Conversation conversation) {
        ChatManager chatManager = ChatManager.Instance();
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = chatManager.getGroupInfo(conversation.target, false);
            return groupInfo == null ? conversation.target : groupInfo.name;
        }
        UserInfo userInfo = chatManager.getUserInfo(conversation.target, false);
        return userInfo == null ? conversation.target : chatManager.getUserDisplayName(userInfo);
    }

    @Override
    public int getItemCount() {
        // One more than the shown conversations, to make room for row 0; that row stays even when
        // filtering leaves nothing.
        return shown.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the fixed first row and type 1 a conversation; onCreateViewHolder() picks the
        // layout by it.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == 0 ? R.layout.imkit_forward_item_new : R.layout.imkit_forward_item_conversation, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            // Read at click time rather than bind time, so it stays right after filter() changes
            // the rows. While a change is pending it can be -1, which neither branch accepts.
            int position = holder.getAdapterPosition();
            if (position == 0) {
                if (newConversationItemClickListener != null) {
                    newConversationItemClickListener.onNewConversationItemClick();
                }
            } else if (position > 0 && onConversationItemClickListener != null) {
                onConversationItemClickListener.onConversationItemClick(shown.get(position - 1));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Row 0's layout is static and needs no binding.
            return;
        }
        Conversation conversation = shown.get(position - 1).conversation;
        View view = holder.itemView;
        String name = name(conversation);
        String portrait = null;
        // The avatar receives the portrait, which is null when no info is found, the last two
        // characters of the name ("王小明" gives "小明") and a number derived from the target id's
        // hash.
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = ChatManager.Instance().getGroupInfo(conversation.target, false);
            portrait = groupInfo == null ? null : groupInfo.portrait;
        } else {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(conversation.target, false);
            portrait = userInfo == null ? null : userInfo.portrait;
        }
        ((AvatarView) view.findViewById(R.id.avatarView)).setAvatarContent(fragment.getContext(), portrait,
                name.length() > 2 ? name.substring(name.length() - 2) : name, Math.abs(conversation.target.hashCode()));
        ((TextView) view.findViewById(R.id.nameTextView)).setText(name);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        checkBox.setVisibility(isMultipleChoice ? View.VISIBLE : View.GONE);
        // The checked state is recomputed on every bind, so a recycled row never carries another
        // row's tick.
        checkBox.setChecked(selectedList.contains(conversation.target));
    }
}
