/*
 * Abstract callback a caller subclasses for one download: onSuccess or onFailure ends it with the
 * saved file or a message, while onLength and onProgress report size along the way.
 */
package com.mykidedu.android.common.smarthttp;

import java.io.File;

/**
 * Progress and end of a SmartClient file download, delivered on the main thread: onLength once with
 * the size the server announces, onProgress with the bytes written so far.
 */
public abstract class SmartFileCallback {

    public abstract void onSuccess(File file);

    public abstract void onFailure(String message);

    public abstract void onLength(long length);

    public abstract void onProgress(long size);
}
