// Stand-in for the IM client SDK's cn.wildfirechat.remote.GetGroupsCallback (called on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface GetGroupsCallback {
    void onSuccess(List<GroupInfo> groupInfos);

    void onFail(int errorCode);
}
