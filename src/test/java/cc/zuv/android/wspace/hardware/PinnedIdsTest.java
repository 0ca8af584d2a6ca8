package cc.zuv.android.wspace.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.widget.ImageView;

import cc.zuv.android.wspace.hardware.ui.activity.ZuvVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The committed R's numbers, and the old avatar id used as a number, name the right resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedIdsTest {

    @Test
    public void committedIdsNameTheirResources() {
        ZuvVideoPlayerActivity activity = Robolectric.buildActivity(ZuvVideoPlayerActivity.class).setup().get();
        // The play button must be found, which shows setup inflated the player layout.
        assertNotNull((ImageView) activity.findViewById(R.id.player_floatlayer_play));
        Resources res = activity.getResources();
        assertEquals("activity_zuvvideoplayer", res.getResourceEntryName(R.layout.activity_zuvvideoplayer));
        assertEquals("str_OnErrorListener", res.getResourceEntryName(R.string.str_OnErrorListener));
        int legacy = Integer.parseInt("drawable://2130903112".substring("drawable://".length()));
        assertEquals("mipmap", res.getResourceTypeName(legacy));
        assertEquals("icon_user_avatar", res.getResourceEntryName(legacy));
        // The id must also load as a drawable, not only carry the right name.
        assertNotNull(res.getDrawable(legacy, null));
    }
}
