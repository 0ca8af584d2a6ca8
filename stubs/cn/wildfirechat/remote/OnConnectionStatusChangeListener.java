// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnConnectionStatusChangeListener; status is one of
// ChatManager.STATUS_* (called on the main thread).
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
