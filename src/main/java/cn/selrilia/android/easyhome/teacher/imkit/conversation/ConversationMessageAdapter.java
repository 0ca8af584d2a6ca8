/*
 * Shows a chat's messages in a RecyclerView, keeping its own list of UiMessage objects and sending
 * the matching insert, change and remove notifications for each edit. A message's view type is
 * found when it is first shown: holderOf picks a holder class from the message content, and the
 * pair of that class and the message direction is stored in the parallel lists typeHolders and
 * typeSend. The index of that pair is the view type. onCreateViewHolder reads the pair back, picks
 * the layout from the class's annotations, and builds the holder by reflection.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.LayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ReceiveLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.SendLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.FileMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.ImageMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.MessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.PicTextMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.RecallMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.RecallMessageContentViewHolderSimple;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.SimpleNotificationMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.TextMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.VideoMessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.YunPanMessageContentViewHolder;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.notification.RecallMessageContent;
import cn.wildfirechat.remote.ChatManager;

/**
 * The messages of a chat, oldest first. Each message gets the view holder registered for its
 * content (a notice for unknown contents) and that holder's send or receive layout; holders marked
 * EnableContextMenu open the message menu on a long press.
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The order matters: holderOf returns the first class here whose MessageContentType lists a
     * class the content is an instance of. Every class here must carry that annotation, or
     * holderOf fails on a null annotation.
     */
    private static final List<Class<? extends MessageContentViewHolder>> HOLDERS = Arrays.asList(
            TextMessageContentViewHolder.class, ImageMessageContentViewHolder.class, VideoMessageContentViewHolder.class,
            FileMessageContentViewHolder.class, PicTextMessageContentViewHolder.class, YunPanMessageContentViewHolder.class,
            RecallMessageContentViewHolder.class);

    private final ConversationFragment fragment;
    /**
     * Owned by the adapter; every change to it goes through the methods below so RecyclerView is
     * told.
     */
    private final List<UiMessage> messages = new ArrayList<>();
    /** view type -> holder class and direction */
    private final List<Class<? extends MessageContentViewHolder>> typeHolders = new ArrayList<>();
    /**
     * Kept at the same length as typeHolders; entry i is true when view type i is for sent
     * messages.
     */
    private final List<Boolean> typeSend = new ArrayList<>();

    public ConversationMessageAdapter(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not notified.
     */
    public List<UiMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<UiMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Used for older messages loaded above the current ones; list must already be oldest first.
     */
    public void addMessagesAtHead(List<UiMessage> list) {
        messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
        // onBind is given the position, so the former first message is rebound at its new index.
        // For example, with 3 messages shown and 2 added, it moves from index 0 to index 2.
        if (messages.size() > list.size()) {
            notifyItemChanged(list.size());
        }
    }

    public void addNewMessage(UiMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /** Replaces the shown message with the same id by message; false when it is not shown. */
    public boolean updateMessage(UiMessage message) {
        int index = indexOf(message.message);
        if (index < 0) {
            return false;
        }
        // A downloading flag already set on the shown copy is kept, so a fresh copy of the same
        // message cannot clear it.
        message.isDownloading = message.isDownloading || messages.get(index).isDownloading;
        messages.set(index, message);
        notifyItemChanged(index);
        return true;
    }

    public void removeMessage(UiMessage message) {
        int index = indexOf(message.message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
            // The message that moved into the freed slot is rebound so it gets its new position;
            // nothing is rebound when the last one was removed.
            if (index < messages.size()) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Linear scan matching on messageId only and returning the first hit, or -1; updateMessage and
     * removeMessage rely on it.
     */
    private int indexOf(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).message.messageId == message.messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position).message;
        Class<? extends MessageContentViewHolder> holder = holderOf(message);
        boolean send = message.direction == MessageDirection.Send;
        // Types are created lazily and never removed. For example, a received text message first
        // gets type 0, then a sent text gets type 1, and any later received text reuses 0.
        for (int i = 0; i < typeHolders.size(); i++) {
            if (typeHolders.get(i) == holder && typeSend.get(i) == send) {
                return i;
            }
        }
        typeHolders.add(holder);
        typeSend.add(send);
        return typeHolders.size() - 1;
    }

    private static Class<? extends MessageContentViewHolder> holderOf(Message message) {
        // A recall done by someone other than the current user gets the simpler recall holder;
        // recalls by the user fall through to the HOLDERS search.
        if (message.content instanceof RecallMessageContent
                && !((RecallMessageContent) message.content).operatorId.equals(ChatManager.Instance().getUserId())) {
            return RecallMessageContentViewHolderSimple.class;
        }
        for (Class<? extends MessageContentViewHolder> holder : HOLDERS) {
            for (Class<? extends MessageContent> content : holder.getAnnotation(MessageContentType.class).value()) {
                if (content.isInstance(message.content)) {
                    return holder;
                }
            }
        }
        // Contents that no listed holder claims are shown as a plain notification.
        return SimpleNotificationMessageContentViewHolder.class;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends MessageContentViewHolder> holderClass = typeHolders.get(viewType);
        int layout;
        // A single LayoutRes wins over direction; otherwise the holder must carry SendLayoutRes or
        // ReceiveLayoutRes for each direction it is used with.
        if (holderClass.isAnnotationPresent(LayoutRes.class)) {
            layout = holderClass.getAnnotation(LayoutRes.class).resId();
        } else if (typeSend.get(viewType)) {
            layout = holderClass.getAnnotation(SendLayoutRes.class).resId();
        } else {
            layout = holderClass.getAnnotation(ReceiveLayoutRes.class).resId();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        MessageContentViewHolder holder;
        try {
            // Each holder class needs a public constructor taking (ConversationFragment,
            // RecyclerView.Adapter, View); a missing or failing one becomes an
            // IllegalStateException.
            holder = holderClass.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(fragment, this, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (holderClass.isAnnotationPresent(EnableContextMenu.class)) {
            View.OnLongClickListener listener = v -> fragment.showContextMenu(holder);
            itemView.setOnLongClickListener(listener);
            // The listener is also set on clickable descendants, so a long press on them opens the
            // menu too.
            setLongClick(itemView, listener);
        }
        return holder;
    }

    /** On the row and on its tappable parts, which would otherwise take the long press. */
    private static void setLongClick(View view, View.OnLongClickListener listener) {
        // Walks the whole subtree depth first; children that are not clickable are still searched,
        // so clickable views nested inside them are reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isClickable()) {
                    child.setOnLongClickListener(listener);
                }
                setLongClick(child, listener);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MessageContentViewHolder) holder).onBind(messages.get(position), position);
    }
}
