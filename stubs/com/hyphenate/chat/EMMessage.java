/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.chat.EMMessage: a text or voice message of a one-to-one
 * chat, from the signed-in user (sent) or to them (received). */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, VOICE }

    public enum Direct { SEND, RECEIVE }

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    private final String to;
    private String from;
    private long msgTime;
    private EMCallBack callback;

    private EMMessage(String msgId, Type type, EMMessageBody body, Direct direct, String from, String to, long msgTime) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
    }

    private static EMMessage send(Type type, EMMessageBody body, String username) {
        return new EMMessage(UUID.randomUUID().toString(), type, body, Direct.SEND,
                EMClient.getInstance().getCurrentUser(), username, System.currentTimeMillis());
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return send(Type.TXT, new EMTextMessageBody(content), username);
    }

    /** Null when the voice file is not there. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return send(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), username);
    }

    /** The copy the other side receives. */
    EMMessage received() {
        return new EMMessage(msgId, type, body, Direct.RECEIVE, from, to, msgTime);
    }

    void sending(String from) {
        this.from = from;
        this.msgTime = System.currentTimeMillis();
    }

    EMCallBack getCallback() {
        return callback;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other side of the chat: the receiver of a sent message, the sender of a received one. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }
}
