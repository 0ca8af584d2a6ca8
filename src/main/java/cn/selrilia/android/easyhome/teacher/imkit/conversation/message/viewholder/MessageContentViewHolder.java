/*
 * Common base for chat rows. The two-argument onBind() records the message and its position and
 * decides from the adapter's message list whether to show the time header. It then calls the
 * subclass's one-argument onBind() to bind the content.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationMessageAdapter;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;

/**
 * A row of the chat. It shows the message time above the message when the previous one is more
 * than five minutes older.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected MessageViewModel messageViewModel;
    protected UiMessage message;
    protected int position;

    TextView timeTextView;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        // The view model is scoped to the fragment, so all rows of one chat share it.
        // ButterKnife.bind then attaches the views of this holder's generated binding to its
        // fields.
        messageViewModel = ViewModelProviders.of(fragment).get(MessageViewModel.class);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(UiMessage message, int position) {
        this.message = message;
        this.position = position;
        List<UiMessage> messages = ((ConversationMessageAdapter) adapter).getMessages();
        long time = message.message.serverTime;
        // The adapter must be a ConversationMessageAdapter. Times are in milliseconds and 5 * 60 *
        // 1000 = 300000: messages at 10:00:00 and 10:05:01 differ by 301000 and get a header,
        // while messages exactly five minutes apart do not. The first row always gets one.
        if (position == 0 || time - messages.get(position - 1).message.serverTime > 5 * 60 * 1000) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtils.getMsgFormatTime(time));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
        onBind(message);
    }

    protected abstract void onBind(UiMessage message);

    /** Returns true to leave the context menu item tag out for uiMessage. */
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        // Hides every item by default; subclasses return false for the tags they allow.
        return true;
    }
}
