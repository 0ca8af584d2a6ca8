/*
 * Plays a video from a path onto a SurfaceView with one MediaPlayer and relays every player event
 * to a Listener. The constructor registers the player callbacks. prepare binds the surface and
 * starts asynchronous preparation, and the prepared callback then sets mIsPrepared. The playback
 * controls and most getters check that flag and a non-null player, so they do nothing or return
 * defaults until preparation finishes or after destroy. Video size is tracked from the callbacks
 * and applied to the surface.
 */
package cc.zuv.android.wspace.hardware.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuvVideoPlayer {
	private static final Logger	logger		= LoggerFactory.getLogger(ZuvVideoPlayer.class);
	private MediaPlayer			mediaplayer;
	/**
	 * Holds the last percentage reported by the buffering callback; prepare resets it to 0.
	 */
	private int					mCurrentBufferPercentage;
	private SurfaceHolder		surfaceHolder;
	private String				videopath;
	private Listener			listener;
	private int					mVideoHeight;
	private int					mVideoWidth;
	/**
	 * Set only by the prepared callback, and cleared by prepare, stop and reset; the controls are
	 * gated on it.
	 */
	private boolean				mIsPrepared;
	/**
	 * Holds -1 as the unknown-duration value.
	 */
	private int					mDuration;

	MediaPlayer.OnInfoListener			info			= new MediaPlayer.OnInfoListener() {
															@Override
															public boolean onInfo(MediaPlayer mp, int what, int extra) {
																logger.info("OnInfoListener : " + what + "," + extra);
																listener.onInfo(what, extra);
																return false;
															}
														};

	MediaPlayer.OnErrorListener			errored			= new MediaPlayer.OnErrorListener() {
															@Override
															public boolean onError(MediaPlayer mp, int what, int extra) {
																logger.info("OnErrorListener : " + what + "," + extra);
																listener.onError(what, extra);
																// Returning false makes MediaPlayer also call the
																// completion listener, so onCompleted follows
																// onError.
																return false;
															}
														};

	MediaPlayer.OnSeekCompleteListener	seeked			= new MediaPlayer.OnSeekCompleteListener() {
															@Override
															public void onSeekComplete(MediaPlayer mp) {
																logger.info("OnSeekCompleteListener");
																listener.onSeekComplete();
															}
														};

	MediaPlayer.OnPreparedListener		prepared		= new MediaPlayer.OnPreparedListener() {
															@Override
															public void onPrepared(MediaPlayer mp) {
																logger.info("OnPreparedListener");
																mIsPrepared = true;
																mVideoWidth = mp.getVideoWidth();
																mVideoHeight = mp.getVideoHeight();
																// Width or height is 0 when the stream has no video
																// or its size is not yet known, and in that case the
																// surface keeps its current size.
																if (mVideoWidth != 0 && mVideoHeight != 0) {
																	surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
																}
																listener.onPrepared();
															}
														};

	MediaPlayer.OnCompletionListener	completed		= new MediaPlayer.OnCompletionListener() {
															@Override
															public void onCompletion(MediaPlayer mp) {
																logger.info("OnCompletionListener");
																listener.onCompleted();
															}
														};

	MediaPlayer.OnBufferingUpdateListener	buffering	= new MediaPlayer.OnBufferingUpdateListener() {
															@Override
															public void onBufferingUpdate(MediaPlayer mp, int percent) {
																logger.info("OnBufferingUpdateListener : " + percent);
																mCurrentBufferPercentage = percent;
																listener.onBufferingUpdate(percent);
															}
														};

	MediaPlayer.OnVideoSizeChangedListener	sizechanged	= new MediaPlayer.OnVideoSizeChangedListener() {
															@Override
															public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
																logger.info("OnVideoSizeChangedListener : " + width + "," + height);
																// The size is read back from the player and passes
																// the same zero check as in the prepared callback.
																mVideoWidth = mp.getVideoWidth();
																mVideoHeight = mp.getVideoHeight();
																if (mVideoWidth != 0 && mVideoHeight != 0) {
																	surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
																}
																listener.onSizeChanged(width, height);
															}
														};

	SurfaceHolder.Callback				surfaceCallback	= new SurfaceHolder.Callback() {
															@Override
															public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
																logger.info("SurfaceHolder.Callback:surfaceChanged");
															}

															@Override
															public void surfaceCreated(SurfaceHolder holder) {
																logger.info("SurfaceHolder.Callback: surfaceCreated");
															}

															@Override
															public void surfaceDestroyed(SurfaceHolder holder) {
																logger.info("SurfaceHolder.Callback surface Destroyed");
															}
														};

	/**
	 * The listener must be non-null, because every callback calls it directly.
	 */
	public ZuvVideoPlayer(Listener lis, String path) {
		super();
		this.listener = lis;
		this.videopath = path;
		mediaplayer = new MediaPlayer();
		mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaplayer.setOnBufferingUpdateListener(buffering);
		mediaplayer.setOnCompletionListener(completed);
		mediaplayer.setOnPreparedListener(prepared);
		mediaplayer.setOnErrorListener(errored);
		mediaplayer.setOnInfoListener(info);
		mediaplayer.setOnSeekCompleteListener(seeked);
		mediaplayer.setOnVideoSizeChangedListener(sizechanged);
	}

	public void prepare(SurfaceView surfaceview) throws IOException {
		// After destroy the player is null, and prepare then does nothing.
		if (mediaplayer == null) {
			return;
		}
		// Clears the state left by any earlier playback before the new preparation.
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsPrepared = false;
		mDuration = -1;
		mCurrentBufferPercentage = 0;

		surfaceHolder = surfaceview.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// setDataSource needs the player to be idle, so a second prepare must follow reset.
		mediaplayer.setDisplay(surfaceHolder);
		mediaplayer.setDataSource(videopath);
		mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaplayer.setScreenOnWhilePlaying(true);
		// Returns at once; start works only after the prepared callback sets mIsPrepared.
		mediaplayer.prepareAsync();
	}

	public void start() {
		if (mediaplayer != null && mIsPrepared) {
			mediaplayer.start();
		}
	}

	public void stop() {
		if (mediaplayer != null && mIsPrepared) {
			mediaplayer.stop();
			// A stopped player must be prepared again before start, which is why the flag is
			// cleared.
			mIsPrepared = false;
		}
	}

	public void pause() {
		if (mediaplayer != null && mIsPrepared) {
			if (mediaplayer.isPlaying()) {
				mediaplayer.pause();
			}
		}
	}

	public void seek(int msec) {
		if (mediaplayer != null && mIsPrepared) {
			// Completion is reported through the seek-complete callback.
			mediaplayer.seekTo(msec);
		}
	}

	public void reset() {
		if (mediaplayer != null) {
			mediaplayer.reset();
			mIsPrepared = false;
		}
	}

	public void destroy() {
		if (mediaplayer != null) {
			// release then frees the codec, and nulling the field turns the guarded calls into
			// no-ops.
			mediaplayer.stop();
			mediaplayer.release();
			mediaplayer = null;
		}
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public int getDuration() {
		if (mediaplayer == null || !mIsPrepared) {
			// Before preparation finishes this returns -1; after it, it returns the player's
			// duration in milliseconds.
			mDuration = -1;
			return mDuration;
		}
		return mediaplayer.getDuration();
	}

	public int getPosition() {
		if (mediaplayer == null || !mIsPrepared) {
			// Returns 0 when not prepared, so a position display starts at zero.
			return 0;
		}
		return mediaplayer.getCurrentPosition();
	}

	public boolean isPlaying() {
		return mediaplayer != null && mIsPrepared && mediaplayer.isPlaying();
	}

	public int getBufferPercentage() {
		// The value persists after reset or stop until the next prepare clears it.
		if (mediaplayer != null) {
			return mCurrentBufferPercentage;
		}
		return 0;
	}

	public static interface Listener {

		void onBufferingUpdate(int percent);

		void onCompleted();

		void onError(int what, int extra);

		void onInfo(int what, int extra);

		void onSeekComplete();

		void onPrepared();

		void onSizeChanged(int width, int height);

	}

}
