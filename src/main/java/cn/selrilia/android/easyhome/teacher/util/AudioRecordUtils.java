/*
 * Each instance owns one AudioRecord and at most one recording thread. startRecord creates the
 * recorder on first use and runs writePcm on a new thread, which appends to the PCM file while the
 * volatile flag is set. pauseRecord clears the flag, waits for the thread and stops the recorder,
 * so a later start appends to the same file. stopRecord and reRecord both release the recorder:
 * stopRecord then hands the PCM to a separate encode thread, while reRecord deletes the files. The
 * worker reads audioRecord and bufferSize, which are set before it starts and changed only after
 * it has been joined.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Records the microphone as raw PCM into cache/audios/&lt;name&gt;.pcm, with pause and resume
 * appending to the same file. Stopping encodes the PCM in the background with AudioCompressor
 * into &lt;name&gt;.m4a, which appears only when complete, and then deletes the PCM.
 */
public class AudioRecordUtils {

    private static final String TAG = "AudioRecordUtils";
    /**
     * The rate and format also fix the PCM layout the encoder reads: 44100 samples per second,
     * 16-bit, two channels, which is 44100 × 2 × 2 = 176400 bytes per second.
     */
    private static final int SAMPLE_RATE = 44100;
    //AudioCompressor encodes two channels
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int REQUEST_RECORD_AUDIO = 0x1A0;
    /**
     * Size of each chunk fed to the encoder, also used as the record buffer when getMinBufferSize
     * reports an error.
     */
    private static final int ENCODE_CHUNK = 4096;

    private final Activity activity;
    private final File pcmFile;
    private final File m4aFile;

    private AudioRecord audioRecord;
    private int bufferSize;
    private volatile boolean recording;
    private Thread recordThread;

    public AudioRecordUtils(Context context, Activity activity, String fileName) {
        this.activity = activity;
        File dir = context.getExternalFilesDir(BaseConfig.CACHE_AUDIOS_PATH);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Both files share the base name and directory, so the PCM and its m4a sit side by side.
        pcmFile = new File(dir, fileName + BaseConfig.PCM_SUFFIX);
        m4aFile = new File(dir, fileName + BaseConfig.M4A_SUFFIX);
    }

    /**
     * Starts, or resumes after a pause. Without the microphone permission it asks for it and
     * records nothing.
     */
    public void startRecord() {
        // A second start during recording is ignored, so there is never more than one writer
        // thread.
        if (recording) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The permission result goes to the activity, and nothing is recorded here;
            // startRecord has to be called again once the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // The recorder is kept across pause and resume and is only rebuilt after
        // releaseAudioRecord has set it to null.
        if (audioRecord == null) {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            // getMinBufferSize returns a negative error code for an unsupported setup; the
            // 4096-byte fallback keeps the buffer size positive.
            if (bufferSize <= 0) {
                bufferSize = ENCODE_CHUNK;
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        }
        audioRecord.startRecording();
        // The flag is set before the thread starts, so the loop in writePcm does not exit straight
        // away.
        recording = true;
        recordThread = new Thread(this::writePcm, "audio-record");
        recordThread.start();
    }

    private void writePcm() {
        byte[] buffer = new byte[bufferSize];
        // Opened in append mode, so each resume adds to the PCM written before the pause; only
        // deleteAllFiles starts the file over.
        try (FileOutputStream out = new FileOutputStream(pcmFile, true)) {
            while (recording) {
                // A read of zero or a negative error code writes nothing, and the loop reads again
                // while the flag is set.
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "write pcm", e);
        }
    }

    public void pauseRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        // The writer is joined before stop, so no read is still running on a stopped recorder.
        joinRecordThread();
        audioRecord.stop();
    }

    /**
     * Ends the recording; the m4a file follows shortly.
     */
    public void stopRecord() {
        pauseRecord();
        releaseAudioRecord();
        // Encoding runs off the calling thread; the writer has already been joined by then, so the
        // PCM file is complete.
        new Thread(this::encodeM4a, "audio-encode").start();
    }

    private void encodeM4a() {
        // The encoder writes to a .tmp file that is renamed at the end, which is why the m4a
        // appears only when it is finished.
        File temp = new File(m4aFile.getPath() + ".tmp");
        AudioCompressor compressor = new AudioCompressor();
        try (FileInputStream in = new FileInputStream(pcmFile)) {
            compressor.startCompress(temp.getPath());
            byte[] chunk = new byte[ENCODE_CHUNK];
            int read;
            while ((read = in.read(chunk)) > 0) {
                // The last chunk is usually short, e.g. 10000 bytes are read as 4096, 4096 and
                // 1808. The short one is copied to its exact length so stale bytes from the
                // previous chunk are not encoded.
                compressor.compress(read == chunk.length ? chunk : Arrays.copyOf(chunk, read));
            }
            compressor.stopCompress();
            if (temp.renameTo(m4aFile)) {
                // The PCM is removed only after a successful rename; type 1 keeps the new m4a.
                deleteAllFiles(1);
            }
        } catch (Exception e) {
            Log.e(TAG, "encode m4a", e);
            try {
                // stopCompress is tried again to free the encoder; the partial .tmp is then
                // deleted and the PCM is left in place.
                compressor.stopCompress();
            } catch (Exception ignored) {
                // the encoder never started
            }
            temp.delete();
        }
    }

    /**
     * Throws the current recording away so the next start begins a new one.
     */
    public void reRecord() {
        pauseRecord();
        releaseAudioRecord();
        // Type 0 removes the PCM and any m4a from an earlier stop, so the next start writes a
        // fresh PCM.
        deleteAllFiles(0);
    }

    public void releaseAudioRecord() {
        recording = false;
        joinRecordThread();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * type 0 deletes the recording and its m4a; any other type only the raw PCM.
     */
    public void deleteAllFiles(int type) {
        pcmFile.delete();
        if (type == 0) {
            m4aFile.delete();
        }
    }

    private void joinRecordThread() {
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // The interrupt status is set again so the caller can still see it.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }
}
