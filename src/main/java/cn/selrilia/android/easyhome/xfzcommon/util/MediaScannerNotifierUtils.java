/*
 * Scans a single file path with the system media scanner. The constructor connects at once, the
 * connected callback starts the scan, and the completion callback disconnects, so one object
 * serves one path and needs no further calls.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * description: 通知媒体库扫描一个文件, 使其出现在图库中; 扫描完成后断开连接
 */
public class MediaScannerNotifierUtils implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;
    private final String mPath;

    public MediaScannerNotifierUtils(Context context, String path) {
        mPath = path;
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        mConnection.scanFile(mPath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
    }
}
