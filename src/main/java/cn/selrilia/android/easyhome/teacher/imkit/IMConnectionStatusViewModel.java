/*
 * Registers with the ChatManager singleton for connection changes when created and unregisters in
 * onCleared, so it should be created only after ChatManager.init, the order init_im keeps. Each
 * status change is pushed into a LiveData that observers read.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

/**
 * The IM connection status (ChatManager.STATUS_*), as it changes.
 */
public class IMConnectionStatusViewModel extends ViewModel implements OnConnectionStatusChangeListener {
    private MutableLiveData<Integer> connectionStatusLiveData = new MutableLiveData<>();

    public IMConnectionStatusViewModel() {
        ChatManager.Instance().addConnectionChangeListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeConnectionChangeListener(this);
    }

    public MutableLiveData<Integer> connectionStatusLiveData() {
        return connectionStatusLiveData;
    }

    @Override
    public void onConnectionStatusChange(int status) {
        // LiveData.setValue throws when called off the main thread, so this relies on the listener
        // being called on the main thread.
        connectionStatusLiveData.setValue(status);
    }
}
