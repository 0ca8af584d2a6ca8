// Stand-in for the IM client SDK's cn.wildfirechat.remote.ChatManager: an in-memory IM client and server in
// the app's process. Users come from a directory that the server stand-in fills with the school's users when
// it starts (putUserInfo; uid = the login's "userucid", name = the real name); the app adds its own there too. Each user has an account holding that user's messages, favourite groups and
// settings; a sent message is stored for the sender and delivered, through encode()/decode() of its content,
// to the other side (Single) or the other members (Group). Listeners and callbacks run on the main thread.
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.wildfirechat.client.NotInitializedExecption;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.PicTextMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.core.PersistFlag;
import cn.wildfirechat.message.notification.RecallMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.GroupMember.GroupMemberType;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    /** Connection states, as the chat kit reads them: failed/unconnected, connecting, connected, syncing. */
    public static final int STATUS_UNCONNECTED = -1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_RECEIVING = 2;

    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_NOT_EXIST = 2;
    public static final int ERROR_NOT_RIGHT = 3;

    private static ChatManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;
    private Context context;
    private String clientId;
    private String deviceToken;
    private int pushType;

    private String userId;
    private int connectionStatus = STATUS_UNCONNECTED;
    private long lastMessageId;
    private long lastMessageUid;

    private final Map<Integer, Class<? extends MessageContent>> contentTypes = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, GroupMember>> groupMembers = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();

    private final List<OnConnectionStatusChangeListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupInfoUpdateListener> groupInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupMembersUpdateListener> groupMembersListeners = new CopyOnWriteArrayList<>();
    private final List<OnSettingUpdateListener> settingListeners = new CopyOnWriteArrayList<>();

    private static class Account {
        final List<Message> messages = new ArrayList<>();
        final Set<String> favGroups = new LinkedHashSet<>();
        boolean globalSilent;
        final Set<Conversation> top = new HashSet<>();
        final Set<Conversation> silent = new HashSet<>();
    }

    private interface GroupChange {
        /** Changes the members; returns 0 or an error code. */
        int apply(Map<String, GroupMember> members, GroupMember me, GroupInfo group);
    }

    private ChatManager() {
        registerMessageContent(TextMessageContent.class);
        registerMessageContent(ImageMessageContent.class);
        registerMessageContent(VideoMessageContent.class);
        registerMessageContent(FileMessageContent.class);
        registerMessageContent(PicTextMessageContent.class);
        registerMessageContent(TypingMessageContent.class);
    }

    public static synchronized ChatManager Instance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /** Called once by the Application; the client id is then kept in the app's preferences. */
    public static void init(Context context) {
        ChatManager manager = Instance();
        synchronized (manager) {
            manager.context = context.getApplicationContext();
        }
    }

    // ---- content types

    /** Content classes are known by their @ContentTag type; a class sent or received is registered then too. */
    public synchronized void registerMessageContent(Class<? extends MessageContent> clazz) {
        ContentTag tag = clazz.getAnnotation(ContentTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @ContentTag");
        }
        contentTypes.put(tag.type(), clazz);
    }

    /** Decodes a payload into a new content of its registered type, or null for an unknown type. */
    public synchronized MessageContent messageContentOf(MessagePayload payload) {
        Class<? extends MessageContent> clazz = contentTypes.get(payload.type);
        if (clazz == null) {
            return null;
        }
        try {
            MessageContent content = clazz.getDeclaredConstructor().newInstance();
            content.decode(payload);
            return content;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- session

    public synchronized String getClientId() {
        if (clientId == null) {
            SharedPreferences sp = context == null ? null : context.getSharedPreferences("wfc_client", Context.MODE_PRIVATE);
            clientId = sp == null ? null : sp.getString("client_id", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                if (sp != null) {
                    sp.edit().putString("client_id", clientId).apply();
                }
            }
        }
        return clientId;
    }

    /** Logs uid in; an empty uid or token fails the connection. */
    public void connect(String uid, String token) {
        synchronized (this) {
            // Any non-empty uid and token are accepted here, and no server checks the token as the
            // real SDK's IM server does. With an empty uid or token, the connection fails at once.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                userId = null;
                setStatus(STATUS_UNCONNECTED);
                return;
            }
            userId = uid;
            account(uid);
            // The status goes from connecting straight to connected. STATUS_RECEIVING is never
            // reported and nothing is synced, because there is no server.
            setStatus(STATUS_CONNECTING);
            setStatus(STATUS_CONNECTED);
        }
    }

    /** Logs out; clearSession also drops this user's stored messages and settings. */
    public void disconnect(boolean disablePush, boolean clearSession) {
        synchronized (this) {
            if (clearSession && userId != null) {
                accounts.remove(userId);
            }
            if (disablePush) {
                // disablePush only drops the in-memory token here; the real SDK asks the IM server
                // to stop pushing to this device.
                deviceToken = null;
            }
            userId = null;
            setStatus(STATUS_UNCONNECTED);
        }
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized int getConnectionStatus() {
        return connectionStatus;
    }

    /** Desktop sessions of this account; the in-memory client has none. */
    public List<PCOnlineInfo> getPCOnlineInfos() {
        return new ArrayList<>();
    }

    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("wfc-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public synchronized void setDeviceToken(String token, int pushType) throws NotInitializedExecption {
        if (context == null) {
            throw new NotInitializedExecption();
        }
        // The token and push type are only kept in memory here; the real SDK hands them to the IM
        // server, which pushes to this device with them.
        this.deviceToken = token;
        this.pushType = pushType;
    }

    // ---- users

    /** Adds or replaces a user in the directory. */
    public void putUserInfo(UserInfo userInfo) {
        synchronized (this) {
            users.put(userInfo.uid, userInfo);
        }
        List<UserInfo> updated = Collections.singletonList(userInfo);
        post(() -> {
            for (OnUserInfoUpdateListener l : userInfoListeners) {
                l.onUserInfoUpdate(updated);
            }
        });
    }

    /** The user, or null when the directory does not know uid. */
    public synchronized UserInfo getUserInfo(String uid, boolean refresh) {
        // refresh is ignored: only users put in with putUserInfo are known, whereas the real SDK
        // with refresh true asks the server for the user.
        return users.get(uid);
    }

    /** The known users among uids, in that order. */
    public synchronized List<UserInfo> getUserInfos(List<String> uids, String groupId) {
        // groupId is not used here, so the result is the same for every group.
        List<UserInfo> result = new ArrayList<>();
        for (String uid : uids) {
            UserInfo info = users.get(uid);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** Friend alias, else display name, else the uid. */
    public String getUserDisplayName(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.friendAlias)) {
            return userInfo.friendAlias;
        }
        return TextUtils.isEmpty(userInfo.displayName) ? userInfo.uid : userInfo.displayName;
    }

    /** The member's alias in the group, else the user's group alias, else display name, else the uid. */
    public synchronized String getGroupMemberDisplayName(String groupId, String uid) {
        Map<String, GroupMember> m = groupMembers.get(groupId);
        if (m != null && m.containsKey(uid) && !TextUtils.isEmpty(m.get(uid).alias)) {
            return m.get(uid).alias;
        }
        UserInfo info = users.get(uid);
        if (info == null) {
            return uid;
        }
        if (!TextUtils.isEmpty(info.groupAlias)) {
            return info.groupAlias;
        }
        return TextUtils.isEmpty(info.displayName) ? uid : info.displayName;
    }

    // ---- groups

    /** Creates a group owned by the current user; groupId may be null for a new id, returned to the callback. */
    public void createGroup(String groupId, String groupName, String groupPortrait, List<String> memberIds,
                            List<Integer> notifyLines, MessageContent notifyMsg, GeneralCallback2 callback) {
        GroupInfo group = new GroupInfo();
        List<GroupMember> members;
        synchronized (this) {
            if (userId == null || (groupId != null && groups.containsKey(groupId))) {
                int error = userId == null ? ERROR_NOT_CONNECTED : ERROR_NOT_RIGHT;
                post(() -> callback.onFail(error));
                return;
            }
            // When groupId is null the real server assigns the group id; here it is the first 16
            // hex digits of a random UUID.
            group.target = groupId != null ? groupId : UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            group.name = groupName;
            group.portrait = groupPortrait;
            group.owner = userId;
            Map<String, GroupMember> m = new LinkedHashMap<>();
            m.put(userId, new GroupMember(group.target, userId, GroupMemberType.Owner));
            for (String id : memberIds) {
                if (!m.containsKey(id)) {
                    m.put(id, new GroupMember(group.target, id, GroupMemberType.Normal));
                }
            }
            group.memberCount = m.size();
            groups.put(group.target, group);
            groupMembers.put(group.target, m);
            members = new ArrayList<>(m.values());
        }
        groupUpdated(group, members, notifyLines, notifyMsg);
        post(() -> callback.onSuccess(group.target));
    }

    public synchronized GroupInfo getGroupInfo(String groupId, boolean refresh) {
        // refresh is ignored here, as in getGroupMembers: the group is only what this process
        // created or changed, never fetched from a server.
        return groups.get(groupId);
    }

    /** The members, owner first; null for an unknown group. */
    public synchronized List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        Map<String, GroupMember> m = groupMembers.get(groupId);
        return m == null ? null : new ArrayList<>(m.values());
    }

    public synchronized GroupMember getGroupMember(String groupId, String memberId) {
        Map<String, GroupMember> m = groupMembers.get(groupId);
        return m == null ? null : m.get(memberId);
    }

    /** Any member may add members. */
    public void addGroupMembers(String groupId, List<String> memberIds, List<Integer> notifyLines,
                                MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            for (String id : memberIds) {
                if (!m.containsKey(id)) {
                    m.put(id, new GroupMember(groupId, id, GroupMemberType.Normal));
                }
            }
            return 0;
        });
    }

    /** The owner and managers may remove members other than the owner. */
    public void removeGroupMembers(String groupId, List<String> memberIds, List<Integer> notifyLines,
                                   MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            if (me.type != GroupMemberType.Owner && me.type != GroupMemberType.Manager) {
                return ERROR_NOT_RIGHT;
            }
            for (String id : memberIds) {
                GroupMember member = m.get(id);
                if (member != null && member.type != GroupMemberType.Owner) {
                    m.remove(id);
                }
            }
            return 0;
        });
    }

    /** The owner and managers may mute and unmute ordinary members. */
    public void muteGroupMember(String groupId, boolean isSet, List<String> memberIds, List<Integer> notifyLines,
                                MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            if (me.type != GroupMemberType.Owner && me.type != GroupMemberType.Manager) {
                return ERROR_NOT_RIGHT;
            }
            for (String id : memberIds) {
                GroupMember member = m.get(id);
                if (member != null && (member.type == GroupMemberType.Normal || member.type == GroupMemberType.Muted)) {
                    member.type = isSet ? GroupMemberType.Muted : GroupMemberType.Normal;
                }
            }
            return 0;
        });
    }

    /** The owner may make members managers and managers ordinary members again. */
    public void setGroupManager(String groupId, boolean isSet, List<String> memberIds, List<Integer> notifyLines,
                                MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            if (me.type != GroupMemberType.Owner) {
                return ERROR_NOT_RIGHT;
            }
            for (String id : memberIds) {
                GroupMember member = m.get(id);
                if (member != null && member.type != GroupMemberType.Owner
                        && (isSet || member.type == GroupMemberType.Manager)) {
                    member.type = isSet ? GroupMemberType.Manager : GroupMemberType.Normal;
                }
            }
            return 0;
        });
    }

    /**
     * Any member may rename the group or change its portrait; only the owner and managers change its
     * settings (mute, join type, private chat, searchable; newValue is the number).
     */
    public void modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, List<Integer> notifyLines,
                                MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            if (type == ModifyGroupInfoType.Modify_Group_Name) {
                g.name = newValue;
                return 0;
            } else if (type == ModifyGroupInfoType.Modify_Group_Portrait) {
                g.portrait = newValue;
                return 0;
            }
            if (me.type != GroupMemberType.Owner && me.type != GroupMemberType.Manager) {
                return ERROR_NOT_RIGHT;
            }
            int value = Integer.parseInt(newValue);
            if (type == ModifyGroupInfoType.Modify_Group_Mute) {
                g.mute = value;
            } else if (type == ModifyGroupInfoType.Modify_Group_JoinType) {
                g.joinType = value;
            } else if (type == ModifyGroupInfoType.Modify_Group_PrivateChat) {
                g.privateChat = value;
            } else {
                g.searchable = value;
            }
            return 0;
        });
    }

    /** Sets the name the current user goes by in the group. */
    public void modifyGroupAlias(String groupId, String alias, List<Integer> notifyLines, MessageContent notifyMsg,
                                 GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            me.alias = alias;
            return 0;
        });
    }

    /** The current user leaves the group; when the owner leaves, the group is dissolved. */
    public void quitGroup(String groupId, List<Integer> notifyLines, MessageContent notifyMsg, GeneralCallback callback) {
        changeGroup(groupId, notifyLines, notifyMsg, callback, (m, me, g) -> {
            if (me.type == GroupMemberType.Owner) {
                m.clear();
            } else {
                m.remove(me.memberId);
            }
            return 0;
        });
    }

    /** The current user's favourite groups that still have the user as a member. */
    public void getFavGroups(GetGroupsCallback callback) {
        List<GroupInfo> result = new ArrayList<>();
        synchronized (this) {
            if (userId == null) {
                post(() -> callback.onFail(ERROR_NOT_CONNECTED));
                return;
            }
            for (String id : account(userId).favGroups) {
                if (groups.containsKey(id) && groupMembers.get(id).containsKey(userId)) {
                    result.add(groups.get(id));
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void setFavGroup(String groupId, boolean fav, GeneralCallback callback) {
        synchronized (this) {
            if (userId == null || !groups.containsKey(groupId)) {
                int error = userId == null ? ERROR_NOT_CONNECTED : ERROR_NOT_EXIST;
                if (callback != null) {
                    post(() -> callback.onFail(error));
                }
                return;
            }
            if (fav) {
                account(userId).favGroups.add(groupId);
            } else {
                account(userId).favGroups.remove(groupId);
            }
        }
        settingUpdated(callback);
    }

    // ---- settings

    public synchronized boolean isGlobalSilent() {
        return userId != null && account(userId).globalSilent;
    }

    public void setGlobalSilent(boolean silent, GeneralCallback callback) {
        synchronized (this) {
            if (userId == null) {
                if (callback != null) {
                    post(() -> callback.onFail(ERROR_NOT_CONNECTED));
                }
                return;
            }
            account(userId).globalSilent = silent;
        }
        settingUpdated(callback);
    }

    // ---- messages

    /**
     * Sends message.conversation / message.content as the current user: the message gets its id, sender,
     * direction Send and status Sending (onPrepare), then is stored and delivered (status Sent, onSuccess),
     * or fails when not connected (status Send_Failure, onFail). A media file's remoteUrl becomes its file URL.
     */
    public void sendMessage(Message message, SendMessageCallback callback) {
        registerMessageContent(message.content.getClass());
        synchronized (this) {
            message.messageId = ++lastMessageId;
            message.sender = userId;
            message.direction = MessageDirection.Send;
            message.status = MessageStatus.Sending;
            message.serverTime = System.currentTimeMillis();
        }
        post(() -> {
            if (callback != null) {
                callback.onPrepare(message.messageId, message.serverTime);
            }
            for (OnSendMessageListener l : sendListeners) {
                l.onSendPrepare(message, message.serverTime);
            }
        });
        post(() -> {
            List<Message> mine;
            synchronized (this) {
                if (connectionStatus != STATUS_CONNECTED || message.sender == null || !message.sender.equals(userId)) {
                    message.status = MessageStatus.Send_Failure;
                    mine = null;
                } else {
                    if (message.content instanceof MediaMessageContent) {
                        MediaMessageContent media = (MediaMessageContent) message.content;
                        if (TextUtils.isEmpty(media.remoteUrl) && !TextUtils.isEmpty(media.localPath)) {
                            // Nothing is uploaded, unlike the real SDK, which stores the file on
                            // the server and sets remoteUrl to its download address; here
                            // remoteUrl is a file URI of the local path on this device.
                            media.remoteUrl = Uri.fromFile(new File(media.localPath)).toString();
                        }
                    }
                    // The message uid, which the real server assigns, comes from an in-process
                    // counter here, so it starts again from 1 with each process.
                    message.messageUid = ++lastMessageUid;
                    message.status = MessageStatus.Sent;
                    mine = route(message);
                }
            }
            if (mine == null) {
                if (callback != null) {
                    callback.onFail(ERROR_NOT_CONNECTED);
                }
                for (OnSendMessageListener l : sendListeners) {
                    l.onSendFail(message, ERROR_NOT_CONNECTED);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(message.messageUid, message.serverTime);
            }
            for (OnSendMessageListener l : sendListeners) {
                l.onSendSuccess(message);
            }
            received(mine);
        });
    }

    /**
     * A message that user sender sends to conversation (as the sender addresses it), coming from another
     * client: tests use it as the other user's side. Receivers get it as for sendMessage.
     */
    public void receiveMessage(String sender, Conversation conversation, MessageContent content) {
        registerMessageContent(content.getClass());
        Message message = new Message();
        message.conversation = conversation;
        message.sender = sender;
        message.content = content;
        message.direction = MessageDirection.Send;
        message.status = MessageStatus.Sent;
        message.serverTime = System.currentTimeMillis();
        List<Message> mine;
        synchronized (this) {
            message.messageId = ++lastMessageId;
            message.messageUid = ++lastMessageUid;
            mine = route(message);
        }
        post(() -> received(mine));
    }

    /** The current user's conversations of these types and lines, latest first, from the stored messages. */
    public synchronized List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        Map<Conversation, ConversationInfo> infos = new LinkedHashMap<>();
        for (Message m : myMessages()) {
            if (!types.contains(m.conversation.type) || !lines.contains(m.conversation.line)) {
                continue;
            }
            ConversationInfo info = infos.get(m.conversation);
            if (info == null) {
                info = new ConversationInfo();
                info.conversation = m.conversation;
                infos.put(m.conversation, info);
            }
            info.lastMessage = m;
            info.timestamp = m.serverTime;
            countUnread(info.unreadCount, m);
        }
        List<ConversationInfo> result = new ArrayList<>(infos.values());
        Account account = userId == null ? null : account(userId);
        for (ConversationInfo info : result) {
            info.isTop = account != null && account.top.contains(info.conversation);
            info.isSilent = account != null && account.silent.contains(info.conversation);
        }
        Collections.sort(result, (a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : Long.compare(b.timestamp, a.timestamp));
        return result;
    }

    /** The conversation as the list shows it, also when it holds no message yet. */
    public synchronized ConversationInfo getConversation(Conversation conversation) {
        for (ConversationInfo info : getConversationList(Collections.singletonList(conversation.type),
                Collections.singletonList(conversation.line))) {
            if (info.conversation.equals(conversation)) {
                return info;
            }
        }
        ConversationInfo info = new ConversationInfo();
        info.conversation = conversation;
        info.isTop = userId != null && account(userId).top.contains(conversation);
        info.isSilent = userId != null && account(userId).silent.contains(conversation);
        return info;
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        synchronized (this) {
            if (userId == null) {
                return;
            }
            if (top) {
                account(userId).top.add(conversation);
            } else {
                account(userId).top.remove(conversation);
            }
        }
        settingUpdated(null);
    }

    public void setConversationSilent(Conversation conversation, boolean silent) {
        synchronized (this) {
            if (userId == null) {
                return;
            }
            if (silent) {
                account(userId).silent.add(conversation);
            } else {
                account(userId).silent.remove(conversation);
            }
        }
        settingUpdated(null);
    }

    /** Removes the message from the current user's store. */
    public synchronized boolean deleteMessage(Message message) {
        return myMessages().remove(message);
    }

    /** Removes all the current user's messages of the conversation. */
    public synchronized void clearMessages(Conversation conversation) {
        List<Message> mine = myMessages();
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (mine.get(i).conversation.equals(conversation)) {
                mine.remove(i);
            }
        }
    }

    /**
     * Recalls a sent message: its sender, or the owner or a manager of its group, may. Every stored copy
     * (same messageUid) becomes a RecallMessageContent naming the current user.
     */
    public void recallMessage(Message message, GeneralCallback callback) {
        int error = 0;
        synchronized (this) {
            GroupMember me = message.conversation.type == Conversation.ConversationType.Group
                    ? getGroupMember(message.conversation.target, userId) : null;
            if (userId == null) {
                error = ERROR_NOT_CONNECTED;
            } else if (message.messageUid == 0) {
                error = ERROR_NOT_EXIST;
            } else if (!userId.equals(message.sender)
                    && (me == null || (me.type != GroupMemberType.Owner && me.type != GroupMemberType.Manager))) {
                error = ERROR_NOT_RIGHT;
            } else {
                RecallMessageContent recall = new RecallMessageContent();
                recall.operatorId = userId;
                recall.originalContentType = message.content.getType();
                recall.originalSearchableContent = message.content.encode().searchableContent;
                for (Account account : accounts.values()) {
                    for (Message m : account.messages) {
                        if (m.messageUid == message.messageUid) {
                            m.content = recall;
                        }
                    }
                }
                message.content = recall;
            }
        }
        int code = error;
        if (callback != null) {
            post(() -> {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(code);
                }
            });
        }
    }

    /** Unread counts summed over the current user's conversations of these types and lines. */
    public synchronized UnreadCount getUnreadCountEx(List<Conversation.ConversationType> types, List<Integer> lines) {
        UnreadCount count = new UnreadCount();
        for (Message m : myMessages()) {
            if (types.contains(m.conversation.type) && lines.contains(m.conversation.line)) {
                countUnread(count, m);
            }
        }
        return count;
    }

    public synchronized void clearUnreadStatus(Conversation conversation) {
        for (Message m : myMessages()) {
            if (m.conversation.equals(conversation) && m.status == MessageStatus.Unread) {
                m.status = MessageStatus.Readed;
            }
        }
    }

    /** Up to count messages of the conversation older than message id fromIndex (0: the latest), oldest first. */
    public synchronized List<Message> getMessages(Conversation conversation, long fromIndex, int count) {
        List<Message> result = new ArrayList<>();
        for (Message m : myMessages()) {
            if (m.conversation.equals(conversation) && (fromIndex == 0 || m.messageId < fromIndex)) {
                result.add(m);
            }
        }
        return new ArrayList<>(result.subList(Math.max(0, result.size() - count), result.size()));
    }

    public synchronized Message getMessage(long messageId) {
        for (Message m : myMessages()) {
            if (m.messageId == messageId) {
                return m;
            }
        }
        return null;
    }

    // ---- listeners

    public void addConnectionChangeListener(OnConnectionStatusChangeListener l) {
        connectionListeners.add(l);
    }

    public void removeConnectionChangeListener(OnConnectionStatusChangeListener l) {
        connectionListeners.remove(l);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.add(l);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.remove(l);
    }

    public void addSendMessageListener(OnSendMessageListener l) {
        sendListeners.add(l);
    }

    public void removeSendMessageListener(OnSendMessageListener l) {
        sendListeners.remove(l);
    }

    public void addUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        userInfoListeners.add(l);
    }

    public void removeUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        userInfoListeners.remove(l);
    }

    public void addGroupInfoUpdateListener(OnGroupInfoUpdateListener l) {
        groupInfoListeners.add(l);
    }

    public void removeGroupInfoUpdateListener(OnGroupInfoUpdateListener l) {
        groupInfoListeners.remove(l);
    }

    public void addGroupMembersUpdateListener(OnGroupMembersUpdateListener l) {
        groupMembersListeners.add(l);
    }

    public void removeGroupMembersUpdateListener(OnGroupMembersUpdateListener l) {
        groupMembersListeners.remove(l);
    }

    public void addSettingUpdateListener(OnSettingUpdateListener l) {
        settingListeners.add(l);
    }

    public void removeSettingUpdateListener(OnSettingUpdateListener l) {
        settingListeners.remove(l);
    }

    // ---- internals

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private Account account(String uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            a = new Account();
            accounts.put(uid, a);
        }
        return a;
    }

    private List<Message> myMessages() {
        return userId == null ? Collections.<Message>emptyList() : account(userId).messages;
    }

    private void setStatus(int status) {
        connectionStatus = status;
        post(() -> {
            for (OnConnectionStatusChangeListener l : connectionListeners) {
                l.onConnectionStatusChange(status);
            }
        });
    }

    private void countUnread(UnreadCount count, Message m) {
        if (m.direction != MessageDirection.Receive || m.status != MessageStatus.Unread) {
            return;
        }
        count.unread++;
        if (m.content.mentionedType == 2) {
            count.unreadMentionAll++;
        } else if (m.content.mentionedType == 1 && m.content.mentionedTargets != null
                && m.content.mentionedTargets.contains(userId)) {
            count.unreadMention++;
        }
    }

    /**
     * Stores a sent message for its sender and a decoded copy for each receiver (a Single chat's target, or
     * the group's other members); Transparent contents are delivered without being stored. Returns the copies
     * the connected current user receives.
     */
    private List<Message> route(Message message) {
        PersistFlag flag = message.content.getPersistFlag();
        boolean store = flag == PersistFlag.Persist || flag == PersistFlag.Persist_And_Count;
        if (store) {
            account(message.sender).messages.add(message);
        }
        List<String> receivers = new ArrayList<>();
        Conversation conversation = message.conversation;
        if (conversation.type == Conversation.ConversationType.Single) {
            receivers.add(conversation.target);
            conversation = new Conversation(Conversation.ConversationType.Single, message.sender, conversation.line);
        } else if (conversation.type == Conversation.ConversationType.Group && groupMembers.containsKey(conversation.target)) {
            receivers.addAll(groupMembers.get(conversation.target).keySet());
        }
        receivers.remove(message.sender);
        MessagePayload payload = message.content.encode();
        payload.type = message.content.getType();
        List<Message> mine = new ArrayList<>();
        for (String receiver : receivers) {
            Message copy = new Message();
            copy.messageId = ++lastMessageId;
            copy.messageUid = message.messageUid;
            copy.conversation = conversation;
            copy.sender = message.sender;
            copy.content = messageContentOf(payload);
            copy.direction = MessageDirection.Receive;
            copy.status = flag == PersistFlag.Persist_And_Count ? MessageStatus.Unread : MessageStatus.Readed;
            copy.serverTime = message.serverTime;
            if (store) {
                account(receiver).messages.add(copy);
            }
            if (receiver.equals(userId) && connectionStatus == STATUS_CONNECTED) {
                mine.add(copy);
            }
        }
        return mine;
    }

    private void received(List<Message> messages) {
        if (messages.isEmpty()) {
            return;
        }
        for (OnReceiveMessageListener l : receiveListeners) {
            l.onReceiveMessage(messages, false);
        }
    }

    private void changeGroup(String groupId, List<Integer> notifyLines, MessageContent notifyMsg,
                             GeneralCallback callback, GroupChange change) {
        GroupInfo group;
        List<GroupMember> members = null;
        int error;
        synchronized (this) {
            group = groups.get(groupId);
            Map<String, GroupMember> m = groupMembers.get(groupId);
            GroupMember me = m == null || userId == null ? null : m.get(userId);
            if (userId == null) {
                error = ERROR_NOT_CONNECTED;
            } else if (group == null) {
                error = ERROR_NOT_EXIST;
            } else if (me == null) {
                error = ERROR_NOT_RIGHT;
            } else {
                error = change.apply(m, me, group);
            }
            if (error == 0) {
                group.memberCount = m.size();
                members = new ArrayList<>(m.values());
            }
        }
        if (error != 0) {
            int code = error;
            if (callback != null) {
                post(() -> callback.onFail(code));
            }
            return;
        }
        groupUpdated(group, members, notifyLines, notifyMsg);
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /** Tells the group listeners, then sends notifyMsg (if any) into the group on the first notify line. */
    private void groupUpdated(GroupInfo group, List<GroupMember> members, List<Integer> notifyLines, MessageContent notifyMsg) {
        List<GroupInfo> updated = Collections.singletonList(group);
        post(() -> {
            for (OnGroupInfoUpdateListener l : groupInfoListeners) {
                l.onGroupInfoUpdate(updated);
            }
            for (OnGroupMembersUpdateListener l : groupMembersListeners) {
                l.onGroupMembersUpdate(group.target, members);
            }
        });
        if (notifyMsg != null) {
            Message message = new Message();
            message.conversation = new Conversation(Conversation.ConversationType.Group, group.target,
                    notifyLines == null || notifyLines.isEmpty() ? 0 : notifyLines.get(0));
            message.content = notifyMsg;
            sendMessage(message, null);
        }
    }

    private void settingUpdated(GeneralCallback callback) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
            for (OnSettingUpdateListener l : settingListeners) {
                l.onSettingUpdate();
            }
        });
    }
}
