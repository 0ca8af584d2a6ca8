// Stand-in for the IM client SDK's cn.wildfirechat.remote.OnGroupInfoUpdateListener (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface OnGroupInfoUpdateListener {
    void onGroupInfoUpdate(List<GroupInfo> groupInfos);
}
