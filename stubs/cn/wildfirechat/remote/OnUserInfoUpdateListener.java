// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnUserInfoUpdateListener (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;

import java.util.List;

public interface OnUserInfoUpdateListener {
    void onUserInfoUpdate(List<UserInfo> userInfos);
}
