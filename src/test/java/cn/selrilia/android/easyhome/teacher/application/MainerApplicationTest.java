/*
 * Checks that MainerApplication brings the signed-in user back from its Room database once the
 * in-memory user is dropped. It also checks that a stored user with an empty token counts as no
 * session.
 */
package cn.selrilia.android.easyhome.teacher.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainerApplicationTest {

    private MainerApplication app;

    @Before
    public void setUp() {
        app = (MainerApplication) RuntimeEnvironment.getApplication();
        // Empties the user table before each test, so a user stored by the other test cannot be
        // the one restored.
        XFZDataBase.getDatabaseInstance(app).getUserDao().deleteAllUsers();
    }

    private static User user(long id, String token) {
        User u = new User();
        u.setUserId(id);
        u.setUserToken(token);
        u.setUserRealName("王老师");
        return u;
    }

    @Test
    public void userIsRestoredFromRoom() {
        app.setUser(user(42, "tok-42"));
        app.setUser(null); // forgets the in-memory user only, as a restart does

        // getUser_2 must fall back to the database when no user is held in memory.
        User restored = app.getUser_2();
        assertNotNull(restored);
        assertEquals(42, restored.getUserId());
        assertEquals("tok-42", restored.getUserToken());
        assertEquals("王老师", restored.getUserRealName());
    }

    @Test
    public void storedUserWithoutTokenIsNoSession() {
        // The record is stored with an empty token, and getUser_2 must still return null for it.
        app.setUser(user(7, ""));
        app.setUser(null);
        assertNull(app.getUser_2());
    }

}
