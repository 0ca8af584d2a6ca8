/*
 * Connects to the media scanner in the constructor, scans the one path once connected, and
 * disconnects when that scan completes. The object needs no further calls after construction.
 */
package com.mykidedu.android.common.ui.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Has the media scanner add a saved file to the gallery; the scan starts on construction.
 */
public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final String path;

    public MediaScannerNotifier(Context context, String path) {
        this.path = path;
        // The application context keeps the connection from holding on to an activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type has the scanner work the type out from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
