package cn.selrilia.android.easyhome.xfzcommon.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignCheckUtilTest {

    @Test
    public void unsignedPackageIsRefused() {
        assertFalse(new SignCheckUtil(RuntimeEnvironment.getApplication(), "MD5").check());
        assertFalse(new SignCheckUtil(RuntimeEnvironment.getApplication(), "SHA1").check());
    }
}
