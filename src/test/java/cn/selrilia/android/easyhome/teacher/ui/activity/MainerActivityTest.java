package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import com.mykidedu.android.common.persist.User;

/** O1, the old launcher: a remembered teacher is signed in (server and chat) and her one class is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MainerActivityTest {

    @Test
    public void rememberedTeacherIsSignedInAndHerClassChosen() throws Exception {
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId(2);
        user.setUserAccount("13800000002");
        user.setUserEncpass(CodecUtils.md5("123456"));
        user.setAutoLogin(true);
        user.setFirstTime(false);
        app.setUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildService(MyKidService.class).create();

        MainerActivity launcher = Robolectric.buildActivity(MainerActivity.class).setup().get();
        ServerApp.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(12, app.getUser_2().getLastClassId());
        assertEquals("王芳", app.getUser_2().getUserRealName());
        assertEquals("eh.2.tchr", EMClient.getInstance().getCurrentUser());
    }
}
