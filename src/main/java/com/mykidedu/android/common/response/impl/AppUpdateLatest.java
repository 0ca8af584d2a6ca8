/*
 * Envelope whose data is parsed into the persist Version class; data is null when no release is
 * given.
 */
package com.mykidedu.android.common.response.impl;

import com.mykidedu.android.common.persist.Version;
import com.mykidedu.android.common.response.Result;

/**
 * Answer of GET /app/update/latest: the newest release, or no data when there is none.
 */
public class AppUpdateLatest extends Result {

    private Version data;

    public Version getData() {
        return data;
    }
}
