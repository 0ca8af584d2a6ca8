/*
 * Wraps a DownloadListener so that DownloadHelper can report start, size and progress from its io
 * thread. Each event becomes a Runnable that runOnMain executes.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.download;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers download events to the listener on the main thread: directly if the caller is already
 * there, otherwise by posting to a main-looper Handler, so events keep their order.
 */
public class DownloadHandler {

    /**
     * Bound to the main looper explicitly, so this object may be built on any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DownloadListener mListener;

    DownloadHandler(DownloadListener listener) {
        this.mListener = listener;
    }

    void onStart(final String savePath, final String fileName) {
        runOnMain(() -> mListener.onStartDownload(savePath, fileName));
    }

    void onSize(final long total) {
        runOnMain(() -> mListener.onSize(total));
    }

    void onProgress(final int progress) {
        runOnMain(() -> mListener.onProgress(progress));
    }

    /**
     * When already on the main thread, the listener runs at once inside the caller's call. From
     * the io thread, the Runnable is queued and runs later on the main thread.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
