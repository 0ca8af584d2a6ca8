/*
 * Row that puts the message content's digest into its single text view, keeping the time header
 * from the base onBind().
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.LayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;

/**
 * A one-line notice in the middle of the chat, also used for messages of a kind this app does not
 * know: the message's digest.
 */
@LayoutRes(resId = R.layout.imkit_conversation_item_notification)
public class SimpleNotificationMessageContentViewHolder extends NotificationMessageContentViewHolder {
    /**
     * Set by the generated view binding from R.id.notificationTextView.
     */
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        // Every content type supplies digest(), so this works for any message, including types
        // that have no row of their own.
        notificationTextView.setText(message.message.content.digest(message.message));
    }
}
