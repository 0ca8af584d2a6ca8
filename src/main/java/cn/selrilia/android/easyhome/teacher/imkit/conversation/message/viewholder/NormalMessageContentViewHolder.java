/*
 * Base for rows of messages a user sent. Its onBind() override fills the parts every such row
 * shares (portrait, sender name, check box and send status). It then hands over to the base
 * onBind(), which adds the time header and calls the subclass's content binding. Subclasses can
 * reuse setSendStatus(), onRetryClick() resends the bound message, and contextMenuItemFilter()
 * decides the common menu items.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A message sent by a user: the sender's portrait (a picture, or the last two characters of the name
 * on a coloured disc), in groups the sender's name, and for own messages the sending and failure
 * state; tapping the failure mark sends it again.
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {
    ImageView portraitImageView;
    TextView portraitTextView;
    LinearLayout errorLinearLayout;
    TextView nameTextView;
    ProgressBar progressBar;
    CheckBox checkBox;

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position) {
        this.message = message;
        Message msg = message.message;
        ChatManager chatManager = ChatManager.Instance();
        UserInfo sender = chatManager.getUserInfo(msg.sender, false);
        // In groups the name is the member's display name in that group. Elsewhere it is the
        // user's display name, or the raw sender id when no user info is returned.
        String name = msg.conversation.type == Conversation.ConversationType.Group
                ? chatManager.getGroupMemberDisplayName(msg.conversation.target, msg.sender)
                : sender != null ? chatManager.getUserDisplayName(sender) : msg.sender;
        if (sender != null && !TextUtils.isEmpty(sender.portrait)) {
            portraitTextView.setVisibility(View.GONE);
            portraitImageView.setVisibility(View.VISIBLE);
            // Glide shows the default avatar while loading and is tied to the fragment's
            // lifecycle.
            Glide.with(fragment).load(sender.portrait).placeholder(R.mipmap.avatar_def_round).into(portraitImageView);
        } else {
            portraitImageView.setVisibility(View.GONE);
            portraitTextView.setVisibility(View.VISIBLE);
            // Keeps the last two characters, so "王小明" gives "小明"; shorter names and null are used
            // unchanged.
            portraitTextView.setText(name != null && name.length() > 2 ? name.substring(name.length() - 2) : name);
            // abs(hash) % 5 picks one of five backgrounds, 0 to 4; for example, a hash of -7 gives
            // 2. A null sender always uses 0.
            portraitTextView.setBackgroundResource(BgUtils.getDefaultBackgroundLogo(msg.sender == null ? 0 : Math.abs(msg.sender.hashCode()) % 5));
        }
        View.OnClickListener showUser = v -> {
            Intent intent = new Intent(fragment.getActivity(), ConversationUserInfoActivity.class);
            // The profile screen gets the sender's id under "userucid".
            intent.putExtra("userucid", msg.sender);
            fragment.startActivity(intent);
        };
        portraitImageView.setOnClickListener(showUser);
        portraitTextView.setOnClickListener(showUser);
        // Only received group messages can show the name, and only while the fragment's
        // member-alias setting is on.
        boolean showName = msg.direction == MessageDirection.Receive && msg.conversation.type == Conversation.ConversationType.Group
                && fragment.isShowGroupMemberAlias();
        nameTextView.setVisibility(showName ? View.VISIBLE : View.GONE);
        nameTextView.setText(name);
        // Hidden on every bind, so a recycled row never keeps a visible check box.
        checkBox.setVisibility(View.GONE);
        setSendStatus(msg);
        // Runs last: the base onBind() stores the position, sets the time header and then calls
        // the content onBind().
        super.onBind(message, position);
    }

    /**
     * Received messages hide both indicators. For sent ones the spinner shows only while Sending
     * and the failure mark only on Send_Failure; any other status hides both.
     */
    protected void setSendStatus(Message message) {
        if (message.direction != MessageDirection.Send) {
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(message.status == MessageStatus.Sending ? View.VISIBLE : View.GONE);
        errorLinearLayout.setVisibility(message.status == MessageStatus.Send_Failure ? View.VISIBLE : View.GONE);
    }

    void onRetryClick(View view) {
        // Acts on the message bound last to this row, read when the tap happens.
        messageViewModel.resendMessage(message);
    }

    /**
     * Copy is offered for texts only, recall for the user's own messages, and saving for pictures
     * and files only where those holders allow it.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        switch (tag) {
            case "copy":
                // Returning true hides the item, so each case negates the condition under which
                // the item is offered.
                return !(uiMessage.message.content instanceof TextMessageContent);
            case "recall":
                // A received message cannot be recalled, nor can one still sending or one that
                // failed.
                return !(uiMessage.message.direction == MessageDirection.Send && uiMessage.message.status == MessageStatus.Sent);
            case "forward":
            case "delete":
                // Always offered for these rows.
                return false;
            default:
                // Any other tag is hidden unless a subclass overrides this method.
                return true;
        }
    }
}
