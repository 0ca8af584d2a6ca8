/*
 * Loops microphone audio straight to the speaker on a background thread. start launches the
 * thread, and stop clears the running flag, which the loop checks after each read. The thread then
 * stops the recorder, releases both audio objects and leaves running false, so start can be called
 * again.
 */
package cc.zuv.android.wspace.hardware.camera;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays back what the microphone hears, as it hears it, from start until stop.
 */
public class ZuvEcho {

    private static final Logger logger = LoggerFactory.getLogger(ZuvEcho.class);
    private static final int SAMPLE_RATE = 8000;

    /**
     * Volatile because the caller's thread sets it and the echo thread reads it.
     */
    private volatile boolean running;

    public void start() {
        // A second start while the loop runs is ignored rather than opening a second recorder.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                echo();
            }
        }).start();
    }

    public void stop() {
        running = false;
    }

    private void echo() {
        // The recorder and the track share this byte size, which is never less than 1600.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1600);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        try {
            recorder.startRecording();
            track.play();
            byte[] buffer = new byte[size];
            while (running) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n > 0) {
                    track.write(buffer, 0, n);
                }
            }
        } catch (IllegalStateException e) {
            logger.error("echo: " + e);
        } finally {
            // Cleared here as well, so that a loop ended by an exception still lets start run
            // again.
            running = false;
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
            track.release();
        }
    }
}
