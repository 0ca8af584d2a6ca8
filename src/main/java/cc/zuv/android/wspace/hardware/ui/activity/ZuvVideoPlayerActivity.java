/*
 * Plays the remote stream named by videoRemote on a SurfaceView through ZuvVideoPlayer. onCreate
 * builds the player with the listener field and the URL. playVideo, a View-taking handler,
 * prepares the player on the surface. The listener's onPrepared hides the play overlay and starts
 * playback, and onCompleted shows the overlay again and resets the player. Saved state keeps the
 * position under KEY_POSITION and restores it with a seek, and onDestroy destroys the player.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.player.ZuvVideoPlayer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频播放:ZuvVideoPlayerActivity
 */
public class ZuvVideoPlayerActivity extends Activity {
    // -----------------------------------------------------------------------
    // logger
    private static final Logger logger = LoggerFactory.getLogger(ZuvVideoPlayerActivity.class);

    // 远程视频:
    public String videoRemote = "http://courseware.example/test.m3u8" ;

    // attr
    private SurfaceView surfaceview;
    /**
     * The overlay image is hidden while playing and shown again when playback completes.
     */
    private ImageView btn_play;
    private ZuvVideoPlayer player;
    private int position;

    /**
     * Bundle key shared by onSaveInstanceState and onRestoreInstanceState.
     */
    public static final String KEY_POSITION = "Position";

    // -----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_zuvvideoplayer);

        btn_play = (ImageView) findViewById(R.id.player_floatlayer_play);
        surfaceview = (SurfaceView) findViewById(R.id.player_container);
        // The surface is made focusable, also in touch mode, and asks for focus so it becomes the
        // focused view on this screen.
        surfaceview.setFocusable(true);
        surfaceview.setFocusableInTouchMode(true);
        surfaceview.requestFocus();

        // listener is a field initializer, so it is assigned before this constructor call uses it.
        player = new ZuvVideoPlayer(listener, videoRemote);
    }

    // ------------------------------------------------------------------------------------------------------------------

    /**
     * 开始播放
     * @param view
     */
    public void playVideo( View view ) 
    { 
        // Playback itself begins in onPrepared, not here; if prepare throws an IOException it is
        // only logged and the overlay stays visible.
        try {
            player.prepare( surfaceview );
        } catch (IOException e) {
            logger.error("加载错误",e);
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    /**
     * 1. player handler:
     */
    ZuvVideoPlayer.Listener listener = new ZuvVideoPlayer.Listener() 
    {
        // Seek, size, error, info and buffering events are all ignored.
        @Override
        public void onSeekComplete() 
        {
        }

        @Override
        public void onSizeChanged(int width, int height) 
        {
        }

        @Override
        public void onError(int what, int extra) 
        {
        }

        @Override
        public void onInfo(int what, int extra) 
        {
        }

        @Override
        public void onBufferingUpdate(int percent) 
        {
        }

        @Override
        public void onPrepared() {
            // start is called only from this callback, so the player is never started before it
            // reports being prepared.
            btn_play.setVisibility(View.GONE);
            player.start();
        }

        @Override
        public void onCompleted() {
            // The overlay returns and the player is reset, so a later tap on the overlay goes
            // through prepare again.
            btn_play.setVisibility(View.VISIBLE);
            player.reset();
        }
    };

    // ------------------------------------------------------------------------------------------------------------------
    /**
     * 2.1 save instance
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The position is read before pausing, so it matches where playback was when state was
        // saved.
        super.onSaveInstanceState(savedInstanceState);

        // put kvp
        savedInstanceState.putInt(KEY_POSITION, player.getPosition());
        player.pause();
    }

    /**
     * 2.2 restore instance
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is missing, so the seek then goes to the start.
        super.onRestoreInstanceState(savedInstanceState);

        // load restore instance
        position = savedInstanceState.getInt(KEY_POSITION);
        // Load Player
        player.seek(position);
    }

    // ------------------------------------------------------------------------------------------------------------------
    /**
     * 3. destroy: the player holds the stream and the decoder until it is released
     */
    @Override
    protected void onDestroy() {
        // The player is destroyed before the framework's onDestroy runs.
        player.destroy();
        super.onDestroy();
    }

    // ------------------------------------------------------------------------------------------------------------------
}
