/*
 * Keeps three LiveData streams for a conversation list screen: the conversations of the given
 * types and lines, their unread counts, and the connection status. The constructor registers the
 * model with the ChatManager singleton as receive, send and connection listener, and onCleared
 * removes all three registrations, so it stops getting callbacks only once cleared. Every receive
 * or send event runs reload, which sets both the list and the unread count. Connection changes
 * only publish the new status. The types and lines fixed at creation filter every query.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;

/**
 * The user's conversations of the given types and lines, their unread counts and the IM connection
 * status; the list is loaded at once and again when messages are sent or received.
 */
public class ConversationListViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener, OnConnectionStatusChangeListener {
    private final List<Conversation.ConversationType> types;
    private final List<Integer> lines;
    private final MutableLiveData<List<ConversationInfo>> conversationListLiveData = new MutableLiveData<>();
    private final MutableLiveData<UnreadCount> unreadCountLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> connectionStatusLiveData = new MutableLiveData<>();

    public ConversationListViewModel(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        ChatManager.Instance().addConnectionChangeListener(this);
        // Loads at once so observers get values before any message event arrives; while the client
        // is receiving, only the unread counts are set.
        reload();
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        ChatManager.Instance().removeConnectionChangeListener(this);
    }

    public MutableLiveData<List<ConversationInfo>> conversationListLiveData() {
        return conversationListLiveData;
    }

    public MutableLiveData<UnreadCount> unreadCountLiveData() {
        return unreadCountLiveData;
    }

    public MutableLiveData<Integer> connectionStatusLiveData() {
        return connectionStatusLiveData;
    }

    /**
     * Queries ChatManager directly with the types and lines passed in, not with the fields.
     */
    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        return ChatManager.Instance().getConversationList(types, lines);
    }

    public void reloadConversationList() {
        reloadConversationList(false);
    }

    /** Loads the list again; unless forced, not while the client is still syncing. */
    public void reloadConversationList(boolean force) {
        // While the status is STATUS_RECEIVING the list keeps its last value, so receive callbacks
        // in that state do not reload it. Passing true loads the list anyway.
        if (!force && ChatManager.Instance().getConnectionStatus() == ChatManager.STATUS_RECEIVING) {
            return;
        }
        // LiveData.setValue must run on the main thread, so this method and the listener callbacks
        // that reach it are expected there.
        conversationListLiveData.setValue(getConversationList(types, lines));
    }

    public void reloadConversationUnreadStatus() {
        // Unread counts are set even while receiving, unlike the list.
        unreadCountLiveData.setValue(ChatManager.Instance().getUnreadCountEx(types, lines));
    }

    private void reload() {
        reloadConversationList();
        reloadConversationUnreadStatus();
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // hasMore is not looked at; every batch reloads both the list and the counts.
        reload();
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
        reload();
    }

    @Override
    public void onSendSuccess(Message message) {
        reload();
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        reload();
    }

    @Override
    public void onConnectionStatusChange(int status) {
        connectionStatusLiveData.setValue(status);
    }
}
