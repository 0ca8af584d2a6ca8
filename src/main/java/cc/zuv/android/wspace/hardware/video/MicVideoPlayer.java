/*
 * Wraps a MediaPlayer that plays one video file onto a given SurfaceView and forwards its events
 * to a Listener, holding back start and seek requests until playback can honour them. The
 * constructor registers a surface callback and all player listeners. When the surface appears, the
 * player is bound to it, and prepare sets the data source and calls prepareAsync. onPrepared marks
 * the player ready and, depending on whether the video and surface sizes match, either runs
 * pending actions at once or goes through resize, which first reports the video size. A start or
 * seek made before then is stored in mStartWhenPrepared and mSeekWhenPrepared; whilePrepared
 * applies and clears them, so setVideoPath must come before start.
 */
package cc.zuv.android.wspace.hardware.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MicVideoPlayer {

    private static final String TAG = "MicVideoPlayer";

    /**
     * Receives every forwarded event and is dereferenced without a null check, so it must not be
     * null.
     */
    private Listener listener;

    private MediaPlayer mplayer;
    /**
     * Set only by onPrepared and cleared on error, reset, destroy and each prepare; while it is
     * false, most public calls are ignored or deferred.
     */
    private boolean mIsPrepared = false;
    private boolean mStartWhenPrepared = false;
    /**
     * Pending seek position; a value of 0 counts as no pending seek.
     */
    private int mSeekWhenPrepared = 0;
    private String videopath;
    /**
     * Byte offset into the file; when it is above 0, the file is opened through a descriptor
     * instead of by path.
     */
    private long fileoffset;
    private SurfaceHolder sholder;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Last size reported by surfaceChanged; it stays 0 until the first change.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mBufferPercent;
    /**
     * Duration stored by setDuration; -1 means none.
     */
    private int mDuration;

    OnInfoListener info = new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.i(TAG, "OnInfoListener : " + what + "," + extra);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // 开始缓冲
                Log.i(TAG, "buffering start");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 缓冲结束
                Log.i(TAG, "buffering end");
            }
            listener.onInfo(what, extra);
            return false;
        }
    };
    OnErrorListener errored = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.i(TAG, "OnErrorListener : " + what + "," + extra);
            // Clearing the flag makes start and seek defer again instead of calling the player in
            // its error state.
            mIsPrepared = false;
            listener.onError(what, extra);
            // Returning false makes MediaPlayer also call the completion listener, so onCompleted
            // follows onError.
            return false;
        }
    };
    OnSeekCompleteListener seeked = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Log.i(TAG, "OnSeekCompleteListener");
            listener.onSeekComplete();
        }
    };
    OnPreparedListener prepared = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.i(TAG, "OnPreparedListener");
            mIsPrepared = true;
            // The listener is told before the video size is read, so getVideoWidth still returns
            // the earlier value (0 at first) inside onPrepared.
            listener.onPrepared();
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Log.i(TAG, "OnPreparedListener : " + mVideoWidth + "," + mVideoHeight);

            // resize runs when either dimension differs from the surface. If both match, pending
            // start and seek are carried out directly.
            if ((mSurfaceWidth != mVideoWidth) || (mSurfaceHeight != mVideoHeight)) {
                // Example: a 1280x720 video on a 1080x1920 surface goes through resize, while on a
                // 1280x720 surface the pending actions run directly.
                resize();
            } else {
                whilePrepared();
            }
        }
    };
    OnCompletionListener completed = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.i(TAG, "OnCompletionListener");
            listener.onCompleted();
        }
    };
    OnBufferingUpdateListener buffering = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.i(TAG, "OnBufferingUpdateListener : " + percent);
            mBufferPercent = percent;
            listener.onBufferingUpdate(percent);
        }
    };
    OnVideoSizeChangedListener sizechanged = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Log.i(TAG, "OnVideoSizeChangedListener : " + width + "," + height);

            // The player's getters are used rather than the callback arguments; resize then
            // reports the size and runs any pending seek and start.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Log.i(TAG, "OnVideoSizeChangedListener : " + mVideoWidth + "," + mVideoHeight);

            resize();
        }
    };

    public MicVideoPlayer(Listener listener, SurfaceView surface) {
        // The player is created before the surface callback is registered, since surfaceCreated
        // calls setDisplay on it.
        this.mplayer = new MediaPlayer();
        this.listener = listener;
        setVideoView(surface.getHolder());
        initPlayer();
    }

    /**
     * Stores only the path and offset and drops any pending start and seek. The caller must call
     * prepare unless the surface has yet to be created, in which case surfaceCreated calls it.
     */
    public void setVideoPath(String path, long postion) {
        this.videopath = path;
        this.fileoffset = postion;
        this.mStartWhenPrepared = false;
        this.mSeekWhenPrepared = 0;
    }

    private void setVideoView(SurfaceHolder holder) {
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
        this.sholder = holder;
        // surfaceCallback is a field initializer, so it is already set when the constructor
        // reaches this call.
        this.sholder.addCallback(surfaceCallback);
        this.sholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initPlayer() {
        this.mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mplayer.setOnErrorListener(errored);
        this.mplayer.setOnInfoListener(info);
        this.mplayer.setScreenOnWhilePlaying(true);
        this.mplayer.setOnPreparedListener(prepared);
        this.mplayer.setOnVideoSizeChangedListener(sizechanged);
        this.mDuration = -1;
        this.mplayer.setOnBufferingUpdateListener(buffering);
        this.mplayer.setOnCompletionListener(completed);
        this.mBufferPercent = 0;
        this.mplayer.setOnSeekCompleteListener(seeked);
    }

    public void prepare() {
        // Without a path or a live surface nothing happens; surfaceCreated calls this again once
        // the surface exists.
        if ((videopath == null) || (sholder == null)) {
            return;
        }
        mIsPrepared = false;
        try {
            // A positive offset opens the file and passes its descriptor with that offset and the
            // whole file length; otherwise the path is given directly.
            if (fileoffset > 0) {
                File f = new File(videopath);
                FileInputStream input = new FileInputStream(f);
                mplayer.setDataSource(input.getFD(), fileoffset, f.length());
            } else {
                mplayer.setDataSource(videopath);
            }
        } catch (IllegalArgumentException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return;
        } catch (IllegalStateException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return;
        } catch (IOException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return;
        }
        // Returns at once; completion arrives through onPrepared.
        mplayer.prepareAsync();
    }

    public void start() {
        if ((mplayer == null) || !mIsPrepared) {
            // Before preparation the request is only recorded; whilePrepared carries it out later.
            mStartWhenPrepared = true;
            return;
        }
        // A seek stored before preparation is applied first, so playback begins at that position.
        if (mSeekWhenPrepared > 0) {
            mplayer.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        mplayer.start();
        mStartWhenPrepared = false;
    }

    public void pause() {
        if ((mplayer != null) && mIsPrepared) {
            if (mplayer.isPlaying()) {
                mplayer.pause();
            }
        }
        // Cleared even when unprepared, so a pause cancels a start still waiting for preparation.
        mStartWhenPrepared = false;
    }

    public void seek(int pos) {
        if ((mplayer != null) && mIsPrepared) {
            mplayer.seekTo(pos);
        } else {
            // Only the latest position is kept; whilePrepared or the next start applies it.
            mSeekWhenPrepared = pos;
        }
    }

    public void reset() {
        if ((mplayer != null)) {
            // The player returns to its idle state, so prepare can set a data source again;
            // pending actions are dropped.
            mplayer.reset();
            mIsPrepared = false;
            mStartWhenPrepared = false;
            mSeekWhenPrepared = 0;
        }
    }

    public void destroy() {
        if ((mplayer != null)) {
            // After stop and release, mplayer is null and the state getters return their defaults.
            mplayer.stop();
            mplayer.release();
            mplayer = null;
            mIsPrepared = false;
            mStartWhenPrepared = false;
            mSeekWhenPrepared = 0;
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        // Returns -1 while unprepared and also wipes any value from setDuration. Example:
        // setDuration(60000) followed by getDuration before onPrepared gives -1, and later reads
        // fall back to the player.
        if ((mplayer == null) || !mIsPrepared) {
            mDuration = -1;
            return mDuration;
        }

        if (mDuration > 0) {
            return mDuration;
        }

        return mplayer.getDuration();
    }

    public int getPosition() {
        if ((mplayer != null) && mIsPrepared) {
            return mplayer.getCurrentPosition();
        }
        return 0;
    }

    public boolean isPlaying() {
        if ((mplayer != null) && mIsPrepared) {
            return mplayer.isPlaying();
        }
        return false;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public int getBufferPercentage() {
        // Returns the last percent from onBufferingUpdate, or 0 after destroy.
        if (mplayer != null) {
            return mBufferPercent;
        }
        return 0;
    }

    private void resize() {
        // A zero dimension, such as a file with no video track, skips both the size notification
        // and the pending actions.
        if ((mVideoWidth != 0) && (mVideoHeight != 0)) {
            listener.onSizeChanged(mVideoWidth, mVideoHeight);

            whilePrepared();
        }
    }

    /**
     * Shared by onPrepared, resize and surfaceChanged; each pending action is cleared once done,
     * so repeated calls do not seek or start twice.
     */
    private void whilePrepared() {
        if (mSeekWhenPrepared > 0) {
            mplayer.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mStartWhenPrepared) {
            mplayer.start();
            mStartWhenPrepared = false;
        }
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "SurfaceHolder.Callback: surfaceChanged");

            mSurfaceWidth = width;
            mSurfaceHeight = height;
            boolean isValidState = (mplayer != null) && mIsPrepared;
            // Pending actions run here only when the player is prepared and the surface already
            // matches the video size, e.g. a surface laid out at 1280x720 for a 1280x720 video.
            boolean hasValidSize = (mVideoWidth == width) && (mVideoHeight == height);

            if (isValidState && hasValidSize) {
                // the surface was reset, so apply any pending seek and start
                whilePrepared();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "SurfaceHolder.Callback: surfaceCreated");
            sholder = holder;
            // The display is bound on every creation, because a new surface replaces the one
            // dropped in surfaceDestroyed.
            mplayer.setDisplay(sholder);
            if (!mIsPrepared) {
                prepare();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "SurfaceHolder.Callback: surfaceDestroyed");
            // after we return from this we can't use the surface any more
            sholder = null;
        }

    };

    /**
     * MediaPlayer events are forwarded through these methods, plus onSizeChanged from resize.
     */
    public interface Listener {
        public void onCompleted();

        public void onBufferingUpdate(int percent);

        public void onError(int what, int extra);

        public void onInfo(int what, int extra);

        public void onPrepared();

        public void onSeekComplete();

        public void onSizeChanged(int width, int height);

        public void onShowController(boolean noanim);

        public void onToggleController();
    }
}
