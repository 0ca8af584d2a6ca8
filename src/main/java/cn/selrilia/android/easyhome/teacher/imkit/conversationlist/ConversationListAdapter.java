package cn.selrilia.android.easyhome.teacher.imkit.conversationlist;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification.StatusNotification;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The conversation list: the status notices first, then one row per conversation with its name,
 * last message, time and unread count. A tap opens the chat, a long press pins or deletes it.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NOTIFICATION = 0;
    private static final int TYPE_CONVERSATION = 1;

    private final Fragment fragment;
    private List<ConversationInfo> conversationInfos = new ArrayList<>();
    private List<StatusNotification> statusNotifications = new ArrayList<>();

    public ConversationListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setConversationInfos(List<ConversationInfo> conversationInfos) {
        this.conversationInfos = conversationInfos;
        notifyDataSetChanged();
    }

    public void updateStatusNotification(List<StatusNotification> statusNotifications) {
        this.statusNotifications = statusNotifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return statusNotifications.size() + conversationInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < statusNotifications.size() ? TYPE_NOTIFICATION : TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_NOTIFICATION) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.imkit_conversationlist_item_notification, parent, false)) {
            };
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.imkit_conversationlist_item_conversation, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> open(conversationInfos.get(holder.getAdapterPosition() - statusNotifications.size())));
        holder.itemView.setOnLongClickListener(v -> {
            showMenu(conversationInfos.get(holder.getAdapterPosition() - statusNotifications.size()));
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position < statusNotifications.size()) {
            ((TextView) view.findViewById(R.id.statusTextView)).setText(statusNotifications.get(position).getText());
            return;
        }
        ConversationInfo info = conversationInfos.get(position - statusNotifications.size());
        ChatManager chatManager = ChatManager.Instance();
        String name = info.conversation.target;
        String portrait = null;
        if (info.conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = chatManager.getGroupInfo(info.conversation.target, false);
            if (groupInfo != null) {
                name = groupInfo.name;
                portrait = groupInfo.portrait;
            }
        } else {
            UserInfo userInfo = chatManager.getUserInfo(info.conversation.target, false);
            if (userInfo != null) {
                name = chatManager.getUserDisplayName(userInfo);
                portrait = userInfo.portrait;
            }
        }
        String shortName = name != null && name.length() > 2 ? name.substring(name.length() - 2) : name;
        ((AvatarView) view.findViewById(R.id.avatarView)).setAvatarContent(fragment.getContext(), portrait, shortName, Math.abs(info.conversation.target.hashCode()));
        ((TextView) view.findViewById(R.id.nameTextView)).setText(name);
        String content = "";
        if (info.lastMessage != null) {
            content = info.lastMessage.content.digest(info.lastMessage);
            if (info.conversation.type == Conversation.ConversationType.Group && info.lastMessage.sender != null
                    && !info.lastMessage.sender.equals(chatManager.getUserId())) {
                content = chatManager.getGroupMemberDisplayName(info.conversation.target, info.lastMessage.sender) + ": " + content;
            }
        }
        ((TextView) view.findViewById(R.id.contentTextView)).setText(content);
        ((TextView) view.findViewById(R.id.timeTextView)).setText(info.timestamp > 0 ? TimeUtils.getMsgFormatTime(info.timestamp) : "");
        TextView unread = view.findViewById(R.id.unreadCountTextView);
        int count = info.unreadCount.unread;
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setBackgroundColor(info.isTop ? Color.parseColor("#F2F2F2") : Color.WHITE);
    }

    private void open(ConversationInfo info) {
        Intent intent = new Intent(fragment.getActivity(), ConversationActivity.class);
        intent.putExtra("conversation", info.conversation);
        fragment.startActivity(intent);
    }

    private void showMenu(ConversationInfo info) {
        String[] items = {info.isTop ? "取消置顶" : "置顶聊天", "删除聊天"};
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        ChatManager.Instance().setConversationTop(info.conversation, !info.isTop);
                    } else {
                        ChatManager.Instance().clearMessages(info.conversation);
                        int index = conversationInfos.indexOf(info);
                        if (index >= 0) {
                            conversationInfos.remove(index);
                            notifyItemRemoved(index + statusNotifications.size());
                        }
                    }
                })
                .show();
    }
}
