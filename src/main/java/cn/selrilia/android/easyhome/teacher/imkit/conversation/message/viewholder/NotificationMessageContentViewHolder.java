/*
 * Abstract base for notification-style message rows; it adds no state or behavior and only passes
 * the fragment, adapter and item view up to MessageContentViewHolder.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;

public abstract class NotificationMessageContentViewHolder extends MessageContentViewHolder {
    public NotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
}
