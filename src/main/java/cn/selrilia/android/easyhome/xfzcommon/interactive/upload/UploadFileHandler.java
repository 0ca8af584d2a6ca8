/*
 * Forwards upload progress values to an UploadFileListener on the Android main thread. initHandler
 * must run first, because it is the only place that stores the listener and creates a Handler
 * bound to the main Looper. After that, onProgress calls the listener directly when it already
 * runs on the main thread. Otherwise it puts the value in a Bundle under PROGRESS and posts a
 * WHAT_UPDATE message, which the Handler unpacks and delivers.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHandler;

public class UploadFileHandler {

    private static final String PROGRESS = "progress";
    /*
     * 主线程Handler，用于把其他线程上报的上传进度转发到主线程回调mUploadFileListener
     */
    private Handler mHandler;
    private UploadFileListener mUploadFileListener;
    private static final int WHAT_UPDATE = 1;

    // 初始化handle
    void initHandler(final UploadFileListener uploadFileListener) {
        // Only the first call has any effect, so a later call with a different listener is ignored
        // once the handler exists.
        if (mHandler != null) {
            return;
        }
        this.mUploadFileListener = uploadFileListener;
        synchronized (DownloadHandler.class) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg == null) {
                            return;
                        }
                        if (msg.what == WHAT_UPDATE) {
                            Bundle bundle = msg.getData();
                            if (bundle == null) {
                                return;
                            }
                            int prog = bundle.getInt(PROGRESS);
                            // Delivers to the listener captured when the handler was created, not
                            // to the field.
                            uploadFileListener.onProgress(prog);
                        }
                    }
                };
            }
        }
    }


    void onProgress(int prog) {
        Log.i(PROGRESS,"prog="+prog);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mUploadFileListener.onProgress(prog);
            return;
        }

        Message message = mHandler.obtainMessage();
        message.what = WHAT_UPDATE;
        Bundle bundle = new Bundle();
        bundle.putInt(PROGRESS, prog);
        message.setData(bundle);
        mHandler.sendMessage(message);

    }
}
