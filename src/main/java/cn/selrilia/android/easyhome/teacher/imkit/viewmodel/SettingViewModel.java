/*
 * Turns ChatManager's setting-change callback into a LiveData event for screens. It registers in
 * the constructor and unregisters in onCleared.
 */
package cn.selrilia.android.easyhome.teacher.imkit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnSettingUpdateListener;

/**
 * Tells when the user's IM settings (favourite groups, pinned or silenced conversations, ...) change.
 */
public class SettingViewModel extends ViewModel implements OnSettingUpdateListener {
    private MutableLiveData<Object> settingUpdatedLiveData = new MutableLiveData<>();

    public SettingViewModel() {
        ChatManager.Instance().addSettingUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeSettingUpdateListener(this);
    }

    public MutableLiveData<Object> settingUpdatedLiveData() {
        return settingUpdatedLiveData;
    }

    @Override
    public void onSettingUpdate() {
        // The value carries no data; observers only react to its arrival. Because setValue is
        // used, the callback must come on the main thread.
        settingUpdatedLiveData.setValue(new Object());
    }
}
