/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.chat.EMChatManager: the conversations of the signed-in
 * user (kept in memory by EMClient), sending, and the listeners that hear of received messages. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The chat with username; a new empty one when there is none and createIfNotExists, else null. */
    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return client.conversation(client.getCurrentUser(), username, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(client.conversations(client.getCurrentUser()));
    }

    /** The signed-in user's conversations are always in memory: there is nothing to load. */
    public void loadAllConversations() {
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : client.conversations(client.getCurrentUser()).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Keeps the message in the sender's chat and hands a copy to the receiver; the answer comes on the main thread. */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        EMCallBack callback = message.getCallback();
        if (user == null) {
            client.answer(callback, EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        message.sending(user);
        client.conversation(user, message.getTo(), EMConversation.EMConversationType.Chat, true).append(message);
        client.deliver(message.received());
        client.answer(callback, 0, null);
    }

    void received(final List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.unmodifiableList(messages));
        }
    }
}
