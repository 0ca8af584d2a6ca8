package cc.zuv.android.wspace.hardware.speex.handler;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records the microphone into a voice file while recording is set, for at most maxSeconds; run it
 * on its own thread. Reaching the limit calls recordTimerLimit.
 */
public class AudioRecordHandler implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(AudioRecordHandler.class);
    /** Voice files hold narrow-band (8 kHz) mono 16-bit samples as recorded. */
    private static final int SAMPLE_RATE = 8000;

    private final String file;
    private final int maxSeconds;
    private final SpeexCallback callback;
    private volatile boolean recording;

    public AudioRecordHandler(String file, int maxSeconds, SpeexCallback callback) {
        this.file = file;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    @Override
    public void run() {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1600);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        long limit = (long) maxSeconds * SAMPLE_RATE * 2;
        long written = 0;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            recorder.startRecording();
            byte[] buffer = new byte[size];
            while (recording) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                }
                if (written >= limit) {
                    callback.recordTimerLimit();
                    break;
                }
            }
        } catch (IOException | IllegalStateException e) {
            logger.error("record " + file + ": " + e);
        } finally {
            recording = false;
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
