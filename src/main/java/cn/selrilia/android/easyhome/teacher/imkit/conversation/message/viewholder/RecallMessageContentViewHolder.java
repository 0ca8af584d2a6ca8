/*
 * Row for a RecallMessageContent, chosen through its annotations. It shows the content's digest.
 * When the recalled message was text and that text is still known, it also shows a re-edit link
 * whose click copies the text into the chat's input.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.LayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.notification.RecallMessageContent;

/**
 * A message the user recalled: the notice, and for a recalled text a "re-edit" link that puts the
 * text back into the input box.
 */
@MessageContentType(RecallMessageContent.class)
@LayoutRes(resId = R.layout.imkit_conversation_item_recall)
public class RecallMessageContentViewHolder extends NotificationMessageContentViewHolder {
    TextView notificationTextView;
    TextView reeditTextView;

    public RecallMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        RecallMessageContent content = (RecallMessageContent) message.message.content;
        notificationTextView.setText(content.digest(message.message));
        // The text type is read from a new TextMessageContent, so the check follows whatever type
        // value that class reports. A null original text hides the link.
        reeditTextView.setVisibility(content.originalContentType == new TextMessageContent().getType()
                && content.originalSearchableContent != null ? View.VISIBLE : View.GONE);
    }

    void onClick(View view) {
        // Reads the content of the message bound last. The link is visible only when this text is
        // non-null.
        fragment.setInputText(((RecallMessageContent) message.message.content).originalSearchableContent);
    }
}
