/*
 * Runs the chat's input bar as a custom view inflated from its own layout. setupConversation must
 * be called before the emoji, extension or mention features are used; it stores the fragment, root
 * layout, view model and conversation and builds the ConversationExtension for the "+" panel. Text
 * changes drive the send and "+" buttons, the "@" member picker in groups and throttled typing
 * notices in one-to-one chats. Picked mentions are kept until sendMessage attaches those still in
 * the text to the outgoing message and clears them.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.emoji.EmotionLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExtension;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.mention.MentionGroupMemberActivity1;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.widget.InputAwareLayout;
import cn.selrilia.android.easyhome.teacher.imkit.widget.KeyboardHeightFrameLayout;
import cn.selrilia.android.easyhome.teacher.imkit.widget.ViewPagerFixed;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * The chat's input bar: the text box with its send button, the voice-input switch, and the emoji
 * and "+" panels that open in place of the keyboard.
 */
public class ConversationInputPanel extends FrameLayout {
    LinearLayout inputContainerLinearLayout;
    TextView disableInputTipTextView;
    ImageView audioImageView;
    Button audioButton;
    EditText editText;
    ImageView emotionImageView;
    ImageView extImageView;
    Button sendButton;
    KeyboardHeightFrameLayout emotionContainerFrameLayout;
    EmotionLayout emotionLayout;
    KeyboardHeightFrameLayout extContainerFrameLayout;
    ViewPagerFixed extViewPager;

    /**
     * Started through the fragment, so ConversationFragment.onActivityResult receives the pick and
     * calls onPickMention.
     */
    static final int REQUEST_PICK_MENTION = 2;

    private ConversationFragment fragment;
    private InputAwareLayout rootLinearLayout;
    /** Members picked after typing "@", by uid, with the name inserted for them. */
    private final Map<String, String> mentions = new HashMap<>();
    private ConversationExtension extension;
    private MessageViewModel messageViewModel;
    private Conversation conversation;
    /**
     * Starts at 0, so the first keystroke in a one-to-one chat always sends a typing notice.
     */
    private long lastTypingTime;

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_conversation_input_panel, this, true);
        ButterKnife.bind(this);
        // Called once so the buttons match the starting empty text: send hidden, "+" shown.
        afterInputTextChanged(editText.getText());
    }

    public void setupConversation(ConversationFragment fragment, InputAwareLayout rootLinearLayout, MessageViewModel messageViewModel, Conversation conversation) {
        this.fragment = fragment;
        this.rootLinearLayout = rootLinearLayout;
        this.messageViewModel = messageViewModel;
        this.conversation = conversation;
        // Built here rather than in the constructor because it needs the fragment and the view
        // model.
        extension = new ConversationExtension(fragment, extContainerFrameLayout, extViewPager, messageViewModel);
        extension.bind(conversation);
    }

    public ConversationExtension getExtension() {
        return extension;
    }

    /** Stops input, e.g. while the user is muted in the group, showing why instead. */
    public void disableInput(String tip) {
        inputContainerLinearLayout.setVisibility(GONE);
        disableInputTipTextView.setVisibility(VISIBLE);
        disableInputTipTextView.setText(tip);
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the caret at the end of the new text before opening the keyboard.
        editText.setSelection(editText.getText().length());
        showKeyboard();
    }

    public void closeConversationInputPanel() {
        rootLinearLayout.hideCurrentInput(editText);
        if (extension != null) {
            extension.reset();
        }
    }

    public boolean canHideOnScroll() {
        // Until setupConversation creates the extension, the panel may always hide on scroll.
        return extension == null || extension.canHideOnScroll();
    }

    private void showKeyboard() {
        audioButton.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        rootLinearLayout.showSoftkey(editText);
    }

    /** Switches between typing and speaking (holding the talk button); spoken words become text in the box. */
    void showRecordPanel() {
        // A visible talk button means voice mode, so the click returns to typing. Otherwise the
        // keyboard or open panel is closed first and the talk button replaces the text box.
        if (audioButton.getVisibility() == VISIBLE) {
            showKeyboard();
        } else {
            rootLinearLayout.hideCurrentInput(editText);
            editText.setVisibility(GONE);
            audioButton.setVisibility(VISIBLE);
        }
    }

    void onEmotionImageViewClick() {
        // A second tap on the same button swaps the open panel for the keyboard.
        if (rootLinearLayout.getCurrentInput() == emotionContainerFrameLayout) {
            showKeyboard();
        } else {
            // Emoji go into the text box, so voice mode is left before the panel opens.
            editText.setVisibility(VISIBLE);
            audioButton.setVisibility(GONE);
            rootLinearLayout.show(editText, emotionContainerFrameLayout);
        }
    }

    void onExtImageViewClick() {
        if (rootLinearLayout.getCurrentInput() == extContainerFrameLayout) {
            showKeyboard();
        } else {
            rootLinearLayout.show(editText, extContainerFrameLayout);
        }
    }

    /** Typing "@" in a group lets the user pick the member to remind. */
    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        if (conversation != null && conversation.type == Conversation.ConversationType.Group
                && count == 1 && s.charAt(start) == '@') {
            Intent intent = new Intent(getContext(), MentionGroupMemberActivity1.class);
            intent.putExtra("groupInfo", ChatManager.Instance().getGroupInfo(conversation.target, false));
            fragment.startActivityForResult(intent, REQUEST_PICK_MENTION);
        }
        if (conversation != null && conversation.type == Conversation.ConversationType.Single
                && count > 0 && System.currentTimeMillis() - lastTypingTime > 10 * 1000) {
            lastTypingTime = System.currentTimeMillis();
            messageViewModel.sendMessage(conversation, new TypingMessageContent(0));
        }
    }

    void afterInputTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so the "+" button stays in place of send.
        boolean empty = TextUtils.isEmpty(editable.toString().trim());
        sendButton.setVisibility(empty ? GONE : VISIBLE);
        extImageView.setVisibility(empty ? VISIBLE : GONE);
    }

    /** Puts the picked member's name after the "@" just typed. */
    void onPickMention(String uid) {
        String name = ChatManager.Instance().getGroupMemberDisplayName(conversation.target, uid);
        // The value is what sendMessage later looks for in the text; picking the same uid again
        // replaces it.
        mentions.put(uid, "@" + name);
        // getSelectionStart is -1 when the box has no selection, so the name then goes to the
        // start.
        int at = Math.max(0, editText.getSelectionStart());
        // Example: text "hi @" with the caret at 4 and the name "Li" becomes "hi @Li ".
        editText.getText().insert(at, name + " ");
    }

    void sendMessage() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextMessageContent content = new TextMessageContent(text);
        List<String> targets = new ArrayList<>();
        for (Map.Entry<String, String> mention : mentions.entrySet()) {
            // A mention whose "@name" was deleted from the text is dropped. If that same "@name"
            // still appears anywhere else in the text, the mention is kept.
            if (text.contains(mention.getValue())) {
                targets.add(mention.getKey());
            }
        }
        if (!targets.isEmpty()) {
            content.mentionedType = 1;
            content.mentionedTargets = targets;
        }
        // Cleared on every send, so picks never carry over to the next message.
        mentions.clear();
        messageViewModel.sendTextMsg(conversation, content);
        editText.setText("");
    }
}
