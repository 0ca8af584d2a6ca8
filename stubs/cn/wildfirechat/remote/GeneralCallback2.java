// Stand-in for the IM client SDK's cn.wildfirechat.remote.GeneralCallback2: success with a string result,
// e.g. the new group's id (called on the main thread).
package cn.wildfirechat.remote;

public interface GeneralCallback2 {
    void onSuccess(String result);

    void onFail(int errorCode);
}
