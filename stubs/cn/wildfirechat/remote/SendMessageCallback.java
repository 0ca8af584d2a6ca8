// Stand-in for the IM client SDK's cn.wildfirechat.remote.SendMessageCallback: onPrepare once the message is
// saved (status Sending), then onSuccess or onFail (called on the main thread).
package cn.wildfirechat.remote;

public interface SendMessageCallback {
    void onPrepare(long messageId, long savedTime);

    void onSuccess(long messageUid, long timestamp);

    void onFail(int errorCode);
}
