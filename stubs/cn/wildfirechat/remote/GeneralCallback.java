// Stand-in for the IM client SDK's cn.wildfirechat.remote.GeneralCallback (called on the main thread).
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
