/*
 * Callback for the messages that SafeHandler passes on while its activity is still reachable.
 */
package cn.selrilia.android.easyhome.teacher.base.listener;

import android.os.Message;

public interface ViewRenderHandlerListener {
    void handleMessage(Message message);
}
