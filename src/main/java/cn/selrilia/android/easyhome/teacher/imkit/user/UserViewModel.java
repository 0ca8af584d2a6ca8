/*
 * Wraps ChatManager's user lookups for screens and republishes its user-info change events as
 * LiveData. The listener stays registered for the model's whole life, from construction until
 * onCleared.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

/**
 * IM users: looking them up, their display names, and the users whose info changed.
 */
public class UserViewModel extends ViewModel implements OnUserInfoUpdateListener {
    private MutableLiveData<List<UserInfo>> userInfoLiveData = new MutableLiveData<>();

    public UserViewModel() {
        ChatManager.Instance().addUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        // Unregistering stops ChatManager from holding and calling a cleared model.
        ChatManager.Instance().removeUserInfoUpdateListener(this);
    }

    public MutableLiveData<List<UserInfo>> userInfoLiveData() {
        return userInfoLiveData;
    }

    /** The known users among userIds, as seen in the group groupId. */
    public static List<UserInfo> getUsers(List<String> userIds, String groupId) {
        return ChatManager.Instance().getUserInfos(userIds, groupId);
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManager.Instance().getUserInfo(userId, refresh);
    }

    public String getUserDisplayName(UserInfo userInfo) {
        return ChatManager.Instance().getUserDisplayName(userInfo);
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        // setValue requires the main thread, so this callback must arrive there. Each event
        // replaces the value with just the users of that update.
        userInfoLiveData.setValue(userInfos);
    }
}
