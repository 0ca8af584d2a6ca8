/*
 * Starts playback of the activity's remote video on a shadow MediaPlayer under Robolectric. It
 * then runs the activity through pause, stop and destroy and checks that the player reached its
 * end state.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The video player screen: the remote video plays, and backing out releases the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZuvVideoPlayerActivityTest {

    @Test
    public void backingOutDuringPlaybackReleasesThePlayer() {
        ActivityController<ZuvVideoPlayerActivity> screen = Robolectric.buildActivity(ZuvVideoPlayerActivity.class).setup();
        // Registers a 10000 ms duration with no preparation delay for the remote source, so the
        // shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.get().videoRemote), new ShadowMediaPlayer.MediaInfo(10000, 0));
        screen.get().playVideo(null);
        ShadowLooper.idleMainLooper();
        // Reads the private player field, then its mediaplayer field, to reach the MediaPlayer the
        // screen drives.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "player"), "mediaplayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // END is the shadow state after release, so leaving the screen must have released the
        // player.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
