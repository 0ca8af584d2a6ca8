/*
 * Encodes raw PCM chunks with a MediaCodec encoder and writes the encoded samples into an MPEG-4
 * file through a MediaMuxer. The calls must come in order: startCompress once, then compress for
 * each chunk, then stopCompress. compress and stopCompress both feed the encoder and then call
 * drainOutput, which moves finished buffers into the muxer. The codec, the muxer, the track index,
 * the muxer-started flag and the running input byte count are shared by all of them.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * 音频压缩
 *
 */
public class AudioCompressor {

    private static final String MIME_TYPE = "audio/flac";
    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    private int trackIndex;
    private boolean muxerStarted;
    /**
     * Total PCM bytes queued so far. It is the only source of sample timestamps, so it is reset to
     * zero on each start.
     */
    private long inputBytes;


    public void startCompress(String outPutPath) throws Exception {
        // The format is created with one channel, and the next line overrides the channel count to
        // 2.
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, 44100, 1);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 0);
        //混合器用来混合音视频数据MPEG_4为混合音视频要输出的格式
        mediaMuxer = new MediaMuxer(outPutPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        //音轨在编码器给出输出格式后添加, 见 drainOutput
        muxerStarted = false;
        inputBytes = 0;
        //编码器
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        //令编码器编码
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
    }

    public void compress(byte[] data){
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        // A timeout of -1 blocks until the encoder frees an input buffer. The chunk must fit in
        // that buffer, or put throws a BufferOverflowException.
        int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
        if(inputBufferIndex >= 0){
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(data);
            // The timestamp is read before inputBytes grows, so it marks where this chunk starts.
            // The first chunk is stamped 0.
            mediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, presentationTimeUs(), 0);
            inputBytes += data.length;
        }

        //寫到檔案裡
        drainOutput(false);
    }

    // 16-bit PCM, 2 channels, 44100 Hz, as configured in startCompress.
    private long presentationTimeUs(){
        // The divisor is 176400 bytes per second. After 352800 bytes the next chunk is stamped
        // 2000000 microseconds.
        return inputBytes * 1000000L / (44100 * 2 * 2);
    }

    private void drainOutput(boolean endOfStream){
        ByteBuffer[] outBuffers = mediaCodec.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true){
            // A timeout of 0 returns at once while data is still streaming. At end of stream, -1
            // waits until every output is delivered.
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, endOfStream ? -1 : 0);
            if(outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                outBuffers = mediaCodec.getOutputBuffers();
            } else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                //添加音轨信息获取索引
                trackIndex = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                mediaMuxer.start();
                muxerStarted = true;
            } else if(outputBufferIndex >= 0){
                ByteBuffer outputBuffer = outBuffers[outputBufferIndex];
                // Empty buffers and codec-config buffers are skipped, because the track format
                // already carries the config data.
                if(bufferInfo.size != 0 && muxerStarted
                        && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0){
                    mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                }

                outputBuffer.clear();
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                    break;
                }
            } else if(!endOfStream){
                // Any other negative index, such as try-again-later, ends a non-final drain. In a
                // final drain the loop keeps waiting until a buffer carries the end-of-stream
                // flag.
                break;
            }
        }
    }

    public void stopCompress(){



        if(mediaCodec != null)
        {
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            if(inputBufferIndex >= 0){
                // An empty input buffer flagged end-of-stream makes the encoder flush what it
                // holds. The blocking drain then writes it all before the codec is stopped.
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs(),
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drainOutput(true);
            }
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }

        if(mediaMuxer != null)
        {
            // The muxer is stopped only if it was started, because a muxer that never got its
            // track cannot be stopped.
            if(muxerStarted){
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            mediaMuxer = null;
        }
    }

}
