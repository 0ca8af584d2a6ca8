/*
 * Wraps one MediaPlayer for audio, loaded from a raw resource or later from an asset or URI, and
 * forwards its callbacks to a Listener. The asset and URI prepare methods stop and reset the
 * player before setting a new source, because MediaPlayer accepts a data source only in its idle
 * state. The ispaused flag lets pause act as a pause/resume toggle.
 */
package cc.zuv.android.wspace.hardware.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuvAudioPlayer {
	private static final Logger logger		= LoggerFactory.getLogger(ZuvAudioPlayer.class);
	private MediaPlayer			mediaplayer	= null;
	private Listener			medialistener;
	/**
	 * True only between a pause and the matching resume in pause().
	 */
	private boolean				ispaused;

	MediaPlayer.OnPreparedListener	prepared	= new MediaPlayer.OnPreparedListener() {
														@Override
														public void onPrepared(MediaPlayer mp) {
															medialistener.onPrepared();
														}
													};

	MediaPlayer.OnCompletionListener	completed	= new MediaPlayer.OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer mp) {
															// Reset returns the player to idle, so a new prepare
															// with a source is needed before it can play again.
															mediaplayer.reset();
															medialistener.onCompleted();
														}
													};

	MediaPlayer.OnErrorListener			errored		= new MediaPlayer.OnErrorListener() {
														@Override
														public boolean onError(MediaPlayer mp, int what, int extra) {
															mediaplayer.reset();
															mediaplayer.release();
															medialistener.onErrored();
															return false;
														}
													};

	public ZuvAudioPlayer(Context context, int rawId, Listener lis) {
		super();
		// MediaPlayer.create returns an already prepared player, so start can follow without a
		// prepare call.
		mediaplayer = MediaPlayer.create(context, rawId);
		init(lis);
	}

	public ZuvAudioPlayer(Listener lis) {
		super();
		mediaplayer = new MediaPlayer();
		init(lis);
	}

	private void init(Listener lis) {
		this.medialistener = lis;
		mediaplayer.setOnCompletionListener(completed);
		mediaplayer.setOnPreparedListener(prepared);
		mediaplayer.setOnErrorListener(errored);
	}

	public void prepare(AssetManager assest, String asspath) throws IOException {
		if (mediaplayer.isPlaying()) {
			mediaplayer.stop();
		}
		mediaplayer.reset();
		AssetFileDescriptor afd = assest.openFd(asspath);
		// An asset lives inside the packaged file, so the offset and length mark its bytes within
		// that descriptor.
		logger.info(afd.getFileDescriptor() + "," + afd.getStartOffset() + "," + afd.getLength());
		mediaplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		mediaplayer.prepare();
	}

	public void prepare(String uri) throws IOException {
		if (mediaplayer.isPlaying()) {
			mediaplayer.stop();
		}
		mediaplayer.reset();
		mediaplayer.setDataSource(uri);
		mediaplayer.prepare();
	}

	public void prepare() throws IOException {
		// Replays the current source, because after stop the player must be prepared again before
		// start.
		mediaplayer.stop();
		mediaplayer.prepare();
	}

	public void release() {
		mediaplayer.release();
	}

	public void reset() {
		mediaplayer.reset();
	}

	public void start() {
		if (!mediaplayer.isPlaying()) {
			mediaplayer.start();
			medialistener.onStart();
		}
	}

	public void stop() {
		if (mediaplayer.isPlaying()) {
			mediaplayer.stop();
			medialistener.onStop();
		}
	}

	public void pause() {
		// Works as a toggle: while playing it pauses, while paused by an earlier call it resumes,
		// and otherwise it does nothing.
		if (mediaplayer.isPlaying() && !ispaused) {
			mediaplayer.pause();
			ispaused = true;
			medialistener.onPause();
		} else if (!mediaplayer.isPlaying() && ispaused) {
			mediaplayer.start();
			ispaused = false;
			medialistener.onResume();
		}
	}

	public int getDuration() {
		return mediaplayer.getDuration();
	}

	public int getPosition() {
		return mediaplayer.getCurrentPosition();
	}

	public int seek(int position) {
		mediaplayer.seekTo(position);
		// Returns the requested position, not the one the player actually reached.
		return position;
	}

	public interface Listener {
		void onStart();

		void onStop();

		void onPause();

		void onResume();

		void onPrepared();

		void onCompleted();

		void onErrored();

	}
}
