package cc.zuv.android.wspace.hardware.speex.handler;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays one voice file at a time on its own thread; playOverStop is called when a file has been
 * played to its end.
 */
public class AudioPlayerHandler {

    private static final Logger logger = LoggerFactory.getLogger(AudioPlayerHandler.class);
    /** Voice files hold narrow-band (8 kHz) mono 16-bit samples as recorded. */
    private static final int SAMPLE_RATE = 8000;
    private static final AudioPlayerHandler INSTANCE = new AudioPlayerHandler();

    private volatile boolean playing;

    public static AudioPlayerHandler getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayer() {
        playing = false;
    }

    public void startPlay(final String file, final SpeexCallback callback) {
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(file, callback);
            }
        }).start();
    }

    private void play(String file, SpeexCallback callback) {
        int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1600);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        boolean ended = false;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            track.play();
            byte[] buffer = new byte[size];
            int n;
            while (playing && (n = in.read(buffer)) != -1) {
                track.write(buffer, 0, n);
            }
            ended = playing;
        } catch (IOException | IllegalStateException e) {
            logger.error("play " + file + ": " + e);
        } finally {
            playing = false;
            track.release();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (ended) {
            callback.playOverStop();
        }
    }
}
