// Stand-in for the IM client SDK's cn.wildfirechat.message.core.MessageDirection.
package cn.wildfirechat.message.core;

public enum MessageDirection {
    Send, Receive
}
