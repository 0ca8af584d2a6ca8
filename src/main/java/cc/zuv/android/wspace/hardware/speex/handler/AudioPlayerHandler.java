/*
 * Plays Ogg Speex voice files through one shared instance. startPlay makes a new thread the
 * current player; an older thread sees at its next check that it is no longer current and stops
 * without a callback. The thread reads Ogg pages and rebuilds packets from segments. It sets up
 * the decoder and an AudioTrack from the first packet, skips the header packets and writes decoded
 * PCM to the track, calling playOverStop only if it played through while still current.
 */
package cc.zuv.android.wspace.hardware.speex.handler;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xiph.speex.SpeexDecoder;

/**
 * Plays one voice file at a time on its own thread; playOverStop is called when a file has been
 * played to its end. Files are Ogg Speex (.spx): the Ogg pages are read here, each packet decoded
 * by jspeex, the first packet's Speex header giving the mode, rate and channels.
 */
public class AudioPlayerHandler {

    private static final Logger logger = LoggerFactory.getLogger(AudioPlayerHandler.class);
    private static final AudioPlayerHandler INSTANCE = new AudioPlayerHandler();

    private volatile boolean playing;
    private volatile Thread player;

    public static AudioPlayerHandler getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayer() {
        playing = false;
    }

    /**
     * Synchronized with the finally block in play, so replacing player cannot interleave with an
     * old thread deciding whether to clear playing.
     */
    public synchronized void startPlay(final String file, final SpeexCallback callback) {
        playing = true;
        player = new Thread(new Runnable() {
            @Override
            public void run() {
                play(file, callback);
            }
        });
        player.start();
    }

    private boolean isCurrent() {
        return playing && player == Thread.currentThread();
    }

    private void play(String file, SpeexCallback callback) {
        boolean ended = false;
        AudioTrack track = null;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            SpeexDecoder decoder = new SpeexDecoder();
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            byte[] header = new byte[27];
            byte[] pcm = null;
            int packets = 0;
            int frames = 1;
            // Packets counted up to this number are headers: the Speex header, then the comments,
            // then any extra headers the Speex header declares.
            int headers = 2;
            while (isCurrent() && readPage(in, header)) {
                // Byte 26 of the page header is the number of lacing values, and each value is the
                // length of one segment.
                byte[] lacing = new byte[header[26] & 0xff];
                in.readFully(lacing);
                for (byte lace : lacing) {
                    byte[] segment = new byte[lace & 0xff];
                    in.readFully(segment);
                    packet.write(segment, 0, segment.length);
                    // For example, a 300-byte packet is laced as 255 and then 45, so it is decoded
                    // only after the 45-byte segment.
                    if ((lace & 0xff) == 255) {
                        continue; // the packet goes on in the next segment
                    }
                    byte[] data = packet.toByteArray();
                    packet.reset();
                    if (packets++ == 0) { // the Speex header: rate at 36, mode 40, channels 48, frames per packet 64
                        // The packet must hold every field read here and begin with the Speex
                        // marker; otherwise, or if init refuses the values, the whole file is
                        // rejected.
                        if (data.length < 80 || !"Speex   ".equals(new String(data, 0, 8, "US-ASCII"))
                                || !decoder.init(intAt(data, 40), intAt(data, 36), intAt(data, 48), true)) {
                            throw new IOException("not a Speex stream");
                        }
                        int rate = intAt(data, 36);
                        int channels = intAt(data, 48);
                        frames = Math.max(intAt(data, 64), 1);
                        // For example, a value of 0 leaves headers at 2: the comments packet makes
                        // packets 2, which is not above 2, so it is skipped, and audio starts with
                        // packet 3.
                        headers += intAt(data, 68); // extra headers after the comments
                        int config = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                        int size = Math.max(AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT), 1600);
                        track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config,
                                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                        track.play();
                        pcm = new byte[size * 4];
                    } else if (packets > headers && isCurrent()) { // the second packet holds the comments
                        // The first frame is decoded from the packet bytes and each further frame
                        // with processData(false); each frame's PCM goes straight to the track.
                        for (int i = 0; i < frames; i++) {
                            if (i == 0) {
                                decoder.processData(data, 0, data.length);
                            } else {
                                decoder.processData(false);
                            }
                            track.write(pcm, 0, decoder.getProcessedData(pcm, 0));
                        }
                    }
                }
            }
            // True only when the file was read to its end while still current and a Speex header
            // created a track, so a stopped or header-less file gets no callback.
            ended = isCurrent() && track != null;
        } catch (IOException | IllegalStateException e) {
            logger.error("play " + file + ": " + e);
        } finally {
            synchronized (this) {
                // A thread that has been replaced must not clear the flag that the newer player
                // set.
                if (player == Thread.currentThread()) {
                    playing = false;
                }
            }
            if (track != null) {
                track.release();
            }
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

    /** Reads the next Ogg page header into header; false at the end of the file. */
    private static boolean readPage(DataInputStream in, byte[] header) throws IOException {
        try {
            // A file ending anywhere inside a page header counts as the end, because readFully
            // also throws EOFException on a partial read.
            in.readFully(header);
        } catch (EOFException end) {
            return false;
        }
        if (header[0] != 'O' || header[1] != 'g' || header[2] != 'g' || header[3] != 'S') {
            throw new IOException("not an Ogg page");
        }
        return true;
    }

    /**
     * Reads a little-endian 32-bit integer; for example, the bytes 40 1F 00 00 give 0x1F40, which
     * is 8000.
     */
    private static int intAt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }
}
