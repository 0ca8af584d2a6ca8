package cn.selrilia.android.easyhome.xfzcommon.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rows written through XFZDataBase's DAOs come back from its queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XFZDataBaseTest {

    private final XFZDataBase db = XFZDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication());

    @Test
    public void userRoundTrip() {
        UserDao dao = db.getUserDao();
        dao.deleteAllUsers();
        User user = new User();
        user.setUserId(42);
        user.setUserToken("tok-42");
        user.setUserRealName("Wang Li");
        user.setLastSchoolId(7);
        user.setGroupSchool(true);
        dao.insertUsers(user);

        List<User> users = dao.loadAllUsers();
        assertEquals(1, users.size());
        User back = users.get(0);
        assertTrue(back.getId() > 0);
        assertEquals(42, back.getUserId());
        assertEquals("tok-42", back.getUserToken());
        assertEquals("Wang Li", back.getUserRealName());
        assertEquals(7, back.getLastSchoolId());
        assertTrue(back.isGroupSchool());
        assertNull(back.getUserMobile());
        assertEquals(back.getId(), dao.getLastUser().getId());
    }

    @Test
    public void keywordHistoryIsPerUserAndDeletable() {
        KeyWordDao dao = db.getKeyWordDao();
        dao.deleteAllKeyWords(1);
        for (String word : new String[]{"math", "music"}) {
            KeyWordItem item = new KeyWordItem();
            item.setUserid(1);
            item.setContent(word);
            dao.insertKeyWords(item);
        }
        KeyWordItem last = dao.getLastKeyWord();
        assertEquals("music", last.getContent());
        assertEquals(1, dao.getKeywordsByContentAndUser(1, "math").size());
        assertEquals(0, dao.getKeywordsByContentAndUser(2, "math").size());

        dao.getUserKeyWordById(last.getId());
        List<KeyWordItem> left = dao.getUserKeyWords(1);
        assertEquals(1, left.size());
        assertEquals("math", left.get(0).getContent());
    }
}
