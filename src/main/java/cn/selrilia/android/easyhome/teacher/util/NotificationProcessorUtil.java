package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.event.EventUnreadState;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.NoticeMessageDao;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Unread state of the pushed messages stored in the database (state 0 = unread, 1 = read).
 */
public class NotificationProcessorUtil {

    /**
     * Type code of the event that carries the count over all message types.
     */
    private static final int TYPE_ALL = 100;

    private final NoticeMessageDao noticeMessageDao;

    public NotificationProcessorUtil(Context context) {
        noticeMessageDao = XFZDataBase.getDatabaseInstance(context.getApplicationContext()).getNoticeMessageDao();
    }

    /**
     * Posts EventUnreadState(100, any unread, unread count) over all types.
     */
    public void getAllUnreadState() {
        int count = 0;
        List<NoticeMessage> messages = noticeMessageDao.loadAllNoticeMessages();
        if (messages != null) {
            for (NoticeMessage m : messages) {
                if (m.getState() == 0) count++;
            }
        }
        EventBus.getDefault().post(new EventUnreadState(TYPE_ALL, count > 0, count));
    }

    /**
     * Marks the messages of one type (e.g. 101 notices, 103 leave) as read, then posts the new
     * total.
     */
    public void updateUnreadState(int type) {
        List<NoticeMessage> messages = noticeMessageDao.loadAllNoticeMessages();
        if (messages != null) {
            for (NoticeMessage m : messages) {
                if (m.getOt() == type && m.getState() == 0) {
                    m.setState(1);
                    noticeMessageDao.insertNoticeMessage(m);
                }
            }
        }
        getAllUnreadState();
    }
}
