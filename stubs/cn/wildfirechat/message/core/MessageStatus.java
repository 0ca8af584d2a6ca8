// Stand-in for the IM client SDK's cn.wildfirechat.message.core.MessageStatus.
package cn.wildfirechat.message.core;

public enum MessageStatus {
    Sending, Sent, Send_Failure, Unread, Readed
}
