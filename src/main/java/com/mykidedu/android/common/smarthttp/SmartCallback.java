/*
 * Callback pair SmartClient calls exactly once per request, always posted through the main looper.
 */
package com.mykidedu.android.common.smarthttp;

/**
 * Answer of one SmartClient request, delivered on the main thread. onSuccess gets the HTTP status
 * and the parsed envelope; onFailure gets the envelope's non-zero result code (4 and 1006 mean the
 * token is missing or expired), or the HTTP status, or -1 when the server could not be reached.
 */
public abstract class SmartCallback<T> {

    /**
     * result is already checked to have result 0.
     */
    public abstract void onSuccess(int statusCode, T result);

    /**
     * message may be null when the server gave neither message nor description.
     */
    public abstract void onFailure(int statusCode, String message);
}
