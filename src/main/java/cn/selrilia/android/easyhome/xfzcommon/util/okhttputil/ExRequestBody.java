/*
 * Wraps another RequestBody and reports upload progress. writeTo puts a counting ForwardingSink
 * between OkHttp's sink and the wrapped body, so every chunk the body writes updates the byte
 * count and, when the percentage changes, notifies the listener. Each writeTo call starts a fresh
 * count.
 */
package cn.selrilia.android.easyhome.xfzcommon.util.okhttputil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * description: 带上传进度的RequestBody, 进度以百分比(0-100)回调, 只在百分比变化时回调
 */
public class ExRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(int num);
    }

    private final RequestBody requestBody;
    private final ProgressListener listener;

    public ExRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0;
            int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Long arithmetic avoids overflow. For example, total 2000 with writes of 500, 500
                // and 1000 reports 25, 50 and 100. An unknown length (-1) or 0 reports 100 once.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // Called synchronously on the thread running writeTo.
                    if (listener != null) listener.transferred(percent);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        requestBody.writeTo(buffered);
        // Without the flush, bytes still held in the buffer would reach neither OkHttp nor the
        // counter, and the final percentage would be missing.
        buffered.flush();
    }
}
