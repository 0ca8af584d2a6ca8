/*
 * Runs a single chat screen. onCreateView reads the conversation from the arguments, loads the
 * latest page of messages into ConversationMessageAdapter, subscribes to the MessageViewModel
 * streams and hands the input panel its conversation, and onDestroyView drops those subscriptions
 * again. Pull-down prepends older pages, and the long-press menu dispatches copy, recall, forward,
 * delete and media saving. onActivityResult routes mention picks and call-member picks, and passes
 * everything else to the input panel's extension. Group mute state can disable the input bar when
 * the view is built.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.forward.ForwardActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.MessageContentViewHolder;
import cn.selrilia.android.easyhome.teacher.imkit.group.BasePickGroupMemberActivity;
import cn.selrilia.android.easyhome.teacher.imkit.utils.FileUtils;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.widget.InputAwareLayout;
import cn.selrilia.android.easyhome.teacher.ui.activity.ShareReceiveActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

/**
 * One chat: its messages, oldest first, loading older ones on pull-down, and the input bar. New,
 * changed and removed messages of this conversation come from the MessageViewModel. A long press
 * on a message offers its actions.
 */
public class ConversationFragment extends Fragment {
    /**
     * Messages per page, for both the first load and each pull-down.
     */
    private static final int PAGE = 20;
    private static final int REQUEST_PICK_VOIP_MEMBER = 1;
    /**
     * Pairs of tag and menu title, in menu order. onContextMenuItem switches on the tag, and the
     * two saving tags fall through to saveMedia.
     */
    private static final String[][] CONTEXT_MENU = {{"copy", "复制"}, {"recall", "撤回"}, {"forward", "转发"},
            {"delete", "删除"}, {"saveToAlbum", "保存到相册"}, {"fileSaveToYunPan", "转存到我的文档"}};

    InputAwareLayout rootLinearLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ConversationInputPanel inputPanel;
    LinearLayout multiMessageActionContainerLinearLayout;

    private Conversation conversation;
    private ConversationMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MessageViewModel messageViewModel;
    private boolean pickAudioOnly;

    /**
     * The view model's streams are not limited to this chat, so each observer first drops messages
     * that are not for it.
     */
    private final Observer<UiMessage> newMessageObserver = uiMessage -> {
        if (isMine(uiMessage)) {
            adapter.addNewMessage(uiMessage);
            // Scrolling to the last item keeps the newest message in view.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            // A message arriving while the screen is paused stays unread; onResume clears it when
            // the user comes back.
            if (isResumed()) {
                ChatManager.Instance().clearUnreadStatus(conversation);
            }
        }
    };
    private final Observer<UiMessage> updateMessageObserver = uiMessage -> {
        if (isMine(uiMessage)) {
            adapter.updateMessage(uiMessage);
        }
    };
    private final Observer<UiMessage> removeMessageObserver = uiMessage -> {
        if (isMine(uiMessage)) {
            adapter.removeMessage(uiMessage);
        }
    };

    public static ConversationFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        ButterKnife.bind(this, view);
        conversation = getArguments().getParcelable("conversation");
        // Scoped to this fragment, so every onCreateView gets the same view model while the
        // fragment lives.
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);

        adapter = new ConversationMessageAdapter(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        multiMessageActionContainerLinearLayout.setVisibility(View.GONE);

        List<UiMessage> messages = new ArrayList<>();
        // The first page is requested with 0 as the starting message id; later pages start from
        // the id of the top message.
        for (Message message : ChatManager.Instance().getMessages(conversation, 0, PAGE)) {
            messages.add(new UiMessage(message));
        }
        adapter.setMessages(messages);
        // Starts at the bottom so the latest messages are visible.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        swipeRefreshLayout.setOnRefreshListener(this::loadOlderMessages);

        // observeForever is not tied to a lifecycle, so these observers stay active until
        // onDestroyView removes them. Without that, they would keep updating a destroyed view.
        messageViewModel.messageLiveData().observeForever(newMessageObserver);
        messageViewModel.messageUpdateLiveData().observeForever(updateMessageObserver);
        messageViewModel.messageRemovedLiveData().observeForever(removeMessageObserver);

        inputPanel.setupConversation(this, rootLinearLayout, messageViewModel, conversation);
        // The voice input is wired only when the host is ConversationActivity; any other host
        // skips it.
        if (getActivity() instanceof ConversationActivity) {
            ((ConversationActivity) getActivity()).bindVoiceInput(inputPanel.editText, inputPanel.audioButton);
        }
        checkMute();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the chat read each time the screen comes back into view.
        ChatManager.Instance().clearUnreadStatus(conversation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each removal must match an observeForever call in onCreateView.
        messageViewModel.messageLiveData().removeObserver(newMessageObserver);
        messageViewModel.messageUpdateLiveData().removeObserver(updateMessageObserver);
        messageViewModel.messageRemovedLiveData().removeObserver(removeMessageObserver);
    }

    private boolean isMine(UiMessage uiMessage) {
        return conversation.equals(uiMessage.message.conversation);
    }

    /** Ordinary members cannot write while the whole group is muted, nor muted members ever. */
    private void checkMute() {
        if (conversation.type != Conversation.ConversationType.Group) {
            return;
        }
        GroupInfo groupInfo = ChatManager.Instance().getGroupInfo(conversation.target, false);
        GroupMember me = ChatManager.Instance().getGroupMember(conversation.target, ChatManager.Instance().getUserId());
        // Personal muting is checked first, so its tip wins when the group is muted too. When no
        // member entry is found, input stays enabled.
        if (me != null && me.type == GroupMember.GroupMemberType.Muted) {
            inputPanel.disableInput("你已被禁言");
        } else if (groupInfo != null && groupInfo.mute == 1 && me != null && me.type == GroupMember.GroupMemberType.Normal) {
            inputPanel.disableInput("全员禁言中");
        }
    }

    private void loadOlderMessages() {
        List<UiMessage> messages = adapter.getMessages();
        // The top message's id is the paging anchor; an empty list gives 0 and nothing is loaded.
        long before = messages.isEmpty() ? 0 : messages.get(0).message.messageId;
        List<UiMessage> older = new ArrayList<>();
        if (before != 0) {
            for (Message message : ChatManager.Instance().getMessages(conversation, before, PAGE)) {
                older.add(new UiMessage(message));
            }
        }
        if (!older.isEmpty()) {
            adapter.addMessagesAtHead(older);
            // Putting the item at index older.size() at the top keeps the view where it was. With
            // 20 older messages prepended, the previous first message moves to index 20 and stays
            // at the top of the screen.
            layoutManager.scrollToPositionWithOffset(older.size(), 0);
        }
        // Runs on every path, including when nothing older exists, so the refresh spinner always
        // stops.
        swipeRefreshLayout.setRefreshing(false);
    }

    boolean onTouch(View view, MotionEvent event) {
        // Only a finger going down closes the panel, and only when the panel allows it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputPanel.canHideOnScroll()) {
            inputPanel.closeConversationInputPanel();
        }
        // Returning false leaves the event to the list, so scrolling still works.
        return false;
    }

    /** Whether the sender's name is shown above group messages (the group info screen's switch). */
    public boolean isShowGroupMemberAlias() {
        // Stores one boolean per group, keyed by the group id, and defaults to true when never
        // set.
        return getContext().getSharedPreferences("wfc_group_alias", Context.MODE_PRIVATE)
                .getBoolean(conversation.target, true);
    }

    public void setInputText(String text) {
        inputPanel.setInputText(text);
    }

    /** Opens the message's actions; the holder leaves out those it filters. */
    public boolean showContextMenu(MessageContentViewHolder holder) {
        // A negative position means the holder no longer shows a message in the adapter, so no
        // menu opens.
        UiMessage uiMessage = holder.getAdapterPosition() < 0 ? null : adapter.getMessages().get(holder.getAdapterPosition());
        if (uiMessage == null) {
            return false;
        }
        List<String> tags = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String[] item : CONTEXT_MENU) {
            // contextMenuItemFilter returning true hides that action. tags and titles stay aligned
            // by index, so the index the dialog reports finds its tag.
            if (!holder.contextMenuItemFilter(uiMessage, item[0])) {
                tags.add(item[0]);
                titles.add(item[1]);
            }
        }
        if (tags.isEmpty()) {
            return false;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(titles.toArray(new String[0]), (dialog, which) -> onContextMenuItem(uiMessage, tags.get(which)))
                .show();
        return true;
    }

    private void onContextMenuItem(UiMessage uiMessage, String tag) {
        switch (tag) {
            case "copy":
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TextMessageContent) uiMessage.message.content).getContent()));
                break;
            case "recall":
                // The adapter is not touched here; the list changes only through the observers
                // above.
                messageViewModel.recallMessage(uiMessage);
                break;
            case "forward":
                Intent intent = new Intent(getActivity(), ForwardActivity.class);
                intent.putExtra("message", uiMessage.message);
                startActivity(intent);
                break;
            case "delete":
                messageViewModel.deleteMessage(uiMessage);
                break;
            default:
                // saveToAlbum and fileSaveToYunPan land here, and saveMedia treats any tag other
                // than saveToAlbum as the upload.
                saveMedia(uiMessage, tag);
                break;
        }
    }

    /** Saves a picture to the album, or hands a file to the My Documents upload; media not yet here is fetched first. */
    private void saveMedia(UiMessage uiMessage, String tag) {
        File file = messageViewModel.mediaMessageContentFile(uiMessage);
        // A null file ends the action silently.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            // The download is only started; the user has to pick the action again once it has
            // finished.
            messageViewModel.downloadMedia(uiMessage, file);
            Toast.makeText(getContext(), "正在下载，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("saveToAlbum".equals(tag)) {
            try {
                // Any exception from inserting into the media store shows the failure toast
                // instead of propagating.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getPath(), file.getName(), null);
                Toast.makeText(getContext(), "已保存到相册", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(getActivity(), ShareReceiveActivity.class);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            // The content URI from FileUtils and the read-grant flag let the receiving activity
            // open the file.
            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(getContext(), file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /** Lets the user pick the group member to call; only one-to-one calls are possible. */
    public void pickGroupMemberToVoipChat(boolean isAudioOnly) {
        // Stored because the choice is needed only when the picked member comes back in
        // onActivityResult.
        pickAudioOnly = isAudioOnly;
        Intent intent = new Intent(getActivity(), BasePickGroupMemberActivity.class);
        intent.putExtra("groupInfo", ChatManager.Instance().getGroupInfo(conversation.target, false));
        // maxCount 1 matches the one-to-one call, and only the first returned id is used.
        intent.putExtra("maxCount", 1);
        startActivityForResult(intent, REQUEST_PICK_VOIP_MEMBER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The input panel starts the mention picker through this fragment, so its result arrives
        // here and is passed back to the panel.
        if (requestCode == ConversationInputPanel.REQUEST_PICK_MENTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                inputPanel.onPickMention(data.getStringExtra("userId"));
            }
            return;
        }
        if (requestCode == REQUEST_PICK_VOIP_MEMBER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("memberIds");
                if (ids != null && !ids.isEmpty()) {
                    WfcUIKit.singleCall(getActivity(), ids.get(0), pickAudioOnly);
                }
            }
            return;
        }
        // Any other request code goes to the input panel's extension first, so its codes must
        // differ from 1 and 2 or they would be consumed above. The default handling runs only when
        // the extension declines.
        if (!inputPanel.getExtension().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
