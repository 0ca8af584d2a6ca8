/* Stand-in for VideoProcessor (com.hw.videoprocessor.VideoProcessor): no re-encoder here, so process()
 * copies the input video to the output path unchanged (the size and bitrate asked for are not applied),
 * reporting progress by bytes copied. */
package com.hw.videoprocessor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private Uri input;
        private String output;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(Uri input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws Exception {
            long total = sizeOf(input);
            try (InputStream in = context.getContentResolver().openInputStream(input);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new IOException("cannot open " + input);
                }
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        // When the provider gives no size (-1), this stub reports no progress
                        // until the final 1, while the real library reports progress as it
                        // encodes.
                        listener.onProgress(Math.min(1f, done / (float) total));
                    }
                }
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
        }

        /** The input's size in bytes, or -1 when its provider does not tell. */
        private long sizeOf(Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new File(uri.getPath()).length();
            }
            try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                return c != null && c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
            } catch (RuntimeException e) {
                return -1;
            }
        }
    }
}
