/*
 * Reads a media file's playing time from its metadata.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.media.MediaMetadataRetriever;

public class VideoUtils {

    /**
     * Returns the duration in milliseconds; a failed read or a missing duration throws to the
     * caller, while errors from release are ignored.
     */
    public static long getPlayTime(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
