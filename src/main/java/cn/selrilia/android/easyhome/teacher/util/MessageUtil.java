/*
 * Stores and reads back notice messages through a NoticeMessageDao taken from the XFZDataBase
 * instance for the application context. The constructor also keeps the application, its context
 * and the system NotificationManager. saveMsg and loadAllMsg simply pass through to the DAO.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.app.NotificationManager;
import android.content.Context;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.NoticeMessageDao;

import java.util.List;

@SuppressWarnings("deprecation")
public class MessageUtil implements TeacherConfig {
    private Context mCtx;
    private MainerApplication mApp;

    private NotificationManager mNotifyManager;

    /**
     * Set once in the constructor. Every save and load goes through it, so the object can only be
     * used after construction with a non-null application.
     */
    private NoticeMessageDao mNoticeMessageDao;


	public MessageUtil(MainerApplication application) {

		mApp = application;
		mCtx = application.getApplicationContext();
        mNotifyManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The application context is used instead of an Activity, so the database handle is not
        // tied to any screen's lifetime.
        mNoticeMessageDao= XFZDataBase.getDatabaseInstance(application.getApplicationContext()).getNoticeMessageDao();
	}

    public void saveMsg(NoticeMessage commonMessage) {
        mNoticeMessageDao.insertNoticeMessage(commonMessage);

    }

    public List<NoticeMessage> loadAllMsg() {
        return  mNoticeMessageDao.loadAllNoticeMessages();
    }

}
