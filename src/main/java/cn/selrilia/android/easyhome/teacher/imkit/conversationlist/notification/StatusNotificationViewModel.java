/*
 * Holds the notices shown above the conversation list and publishes each newly added one through a
 * LiveData. Observers get the added notice as the value and can rebuild from getNotificationItems.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.common.AppScopeViewModel;

/**
 * The notices shown above the conversation list, for the whole app.
 */
public class StatusNotificationViewModel extends ViewModel implements AppScopeViewModel {
    private final List<StatusNotification> notificationItems = new ArrayList<>();
    private final MutableLiveData<Object> statusNotificationLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> statusNotificationLiveData() {
        return statusNotificationLiveData;
    }

    public List<StatusNotification> getNotificationItems() {
        // Returns a copy, so callers cannot change the held list.
        return new ArrayList<>(notificationItems);
    }

    public void showStatusNotification(StatusNotification notification) {
        // contains uses equals, which none of the shown notice classes override, so only the very
        // same instance counts as a duplicate. A duplicate neither adds nor notifies.
        if (!notificationItems.contains(notification)) {
            notificationItems.add(notification);
            statusNotificationLiveData.setValue(notification);
        }
    }
}
