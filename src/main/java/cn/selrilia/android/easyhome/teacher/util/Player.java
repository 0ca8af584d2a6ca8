package cn.selrilia.android.easyhome.teacher.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Plays one audio file or URL and keeps a seek bar and a "mm:ss" label in step with it.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static final long PROGRESS_INTERVAL = 200;

    public MediaPlayer mediaPlayer;
    /**
     * Playback position in ms at the last update.
     */
    public int currentPosition;

    private final SeekBar seekBar;
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerCallback callback;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    seekBar.setProgress((int) ((long) seekBar.getMax() * currentPosition / duration));
                }
                timeView.setText(PlayerTimeUtils.convertMilliSecondToMinute2(currentPosition));
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public Player(SeekBar seekBar, TextView timeView) {
        this.seekBar = seekBar;
        this.timeView = timeView;
    }

    public void setMyPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Plays from the start; playback begins once the source is prepared.
     */
    public void playUrl(String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("Player", "playUrl " + url, e);
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.post(progressTask);
        }
    }

    public void pause() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentPosition = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        handler.post(progressTask);
        if (callback != null) {
            callback.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        currentPosition = 0;
        if (callback != null) {
            callback.onCompletion();
        }
    }
}
