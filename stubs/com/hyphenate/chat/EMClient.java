/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.chat.EMClient: an in-memory chat client and server in the
 * app's process. An account is registered by its first sign-in with the password given (the app's server derives it
 * from the user id) and later sign-ins must give the same one. Each account keeps its one-to-one conversations; a
 * message sent reaches the receiver's account, and the receiver's listeners hear of it at once when they are the one
 * signed in, else at their next sign-in. Answers and listeners run on the main thread. */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    private static final String TAG = "EMClient";
    private static EMClient instance;

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, List<EMMessage>> pending = new HashMap<String, List<EMMessage>>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private Handler mainHandler;
    private boolean debugMode;
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * This does nothing here, so the stub works without it; the SDK's init sets up the client from
     * the options and must run before the other calls.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        List<EMMessage> arrived;
        synchronized (this) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                answer(callback, EMError.INVALID_USER_NAME, "username or password is empty");
                return;
            }
            String known = passwords.get(username);
            if (known != null && !known.equals(password)) {
                answer(callback, EMError.USER_AUTHENTICATION_FAILED, "invalid password");
                return;
            }
            passwords.put(username, password);
            currentUser = username;
            arrived = pending.remove(username);
        }
        log("login " + username);
        answer(callback, 0, null);
        if (arrived != null) {
            post(arrived);
        }
    }

    public void logout(boolean unbindToken) {
        synchronized (this) {
            log("logout " + currentUser);
            currentUser = null;
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        answer(callback, 0, null);
    }

    /** The conversations of an account; with nobody signed in, those kept on this device without an account. */
    synchronized Map<String, EMConversation> conversations(String user) {
        String key = user != null ? user : "";
        Map<String, EMConversation> map = accounts.get(key);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            accounts.put(key, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String user, String other, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> map = conversations(user);
        EMConversation conversation = map.get(other);
        if (conversation == null && create) {
            conversation = new EMConversation(other, type);
            map.put(other, conversation);
        }
        return conversation;
    }

    /** Puts a received message in the receiver's account; its listeners hear of it now or at their next sign-in. */
    void deliver(EMMessage message) {
        String receiver = message.getTo();
        synchronized (this) {
            if (!conversation(receiver, message.getFrom(), EMConversation.EMConversationType.Chat, true).append(message)) {
                return;
            }
            if (!receiver.equals(currentUser)) {
                List<EMMessage> list = pending.get(receiver);
                if (list == null) {
                    list = new ArrayList<EMMessage>();
                    pending.put(receiver, list);
                }
                list.add(message);
                return;
            }
        }
        List<EMMessage> list = new ArrayList<EMMessage>();
        list.add(message);
        post(list);
    }

    private void post(final List<EMMessage> messages) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                chatManager.received(messages);
            }
        });
    }

    /** code 0: success. */
    void answer(final EMCallBack callback, final int code, final String error) {
        if (callback == null) {
            return;
        }
        // The SDK calls back on its own worker thread, while this stub always answers on the main
        // thread.
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
