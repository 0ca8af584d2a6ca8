// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnReceiveMessageListener (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

import java.util.List;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
