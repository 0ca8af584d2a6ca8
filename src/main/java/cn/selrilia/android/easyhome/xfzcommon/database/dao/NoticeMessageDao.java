/*
 * Declares storage for NoticeMessage rows: saving several messages in one call and loading every
 * stored message.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;

import java.util.List;

public interface NoticeMessageDao {
    void insertNoticeMessage(NoticeMessage... messages);

    List<NoticeMessage> loadAllNoticeMessages();
}
