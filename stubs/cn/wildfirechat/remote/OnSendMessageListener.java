// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnSendMessageListener: every message this client
// sends, whoever sent it (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    void onSendPrepare(Message message, long savedTime);

    void onSendSuccess(Message message);

    void onSendFail(Message message, int errorCode);
}
