package cn.selrilia.android.easyhome.teacher.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolCompressParams;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import com.google.gson.Gson;

import java.util.Arrays;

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

        User restored = app.getUser_2();
        assertNotNull(restored);
        assertEquals(42, restored.getUserId());
        assertEquals("tok-42", restored.getUserToken());
        assertEquals("王老师", restored.getUserRealName());
    }

    @Test
    public void storedUserWithoutTokenIsNoSession() {
        app.setUser(user(7, ""));
        app.setUser(null);
        assertNull(app.getUser_2());
    }

    @Test
    public void compressSettingsFollowTheFlag() {
        SchoolCompressParams coc = new Gson().fromJson(
                "{\"flag\":\"coc\",\"img\":{\"width\":1080,\"quality\":80},\"video\":{\"bitrate\":1.5,\"size\":200}}",
                SchoolCompressParams.class);
        app.setSchoolCompressParams(Arrays.asList(coc));
        app.setVideoCompressDefaultMaxTime(300);

        assertEquals(1080, app.getImageCompressMaxWidth("coc"));
        assertEquals(80, app.getImageCompressQuality("coc"));
        assertEquals(0, app.getImageCompressMaxWidth("notice"));
        assertEquals(200f, app.getVideoCompressMaxSize("coc"), 0f);
        // no time set for the flag: the school's default time applies
        assertEquals(300f, app.getVideoCompressMaxTime("coc"), 0f);
    }
}
