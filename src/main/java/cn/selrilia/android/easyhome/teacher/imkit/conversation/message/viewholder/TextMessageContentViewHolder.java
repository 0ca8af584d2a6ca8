package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ReceiveLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.SendLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.TextMessageContent;

/**
 * A text message.
 */
@MessageContentType(TextMessageContent.class)
@SendLayoutRes(resId = R.layout.imkit_conversation_item_text_send)
@ReceiveLayoutRes(resId = R.layout.imkit_conversation_item_text_receive)
@EnableContextMenu
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView contentTextView;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
    }

    @Override
    protected void onBind(UiMessage message) {
        contentTextView.setText(((TextMessageContent) message.message.content).getContent());
    }
}
