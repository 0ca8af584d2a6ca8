package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.content.Context;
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

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExtension;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.widget.InputAwareLayout;
import cn.selrilia.android.easyhome.teacher.imkit.widget.KeyboardHeightFrameLayout;
import cn.selrilia.android.easyhome.teacher.imkit.widget.ViewPagerFixed;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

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

    private InputAwareLayout rootLinearLayout;
    private ConversationExtension extension;
    private MessageViewModel messageViewModel;
    private Conversation conversation;
    private long lastTypingTime;

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_conversation_input_panel, this, true);
        ButterKnife.bind(this);
        afterInputTextChanged(editText.getText());
    }

    public void setupConversation(ConversationFragment fragment, InputAwareLayout rootLinearLayout, MessageViewModel messageViewModel, Conversation conversation) {
        this.rootLinearLayout = rootLinearLayout;
        this.messageViewModel = messageViewModel;
        this.conversation = conversation;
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
        return extension == null || extension.canHideOnScroll();
    }

    private void showKeyboard() {
        audioButton.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        rootLinearLayout.showSoftkey(editText);
    }

    /** Switches between typing and speaking (holding the talk button); spoken words become text in the box. */
    void showRecordPanel() {
        if (audioButton.getVisibility() == VISIBLE) {
            showKeyboard();
        } else {
            rootLinearLayout.hideCurrentInput(editText);
            editText.setVisibility(GONE);
            audioButton.setVisibility(VISIBLE);
        }
    }

    void onEmotionImageViewClick() {
        if (rootLinearLayout.getCurrentInput() == emotionContainerFrameLayout) {
            showKeyboard();
        } else {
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

    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        if (conversation != null && conversation.type == Conversation.ConversationType.Single
                && count > 0 && System.currentTimeMillis() - lastTypingTime > 10 * 1000) {
            lastTypingTime = System.currentTimeMillis();
            messageViewModel.sendMessage(conversation, new TypingMessageContent(0));
        }
    }

    void afterInputTextChanged(Editable editable) {
        boolean empty = TextUtils.isEmpty(editable.toString().trim());
        sendButton.setVisibility(empty ? GONE : VISIBLE);
        extImageView.setVisibility(empty ? VISIBLE : GONE);
    }

    void sendMessage() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageViewModel.sendTextMsg(conversation, new TextMessageContent(text));
        editText.setText("");
    }
}
