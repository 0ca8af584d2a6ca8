// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnSettingUpdateListener: the user's settings
// (global silence, favourite groups) changed (called on the main thread).
package cn.wildfirechat.remote;

public interface OnSettingUpdateListener {
    void onSettingUpdate();
}
