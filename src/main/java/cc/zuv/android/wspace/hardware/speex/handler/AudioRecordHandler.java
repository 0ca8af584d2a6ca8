/*
 * Records microphone audio into an Ogg Speex file on whatever thread runs it. The caller sets
 * recording to true before starting the thread and to false to stop it. The loop gathers 16-bit
 * samples until one Speex frame is full, then encodes the frame and writes it as one packet.
 * Reaching the byte count for maxSeconds calls recordTimerLimit on the recording thread and ends
 * the loop, after which the finally block releases the recorder and closes the file.
 */
package cc.zuv.android.wspace.hardware.speex.handler;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xiph.speex.OggSpeexWriter;
import org.xiph.speex.SpeexEncoder;

/**
 * Records the microphone into a voice file while recording is set, for at most maxSeconds; run it
 * on its own thread. Reaching the limit calls recordTimerLimit. The file is Ogg Speex, as .spx
 * files are, encoded a frame at a time by jspeex.
 */
public class AudioRecordHandler implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(AudioRecordHandler.class);
    /** Voice files hold narrow-band (8 kHz, mode 0) mono Speex. */
    private static final int SAMPLE_RATE = 8000;
    private static final int QUALITY = 8;

    private final String file;
    private final int maxSeconds;
    private final SpeexCallback callback;
    /**
     * Volatile because another thread sets it; if it is still false when run starts, the file
     * receives only its headers.
     */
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
        // The number of bytes of 16-bit mono audio in maxSeconds; for example, 60 s gives 60 ×
        // 8000 × 2 = 960000. A maxSeconds of 0 ends the loop after the first read, with the
        // callback.
        long limit = (long) maxSeconds * SAMPLE_RATE * 2;
        long written = 0;
        SpeexEncoder encoder = new SpeexEncoder();
        encoder.init(0, QUALITY, SAMPLE_RATE, 1);
        OggSpeexWriter out = null;
        try {
            OggSpeexWriter writer = new OggSpeexWriter(0, SAMPLE_RATE, 1, 1, false);
            writer.open(file);
            // Assigned only after open succeeds, so the finally block closes only a writer that
            // was actually opened.
            out = writer;
            out.writeHeader("Encoded with: " + SpeexEncoder.VERSION);
            recorder.startRecording();
            // One frame in bytes, two per 16-bit sample; reads fill it in pieces, and filled
            // carries the count from one read to the next.
            byte[] frame = new byte[2 * encoder.getFrameSize()];
            byte[] packet = new byte[frame.length];
            int filled = 0;
            while (recording) {
                int n = recorder.read(frame, filled, frame.length - filled);
                if (n > 0) {
                    filled += n;
                    written += n;
                }
                // A partly filled frame left over when recording stops is never encoded.
                if (filled == frame.length) {
                    encoder.processData(frame, 0, frame.length);
                    out.writePacket(packet, 0, encoder.getProcessedData(packet, 0));
                    filled = 0;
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
