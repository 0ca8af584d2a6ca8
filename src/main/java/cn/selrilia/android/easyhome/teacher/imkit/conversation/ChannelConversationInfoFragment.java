/*
 * Shows a channel conversation's settings screen. newInstance stores the conversation in the
 * fragment arguments, and onCreateView reads it back, fills the switches from the current
 * ConversationInfo and wires them to ChatManager, so each toggle changes the pinned or silent
 * state at once. Clearing messages goes through a confirmation dialog, while the QR code action
 * only shows a not-supported toast.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.kyleduo.switchbutton.SwitchButton;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A channel conversation's settings: pinning, silencing and clearing its messages.
 */
public class ChannelConversationInfoFragment extends Fragment {
    ImageView portraitImageView;
    SwitchButton stickTopSwitchButton;
    SwitchButton silentSwitchButton;
    OptionItemView channelNameOptionItemView;
    OptionItemView channelDescOptionItemView;

    private Conversation conversation;

    public static ChannelConversationInfoFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, unlike a constructor parameter.
        args.putParcelable("conversation", conversation);
        ChannelConversationInfoFragment fragment = new ChannelConversationInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_channel_conversation_info_fragment, container, false);
        ButterKnife.bind(this, view);
        conversation = getArguments().getParcelable("conversation");
        // The name row shows the conversation's target id.
        channelNameOptionItemView.setDesc(conversation.target);
        ConversationInfo info = ChatManager.Instance().getConversation(conversation);
        // The switches are set before their listeners are attached, so filling in the stored state
        // does not send it back to ChatManager.
        stickTopSwitchButton.setChecked(info.isTop);
        silentSwitchButton.setChecked(info.isSilent);
        stickTopSwitchButton.setOnCheckedChangeListener((b, checked) -> ChatManager.Instance().setConversationTop(conversation, checked));
        silentSwitchButton.setOnCheckedChangeListener((b, checked) -> ChatManager.Instance().setConversationSilent(conversation, checked));
        return view;
    }

    void clearMessage() {
        // Cancel does nothing; only the confirm button clears this conversation's messages.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定清空聊天记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> ChatManager.Instance().clearMessages(conversation))
                .show();
    }

    void showChannelQRCode() {
        Toast.makeText(getContext(), "暂不支持频道二维码", Toast.LENGTH_SHORT).show();
    }
}
